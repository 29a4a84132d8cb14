/*
 * Drives a four-step editing screen for one picture in a DiySession. Step values 0 to 3 decide
 * which binding views show and which state the CoverDecalHelper is in. onBind must run first,
 * since it registers on EventBus, wires the click listeners and creates the presenter. onResume
 * loads the step saved for the picture's ColorDrawId in AudioSettings, polling every 500 ms while
 * TimestampStore marks the progress path permanent; setStep writes that same key before updateStep
 * redraws. Two one-time animated guides are chained: the first appears on entering step 1, the
 * second after a sticker is picked, and an IntParser event hides the second.
 */
package app.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DecalItem;
import com.app.newziyou.databinding.DiyColorBinding;
import com.app.newziyou.gape.CoverDecalHelper;
import com.app.newziyou.views.DecalView;
import com.app.newziyou.views.Ittolroloceerfe;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.IntParser;
import model.DiySession;

import app.asset.AdHelper;
import app.asset.DailyColorTracker;
import app.asset.AudioSettings;
import app.asset.SoundEffectPlayer;
import app.asset.TimestampStore;
import app.util.SpUtils;
import app.util.ThreadPoolHelper;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageComposer;
import app.util2.NavigationHelper;
import app.util2.PathUtil;
import app.util2.RemoteConfig;

import analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import config.AppConfig;

public class DiyColorFragment extends StickerPanelFragment {
    public int step;                      // 0=涂色继续 | 1=贴纸 | 2=边框 | 3=DIY继续
    /**
     * Counts delayed rechecks in retryLoad; onResume resets it to 0 so each resume gets a fresh
     * budget of 10.
     */
    public int retryCount = 0;
    /**
     * The pulse currently running, kept so playPulseAnimation and onUnbind can cancel it; null
     * when none runs.
     */
    private AnimatorSet pulseSet;
    public DiySession session;
    public Ittolroloceerfe guideOneView, guideTwoView;
    /**
     * Loaded from SpUtils in onResume and set true as soon as showGuide displays a guide, so each
     * guide is shown once per stored flag, whether or not it played to the end.
     */
    public boolean guideOneDone, guideTwoDone;
    /**
     * Created in initPresenter during onBind; loadDefaultColor and updateStep use it without a
     * null check, so they must not run before onBind.
     */
    public CoverDecalHelper presenter;

    public DiyColorFragment(DiySession session) {
        this.session = session;
    }

    /**
     * Binds a non-null sticker into the cover, then advances the guides: once guide one has been
     * shown, this hides it and shows guide two unless that was already shown. A null sticker still
     * advances the guides.
     */
    @Override


    public void onStickerSelected(DecalItem sticker) {
        if (sticker != null) {
            presenter.bindDecal(session.decalData, session.drawModel, sticker);
        }
        if (guideOneDone) {
            hideGuide(1);
            if (!guideTwoDone) {
                showGuide(2);
            }
        }
    }

    /**
     * Replaces the frame decal with a non-null pick; null is ignored.
     */
    @Override
    public void onFrameSelected(DecalItem sticker) {
        if (sticker != null) {
            presenter.updateDecal(session.decalData, session.drawModel, sticker);
        }
    }

