package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.widget.RewardMultiplierView;
import com.model.base.BaseApp;

import ads.ResultCallback;
import adcallback.AdCallback;
import admanager.AdManager;
import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.SoundEffectPlayer;
import app.util.ThreadPoolHelper;
import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ViewAnimator;
import ui.CoinCounter;

import event.CoinEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog shown when a PK match ends. It reports an Integer result through callback. baseReward
 * holds the reward amount before any multiplier, and diamondText shows diamonds.
 */
public class PkFinishDialog extends ImmersiveDialog {
    public ResultCallback<Integer> callback;
    public int baseReward;
    public TextView diamondText;
    public x_counterPlaceholder counterUnused;
}
