/*
 * Runs an entry button on a main screen. After a 100 ms delay it attaches the click handler and
 * starts an endless wobble on c, and it shows a guide button when Analytics enables it. onStop
 * schedules background music 3 seconds later if still bound. The rotationAnimator field holds the
 * single running wobble, and that animator's listener stops it once the presenter is unbound.
 */
package app.diy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentMainGuoneiBinding;

import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import syvinex.SyviNexStats;
import event.DressUpRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class SyviNexEntryPresenter extends BaseViewPresenter<FragmentMainGuoneiBinding> {

    private ObjectAnimator rotationAnimator;

    @Override
    public void onBind() {
        super.onBind();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked because the delayed post is not cancelled when the presenter is unbound.
                if (isBound()) {
                    bindSyviNexButton();
                }
            }
        }, 100);
        showGuide();
    }

    @Override
    public void onStop() {
        super.onStop();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBound()) {
                    AppHelper.playBgMusic(R.raw.sszyts_bgm);
                }
            }
        }, 3000);
    }

    public ObjectAnimator createRotationAnimator(View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation",
                0f, -10f, 0f, 10f, 0f, -10f, 0f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setStartDelay(1000);
        return rotation;
    }

    public final void bindSyviNexButton() {
        binding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                // DressUpRefreshEvent is passed to EventBus post only when switching from another
                // module. currentPage is set right after, so repeat clicks skip it.
                if (!analytics.Analytics.currentPage.equals("Syvinex")) {
                    EventBus.getDefault().post(new DressUpRefreshEvent());
                }
                analytics.Analytics.currentPage = "Syvinex";
                SyviNexStats.reportAppStart();
                NavigationHelper.openNextPage(null);
            }
        });
        // Cancels an earlier wobble, so a second call never leaves two animators rotating the same
        // view.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = createRotationAnimator(binding.c);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isBound()) {
                    animation.cancel();
                    // Clears the field only if it still holds this animator, so a newer one
                    // started by a later bind is kept.
                    if (rotationAnimator == animation) {
                        rotationAnimator = null;
                    }
                }
            }
        });
        rotationAnimator.start();
    }

    public final void showGuide() {
        // When the entry is disabled, b keeps its layout visibility and gets no listener.
        if (Analytics.isEntryEnabled()) {
            binding.b.setVisibility(View.VISIBLE);
            binding.b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.openEntry();
                }
            });
        }
    }
}