    /**
     * Removes guide 1 or 2 and its container, but only while its animation is running; a guide
     * that already stopped is left as it is. Any other index does nothing.
     */
    public void hideGuide(int index) {
        if (!isBound()) {
            return;
        }

        if (index == 1) {
            if (guideOneView != null && guideOneView.isAnimating()) {
                guideOneView.cancelAnimation();
                guideOneView.setVisibility(View.GONE);
                ((DiyColorBinding) binding).f.setVisibility(View.GONE);
                return;
            }
        }

        if (index == 2) {
            if (guideTwoView != null && guideTwoView.isAnimating()) {
                guideTwoView.cancelAnimation();
                guideTwoView.setVisibility(View.GONE);
                ((DiyColorBinding) binding).g.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Persists the new step under the picture's ColorDrawId before redrawing, so loadDefaultColor
     * restores it when the fragment resumes.
     */
    public void setStep(int step) {
        this.step = step;
        AudioSettings.getInstance().setSelectedColor(session.drawModel.ColorDrawId, this.step);
        updateStep(this.step);
    }
    /**
     * Handles clicks on binding.y by the current step. In step 0 it shows an ad and moves to step
     * 1 after 200 ms, but only if the view is still bound. In step 3 it shows an ad, stores 4
     * under this picture's key, counts a finished picture and navigates away. In steps 1 and 2
     * only the click sound plays.
     */
    public final void bindContinueButton() {
        ((DiyColorBinding) binding).y.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            if (step == 0) {
                AdHelper.getInstance().showNewZiyouAd("colorContinue");
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isBound()) {
                            setStep(1);
                        }
                    }
                }, 200);

            } else if (step == 3) {
                AdHelper.getInstance().showNewZiyouAd("diyContinue");
                AudioSettings
                        .getInstance()
                        .setSelectedColor(session.drawModel.ColorDrawId, 4);
                DailyColorTracker.getInstance().addFinishedColor();
                NavigationHelper.navigateToColorPicker(session.decalData, session.drawModel.ColorDrawId, R.id.action_freeColorDiyFragment_to_Nemgarfhsnifroloceerft);
            }
            AppHelper.playClickSound();
        });
    }


    /**
     * Creates a fresh helper bound to this fragment's root view; called from onBind, before any
     * step is drawn.
     */
    public final void initPresenter() {
        presenter = new CoverDecalHelper();
        presenter.bindViews(binding.getRoot());
    }

    /**
     * Listeners are wired before the presenter exists, which works because they only touch it on
     * click, and the binding.m listener null-checks it.
     */
    @Override
    public void onBind() {
        super.onBind();
        // Pairs with the unregister in onUnbind; onReadyEvent only receives events between the
        // two.
        EventBus.getDefault().register(this);
        bindNavButtons();
        initPresenter();
        bindContinueButton();
    }

    /**
     * Wires three step buttons: binding.k goes to step 1 unless already there, binding.m pauses
     * the presenter and goes to step 2, and binding.o saves the picture and goes to step 3.
     */
    public final void bindNavButtons() {
        ((DiyColorBinding) binding).k.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick() || step == 1) {
                return;
            }
            setStep(1);
            AppHelper.playClickSound();
        });

        ((DiyColorBinding) binding).m.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (presenter != null) {
                presenter.pause();
            }
            setStep(2);
            AppHelper.playClickSound();
        });

        ((DiyColorBinding) binding).o.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // Saving before setStep(3) exports the decals as they are when leaving step 2.
            saveDiy();
            setStep(3);
            AppHelper.playClickSound();
        });
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
        // Stops the infinitely repeating pulse so it does not keep animating after unbinding.
        if (pulseSet != null) {
            pulseSet.cancel();
            pulseSet = null;
        }
    }

    /**
     * Shows the cover, then reads the step saved by setStep for this ColorDrawId and passes it
     * both to the parent's bindItems and to updateStep. Unlike setStep, this does not write the
     * step back.
     */
    public final void loadDefaultColor() {
        presenter.showCover(session.decalData, session.drawModel);
        int savedStep = AudioSettings
                .getInstance()
                .getSelectedColor(session.drawModel.ColorDrawId);
        step = savedStep;
        super.bindItems(session.decalData, session.drawModel, savedStep);
        updateStep(savedStep);
    }

    // 每 500ms 重新检查一次，最多 10 次
    public final void retryLoad(String path) {
        // Incremented before the check, so calls 1 to 10 each schedule a recheck and the 11th
        // returns. If the path is still permanent at that point, loadDefaultColor is not called
        // for this resume.
        retryCount++;
        if (retryCount > 10) {
            return;
        }

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been unbound during the 500 ms wait.
                if (!isBound()) {
                    return;
                }
                if (!TimestampStore.getInstance().isPermanent(path)) {
                    loadDefaultColor();
                } else {
                    retryLoad(path);
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, since showGuide may have set them during an earlier visit.
        guideOneDone = SpUtils.getInstance().getBoolean2("SP_KEY_DIY_PROGRESS_GUILD_ONE", false);
        guideTwoDone = SpUtils.getInstance().getBoolean2("SP_KEY_DIY_PROGRESS_GUILD_TWO", false);
        // The global flag is true only when both guides have already been shown.
        AppConfig.allGuidesDone = guideOneDone && guideTwoDone;
        // Progress path for this picture; while TimestampStore marks it permanent, loading is
        // deferred and retryLoad polls until it is not.
        String path = PathUtil.getRightJinduPath(PathUtil.getFreeBoundPath(session.decalData.id), session.drawModel.ColorDrawId);
        retryCount = 0;
        if (!TimestampStore.getInstance().isPermanent(path)) {
            loadDefaultColor();
        } else {
            retryLoad(path);
        }
    }

    /**
     * Grows the view from 10% to full size over 500 ms; the set is not stored, so nothing cancels
     * it.
     */
    public void playPopAnimation(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    /**
     * Cancels any earlier pulse first so only one runs at a time. Then, only when remote config
     * and AppConfig.guideEnabled both allow it, starts a new one after a 1500 ms delay, each 1 →
     * 1.1 → 1 pass taking 1000 ms.
     */
    public void playPulseAnimation(View view) {
        if (pulseSet != null) {
            pulseSet.cancel();
            pulseSet = null;
        }
        if (RemoteConfig.isDiyAnimOpen() && AppConfig.guideEnabled) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
            // The pulse loops 1 → 1.1 → 1 until the view goes away.
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(1000);
            set.setStartDelay(1500);
            pulseSet = set;
            set.playTogether(scaleX, scaleY);
            set.start();
        }
    }

    /**
     * Builds a full-size view playing the given asset and restarting from the beginning on each
     * repeat; callers set the repeat count and add it to a container.
     */
    public final Ittolroloceerfe createLottieView(String assetPath) {
        Ittolroloceerfe animView = new Ittolroloceerfe(BaseApp.getActivity());
        animView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        animView.setAnimation(assetPath);
        animView.setRepeatMode(ValueAnimator.RESTART);
        return animView;
    }

    /**
     * Returns at once when AppConfig.guideEnabled is false. Index 1 shows guide one in binding.f;
     * any other index shows guide two in binding.g. Each call adds a new view to the container and
     * stores the done flag immediately.
     */
    public void showGuide(int index) {
        if (!AppConfig.guideEnabled) {
            return;
        }

        if (index == 1) {
            guideOneView = createLottieView("lottile/diy1.json");
            ((DiyColorBinding) binding).f.setVisibility(View.VISIBLE);
            guideOneView.setRepeatCount(ValueAnimator.INFINITE);
            ((DiyColorBinding) binding).f.addView(guideOneView);
            guideOneView.playAnimation();
            // The listener is attached after playAnimation starts; when the animation ends it
            // hides the guide and its container, provided the fragment is still bound.
            guideOneView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isBound()) {
                        guideOneView.setVisibility(View.GONE);
                        ((DiyColorBinding) binding).f.setVisibility(View.GONE);
                    }
                }
            });
            SpUtils.getInstance().putBoolean2("SP_KEY_DIY_PROGRESS_GUILD_ONE", true);
            guideOneDone = true;
        } else {
            guideTwoView = createLottieView("lottile/diy2.json");
            guideTwoView.setRepeatCount(ValueAnimator.INFINITE);
            ((DiyColorBinding) binding).g.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).g.addView(guideTwoView);
            guideTwoView.playAnimation();
            guideTwoView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isBound()) {
                        guideTwoView.setVisibility(View.GONE);
                        ((DiyColorBinding) binding).g.setVisibility(View.GONE);
                    }
                }
            });
            SpUtils.getInstance().putBoolean2("SP_KEY_DIY_PROGRESS_GUILD_TWO", true);
            guideTwoDone = true;
        }
    }

    /**
     * Plays the step sound on the thread pool rather than the caller's thread, and only when audio
     * is enabled.
     */
    public void playCompleteSound() {
        if (!AudioSettings.getInstance().isEnabled()) {
            return;
        }
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                SoundEffectPlayer.getInstance().playSoundResource(R.raw.diy_step_complete);
            }
        });
    }

    /**
     * Shows and hides binding views for newStep, sets the presenter state to the same number and
     * enables decal editing only in step 1. Steps 0 and 3 share a layout with the pulse and pop
     * animations and close the sticker panel; step 2 opens the frame panel. A value outside 0–3
     * skips all four branches but still runs the shared lines below, which hide every view tied to
     * step 1 or 2.
     */
    public final void updateStep(int newStep) {
        if (newStep == 0) {
            ((DiyColorBinding) binding).c.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).y.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).A.setVisibility(View.GONE);
            ((DiyColorBinding) binding).k.setVisibility(View.GONE);
            ((DiyColorBinding) binding).b.setVisibility(View.INVISIBLE);
            ((DiyColorBinding) binding).n.setVisibility(View.GONE);
            presenter.onStateChanged(0);
            presenter.enableDecal(false);
            playPulseAnimation(((DiyColorBinding) binding).y);
            playPopAnimation(((DiyColorBinding) binding).z);
            hideStickerPanel();
            Analytics.logEvent("colorCtn");
        } else if (newStep == 1) {
            Analytics.logEvent("diySticker");
            ((DiyColorBinding) binding).c.setVisibility(View.GONE);
            ((DiyColorBinding) binding).A.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).y.setVisibility(View.GONE);
            ((DiyColorBinding) binding).k.setVisibility(View.INVISIBLE);
            ((DiyColorBinding) binding).n.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).b.setVisibility(View.VISIBLE);
            presenter.onStateChanged(1);
            presenter.enableDecal(true);
        } else if (newStep == 2) {
            Analytics.logEvent("diyFrame");
            presenter.onStateChanged(2);
            ((DiyColorBinding) binding).A.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).c.setVisibility(View.GONE);
            ((DiyColorBinding) binding).y.setVisibility(View.GONE);
            ((DiyColorBinding) binding).k.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).n.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).b.setVisibility(View.VISIBLE);
            showFramePanel();
            presenter.enableDecal(false);
        } else if (newStep == 3) {
            Analytics.logEvent("diyCtn");
            ((DiyColorBinding) binding).A.setVisibility(View.GONE);
            ((DiyColorBinding) binding).c.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).y.setVisibility(View.VISIBLE);
            ((DiyColorBinding) binding).k.setVisibility(View.GONE);
            ((DiyColorBinding) binding).n.setVisibility(View.GONE);
            ((DiyColorBinding) binding).b.setVisibility(View.INVISIBLE);
            presenter.onStateChanged(3);
            presenter.enableDecal(false);
            playPulseAnimation(((DiyColorBinding) binding).y);
            playPopAnimation(((DiyColorBinding) binding).z);
            hideStickerPanel();
        }

        ((DiyColorBinding) binding).u.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).h.setVisibility(newStep == 2 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).l.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).j.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).i.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).r.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).m.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).o.setVisibility(newStep == 2 ? View.VISIBLE : View.GONE);
        ((DiyColorBinding) binding).n.setImageResource(newStep == 1 ? R.mipmap.zx1346545429 : R.mipmap.zx29774469);

        // After 200 ms, plays the completion sound for steps 0 and 3 only, checking audio and
        // binding again since either may change during the wait.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (
                        !AudioSettings.getInstance().isEnabled()
                                || !isBound()
                ) {
                    return;
                }
                if (newStep == 0 || newStep == 3) {
                    playCompleteSound();
                }
            }
        }, 200);
        // Tab 0 is selected on every step change.
        selectTab(0, true);
        // Guide one appears the first time step 1 is entered, after the layout above has been set.
        if (newStep == 1 && !guideOneDone) {
            showGuide(1);
        }
    }

    /**
     * Collects the current decals from the presenter, stores them per ColorDrawId, then exports
     * the edited image; does nothing when unbound.
     */
    public void saveDiy() {
        if (!isBound()) {
            return;
        }
        MaterialEntity decal = session.decalData;
        List<DecalView.DecalItem> decals = presenter.getDecalData(decal);
        // They are also kept for the finish screen (AudioSettings.getDecal), before the export rescales them.
        AudioSettings.getInstance().setDecal(session.drawModel.ColorDrawId, DecalView.toSaveData(decals));
        ImageComposer.exportEditedImage(decal, session.drawModel, decals);
    }

    /**
     * Runs on the main thread. Events are ignored until guide two has been shown; after that, any
     * non-null event hides guide two and marks all guides done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyEvent(IntParser event) {
        if (!isBound() || !guideTwoDone) return;
        if (event != null) {
            hideGuide(2);
            AppConfig.allGuidesDone = true;
        }
    }
}
