/*
 * Shows the settings panel. It has switches for shake, sound and music, plus rows for rating,
 * sharing, privacy, user agreement, feedback, restore and more settings, and a remote or analytics
 * flag shows or hides several of those rows. onCreate sets up a full-screen window, registers the
 * dialog on the EventBus and builds the rows in initViews; dismiss unregisters it, so registration
 * and unregistration are paired across those two methods. Each switch reads its state from
 * AudioSettings, stores the flipped value and redraws through its apply method. Share results
 * arrive as ShareCountEvent and can replace this dialog with a reward dialog.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.asset.AudioSettings;
import app.asset.MusicPlayer;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.HslColorUtils;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import analytics.Analytics;

import event.ShareCountEvent;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingDialog extends ImmersiveDialog {
    public ImageView soundView;   // switch widget
    public ImageView shakeView;   // switch widget
    public ImageView musicView;   // switch widget
    public ImageView musicIconView; // icon for music toggle
    public ImageView soundIconView; // icon for sound toggle
    public ImageView shakeIconView; // icon for shake toggle
    /**
     * Canceled and cleared in dismiss when set, so no animation outlives the dialog.
     */
    public AnimatorSet animator;

    public SettingDialog(@NonNull Context context) {
        super(context);
    }

    public static void showDialog() {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) return;
        SettingDialog dialog = new SettingDialog(BaseApp.getActivity());
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Unregisters before the window is closed, so onShareSuccess stops receiving events once
        // the dialog is gone.
        EventBus.getDefault().unregister(this);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.app.newziyou.R.layout.zx01322524236);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Relies on the @Subscribe method below, since EventBus refuses to register a class that
        // has none.
        EventBus.getDefault().register(this);
        Analytics.logPageShow("setting_dialog");
        initViews();
    }

    public final void initViews() {
        // Both values are read once when the panel is built and captured by the listeners, so the
        // share row and the reward tip follow the state at opening even if it changes while the
        // dialog is open.
        final boolean hasClickedShare = ShareRewardState.getInstance().hasShownFunction();
        final boolean isEn = RemoteConfig.isFlagOff();

        // These lookups must run before the apply calls below, which return early while the icon
        // views are still null.
        soundView = findViewById(com.app.newziyou.R.id.iv_sound);
        musicView = findViewById(com.app.newziyou.R.id.iv_music);
        shakeView = findViewById(com.app.newziyou.R.id.iv_shake);
        musicIconView = findViewById(com.app.newziyou.R.id.iv_music_icon);
        soundIconView = findViewById(com.app.newziyou.R.id.iv_sound_icon);
        shakeIconView = findViewById(com.app.newziyou.R.id.iv_shake_icon);

        findViewById(com.app.newziyou.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) dismiss();
            }
        });

        // The rate row is hidden once Analytics reports the app as rated, and otherwise opens the
        // rating flow.
        if (!Analytics.isRated(BaseApp.getActivity())) {
            findViewById(com.app.newziyou.R.id.cons_evalution).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    AppHelper.playClickSound();
                    Analytics.rateApp(BaseApp.getActivity());
                }
            });
        } else {
            findViewById(com.app.newziyou.R.id.cons_evalution).setVisibility(View.GONE);
        }

        if (Analytics.isShareEnabled()) {
            findViewById(com.app.newziyou.R.id.cons_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickThrottle.isRapidClick()) return;
                    AppHelper.playClickSound();

                    // While the share function has not been shown and the flag is off, the row
                    // closes the dialog and opens the color list instead of sharing; otherwise it
                    // shares text in legacy mode or a link in other modes.
                    if (!hasClickedShare && isEn) {
                        if (isShowing()) dismiss();
                        Analytics.logEventWithParam("setting_dialog", "fromSetting");
                        NavigationHelper.navigateToColorList();
                    } else {
                        if (RemoteConfig.isLegacyMode()) {
                            Analytics.shareText(BaseApp.getActivity(), BaseApp.app().getString(R.string.free_color_0), "", 615);
                        } else {
                            Analytics.shareLink(BaseApp.app(), BaseApp.app().getString(R.string.free_color_0), 615);
                        }
                    }
                }
            });
        } else {
            findViewById(com.app.newziyou.R.id.cons_share).setVisibility(View.GONE);
        }

        findViewById(com.app.newziyou.R.id.tv_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                Analytics.openPrivacy(BaseApp.getActivity());
            }
        });

        findViewById(com.app.newziyou.R.id.tv_user_argreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                Analytics.openUserAgreement(BaseApp.getActivity());
            }
        });

        // ---- Shake toggle ----
        applyShake(AudioSettings.getInstance().isShakeOn());
        findViewById(com.app.newziyou.R.id.cons_shake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Reads the stored value, not the image, so the picture and the setting stay in
                // step on repeated taps; e.g. a stored on becomes off and the off images are
                // drawn.
                boolean current = AudioSettings.getInstance().isShakeOn();
                AudioSettings.getInstance().setShakeOn(!current);
                applyShake(!current);
            }
        });

        // ---- Sound toggle ----
        applySound(AudioSettings.getInstance().isSoundOn());
        findViewById(com.app.newziyou.R.id.cons_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                boolean current = AudioSettings.getInstance().isSoundOn();
                AudioSettings.getInstance().setSoundOn(!current);
                applySound(!current);
            }
        });

        // ---- Music toggle ----
        applyMusic(AudioSettings.getInstance().isMusicOn());
        findViewById(com.app.newziyou.R.id.cons_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                boolean current = AudioSettings.getInstance().isMusicOn();
                AudioSettings.getInstance().setMusicOn(!current);
                applyMusic(!current);
                // Music also starts or pauses playback, whereas sound and shake only change the
                // setting and the images.
                playMusic(!current);
            }
        });

        // ---- Close button ----
        findViewById(com.app.newziyou.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            // This click handler replaces the one set on the same close button earlier, since a
            // view keeps only its last listener; both dismiss the same way.
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) dismiss();
            }
        });

        // ---- Feedback ----
        if (Analytics.isFeedbackEnabled()) {
            findViewById(com.app.newziyou.R.id.cons_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickThrottle.isRapidClick()) return;
                    AppHelper.playClickSound();
                    // Legacy mode opens feedback through Analytics; other modes show the in-app
                    // FeedbackDialog.
                    if (RemoteConfig.isLegacyMode()) {
                        Analytics.openFeedback(BaseApp.getActivity());
                    } else {
                        FeedbackDialog.showFeedback();
                    }
                }
            });
        } else {
            findViewById(com.app.newziyou.R.id.cons_feedback).setVisibility(View.GONE);
        }

        // ---- Restore ----
        if (RemoteConfig.isModernMode()) {
            // The restore row is shown only in modern mode; its handler is static and uses nothing
            // from this dialog.
            findViewById(com.app.newziyou.R.id.cons_restore).setOnClickListener(view -> onRestoreClick(view));
        } else {
            findViewById(com.app.newziyou.R.id.cons_restore).setVisibility(View.GONE);
        }

        // ---- More setting ----
        if (Analytics.isMoreSettingEnabled()) {
            findViewById(com.app.newziyou.R.id.cons_more_setting).setOnClickListener(view -> onMoreSettingClick(view));
        } else {
            findViewById(com.app.newziyou.R.id.cons_more_setting).setVisibility(View.GONE);
        }

        TextView rewardTipView = findViewById(R.id.tv_show_shared_reward_tip);
        // Uses the same condition as the share row, so the tip appears exactly when tapping share
        // leads to the color list.
        if (!hasClickedShare && isEn) {
            showRewardTip(rewardTipView);
        }
    }

    /**
     * Unlocks the free albums through PurchaseManager, after the same throttle and click sound as
     * the other rows.
     */
    public static void onRestoreClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();
        PurchaseManager.getInstance().unlockFreeAlbums();
    }

    public static void onMoreSettingClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();
        Analytics.logEvent("");
    }

    public final void showRewardTip(View tipView) {
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the shake switch: the icon shows on or off, and the switch image comes from one of two
     * on/off pairs chosen by HslColorUtils.isChineseLocale. Returns without drawing while the
     * views are not yet looked up.
     */
    public final void applyShake(boolean on) {
        if (shakeIconView == null) return;
        boolean isZh = HslColorUtils.isChineseLocale();
        if (on) {
            shakeIconView.setImageResource(com.app.newziyou.R.mipmap.zx1614692332);
            shakeView.setImageResource(isZh ? com.app.newziyou.R.mipmap.zx762863585 : com.app.newziyou.R.mipmap.zx820121887);
        } else {
            shakeIconView.setImageResource(com.app.newziyou.R.mipmap.zx01663425256);
            shakeView.setImageResource(isZh ? com.app.newziyou.R.mipmap.zx0744355077 : com.app.newziyou.R.mipmap.zx0687096775);
        }
    }

    /**
     * Same drawing rule as applyShake, with the sound icons; all three switches share the same
     * pairs of switch images.
     */
    public final void applySound(boolean on) {
        if (soundIconView == null) return;
        boolean isZh = HslColorUtils.isChineseLocale();
        if (on) {
            soundIconView.setImageResource(com.app.newziyou.R.mipmap.zx0584574525);
            soundView.setImageResource(isZh ? com.app.newziyou.R.mipmap.zx762863585 : com.app.newziyou.R.mipmap.zx820121887);
        } else {
            soundIconView.setImageResource(com.app.newziyou.R.mipmap.zx01121221087);
            soundView.setImageResource(isZh ? com.app.newziyou.R.mipmap.zx0744355077 : com.app.newziyou.R.mipmap.zx0687096775);
        }
    }

    /**
     * Same rule for the music switch; it only draws and leaves playback to playMusic.
     */
    public final void applyMusic(boolean on) {
        if (musicIconView == null) return;
        boolean isZh = HslColorUtils.isChineseLocale();
        if (on) {
            musicIconView.setImageResource(com.app.newziyou.R.mipmap.zx0158322707);
            musicView.setImageResource(isZh ? com.app.newziyou.R.mipmap.zx762863585 : com.app.newziyou.R.mipmap.zx820121887);
        } else {
            musicIconView.setImageResource(com.app.newziyou.R.mipmap.zx0792316617);
            musicView.setImageResource(isZh ? com.app.newziyou.R.mipmap.zx0744355077 : com.app.newziyou.R.mipmap.zx0687096775);
        }
    }

    /**
     * Turning on calls pauseNoResume when the player already reports a play request, and otherwise
     * loads the background track and resumes it; turning off pauses.
     */
    public final void playMusic(boolean play) {
        if (play) {
            if (MusicPlayer.getInstance().isPlayRequested()) {
                MusicPlayer.getInstance().pauseNoResume();
            } else {
                MusicPlayer.getInstance().play(R.raw.sszyts_bgm);
                MusicPlayer.getInstance().resume();
            }
        } else {
            MusicPlayer.getInstance().pause();
        }
    }

    /**
     * Runs on the main thread, since it may dismiss this dialog and open another.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareCountEvent event) {
        if (event == null) return;
        boolean isEn = RemoteConfig.isFlagOff();
        // Ignores events unless the same flag initViews reads is off.
        if (!isEn) return;
        // Three or more shares close this dialog and open the reward dialog; dismiss also
        // unregisters this subscriber, but the logging below still runs for this event. E.g. count
        // 3 opens the reward and logs getShareGift, while count 4 opens it and logs nothing.
        if (event.count >= 3) {
            if (isShowing()) dismiss();
            RewardDialog.showWithOptions(null, true);
        }

        // Only counts 1 to 3 are logged, each under its own event name.
        if (event.count == 1) {
            Analytics.logEventWithParam("itemShareBox", "shareSuccessOnce");
        } else if (event.count == 2) {
            Analytics.logEventWithParam("itemShareBox", "shareSuccessTwice");
        } else if (event.count == 3) {
            Analytics.logEventWithParam("itemShareBox", "getShareGift");
        }
    }
}
