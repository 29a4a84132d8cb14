/*
 * Drives the screen shown after a drawing is finished. onBind wires the back and share buttons and
 * shows g or h by data.fromLibrary. onResume either polls until TimestampStore stops reporting the
 * progress path as permanent, or calls bindPreview directly. bindPreview fills the preview, wires
 * the share, save and modify buttons, and only then calls setupJumpButtons, so the jump button has
 * no listener until a preview is bound. The waitToken field ties the polling chain to the latest
 * onResume.
 */
package app.diy;

import android.view.View;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FreeColorFinshBinding;
import com.app.newziyou.views.DecalView.DecalItem;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import analytics.Analytics;
import app.asset.AdHelper;
import app.asset.AudioSettings;
import app.asset.TimestampStore;
import app.dialog.DressPreviewDialog;
import app.lanrerel.PkLevelManager;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageComposer;
import app.util2.NavigationHelper;
import app.util2.PathUtil;
import app.util2.RemoteConfig;
import app.util2.ViewAnimator;
import model.FreeColorFinishModel;

import java.util.List;

public class FreeColorFinishPresenter extends BaseViewPresenter<FreeColorFinshBinding> {

    public FreeColorFinishModel data;

    public FreeColorFinishPresenter(FreeColorFinishModel model) {
        this.data = model;
    }

    @Override
    public void onBind() {
        super.onBind();
        setupButtons();

        binding.c.setEnabled(false);
        binding.d.setEnabled(false);

        // setupJumpButtons later attaches its listener to whichever of g and h is made visible
        // here.
        if (!data.fromLibrary) {
            binding.g.setVisibility(View.VISIBLE);
            binding.h.setVisibility(View.GONE);
        } else {
            binding.g.setVisibility(View.GONE);
            binding.h.setVisibility(View.VISIBLE);
        }

        // Runs after the fromLibrary choice, so legacy mode hides h even for library drawings.
        if (RemoteConfig.isLegacyMode()) {
            binding.h.setVisibility(View.GONE);
        }

        // Written again on every bind, not only the first.
        SpUtils.getInstance().putBoolean2("HAD_FINSH", true);
        Analytics.logPage("FinishPage");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes data.item and data.colorDraw are non-null; unlike bindPreview, this path has no
        // null check.
        String imgPath = PathUtil.getFreeBoundPath(data.item.id);
        String s = PathUtil.getRightJinduPath(imgPath, data.colorDraw.ColorDrawId);
        boolean isPngSource = TimestampStore.getInstance().isPermanent(s);
        if (isPngSource) {
            waitForResource(s);
        } else {
            bindPreview();
        }
    }

    /**
     * Incremented by each waitForResource call, and a pending check whose captured value no longer
     * matches exits. Example: two resumes give tokens 1 and 2, and the runnable holding 1 stops on
     * its next run, so only one chain is left.
     */
    private int waitToken;

    public void onBackPressed() {
        // Both f and j clicks reach this; it navigates up first and only then asks AdHelper for
        // the "finishBack" ad.
        if (binding == null) return;
        NavigationHelper.navigateUpActivity();
        AdHelper.getInstance().showNewZiyouAd("finishBack");
    }

    /**
     * Checks again every 500 ms with no retry limit, and stops once unbound or once a newer
     * wait has started. bindPreview itself returns early once unbound.
     */
    public void waitForResource(String a) {
        final int token = ++waitToken;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token != waitToken || !isBound()) return;
                if (!TimestampStore.getInstance().isPermanent(a)) {
                    bindPreview();
                } else {
                    waitForResource(a);
                }
            }
        }, 500);
    }

    private void navigateNext(Boolean save) {
        // Called from the preview dialog's callback, which can fire after the screen is unbound;
        // the destination depends only on PkLevelManager.isStyle1().
        if (!isBound()) return;

        if (PkLevelManager.getInstance().isStyle1()) {
            NavigationHelper.openNextPage(R.id.action_freeColorFinshFragment_to_freeColorNemgarfledompusserdt);
        } else {
            NavigationHelper.openNextPage(R.id.action_freeColorFinshFragment_to_syviNexModelNewFragment);
        }
    }

    /**
     * Returns null when unbound. It picks the view by data.useTallView, while bindPreview picks by
     * AppHelper.isWallpaper(item); d is the tall view and c the square one.
     */
    public List<DecalItem> getDecals() {
        if (!isBound()) return null;
        if (data.useTallView) {
            return binding.d.getDecalData();
        } else {
            return binding.c.getDecalData();
        }
    }

    public final void setupButtons() {
        if (data.hideBack) {
            binding.f.setVisibility(View.GONE);
            binding.b.setVisibility(View.VISIBLE);
        } else {
            binding.f.setVisibility(View.VISIBLE);
            binding.b.setVisibility(View.GONE);
        }

        binding.f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                onBackPressed();
            }
        });

        binding.j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                onBackPressed();
            }
        });

        // In legacy mode e is hidden and never gets a listener, so shareDrawing cannot be reached
        // from it.
        if (RemoteConfig.isLegacyMode()) {
            binding.e.setVisibility(View.GONE);
        } else {
            binding.e.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    if (isBound()) {
                        shareDrawing();
                    }
                }
            });
        }
    }

    public void shareDrawing() {
        // Does nothing when data, its item or its drawing is missing; otherwise it opens the
        // preview dialog, whose callback calls navigateNext.
        if (data != null && data.item != null && data.colorDraw != null) {
            String finalPath = PathUtil.getSyviNexFinalPath(PathUtil.getOrCreateFreeBoundDir(data.item.id), data.colorDraw.ColorDrawId);
            DressPreviewDialog.showDressPreview(BaseApp.getActivity(), data.colorDraw, finalPath, save -> navigateNext(save));
        }
    }

    public final void setupJumpButtons() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer target;
                // Library drawings return to colorLibrayFragment, and all others return to
                // userFinshedFragment.
                if (!data.fromLibrary) {
                    target = R.id.userFinshedFragment;
                } else {
                    target = R.id.colorLibrayFragment;
                }

                NavController navController = Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment);
                // With no current back stack entry the click does nothing, and no ad is requested.
                if (navController.getCurrentBackStackEntry() == null) return;

                boolean found = false;
                try {
                    // NavController.getBackStackEntry throws IllegalArgumentException when the
                    // destination is not on the back stack, so the catch is how its absence is
                    // detected.
                    navController.getBackStackEntry(target);
                    found = true;
                } catch (IllegalArgumentException notOnBackStack) {
                }

                if (found) {
                    // Passing false for inclusive pops down to target and leaves it on top.
                    Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment).popBackStack(target, false);
                } else {
                    // When target is not on the stack, this pops back to mainFragment and keeps
                    // it, then navigates afresh to the result or library page.
                    Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment).popBackStack(R.id.mainFragment, false);
                    if (target == R.id.userFinshedFragment) {
                        NavigationHelper.navigateToResultDefault();
                    } else {
                        NavigationHelper.navigateToLibraryTop();
                    }
                }
                AdHelper.getInstance().showNewZiyouAd("finishJump");
            }
        };

        if (!data.fromLibrary) {
            binding.g.setOnClickListener(clickListener);
        } else {
            binding.h.setOnClickListener(clickListener);
        }
    }

    public final void bindPreview() {
        if (!isBound()) return;

        if (binding != null && data != null) {
            MaterialEntity item = data.item;
            // Returning here leaves the share, save, modify and jump buttons without listeners.
            if (item == null || data.colorDraw == null) return;

            // Wallpaper items show and bind d, and all others bind c; the view not used is set
            // invisible.
            if (AppHelper.isWallpaper(item)) {
                ViewAnimator.fadeIn(binding.d);
                binding.d.setVisibility(View.VISIBLE);
                binding.d.bind(item, data.colorDraw, null, null);
                binding.c.setVisibility(View.INVISIBLE);
            } else {
                ViewAnimator.fadeIn(binding.c);
                binding.c.setVisibility(View.VISIBLE);
                binding.c.bind(item, data.colorDraw, null, null);
                binding.d.setVisibility(View.INVISIBLE);
            }

            binding.l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    AppHelper.playClickSound();
                    Analytics.logEvent("FinishPage", "share");
                    ImageComposer.shareWithoutView(data.item, data.colorDraw, getDecals());
                }
            });

            binding.i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    AppHelper.playClickSound();
                    Analytics.logEvent("FinishPage", "saveImage");
                    ImageComposer.saveComposedImage(data.item, data.colorDraw, getDecals());
                }
            });

            binding.k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }
                    AppHelper.playClickSound();
                    Analytics.logEvent("FinishPage", "Zy");
                    // First leaves this screen from its root view, then sets the AudioSettings
                    // state for this drawing to 0, then opens the color detail for the same item
                    // and drawing, and last requests the "finishModify" ad.
                    NavigationHelper.navigateUpView(binding.getRoot());
                    AudioSettings.getInstance().setState(data.colorDraw.ColorDrawId, 0);
                    NavigationHelper.navigateToColorDetail(data.item, data.colorDraw.ColorDrawId);
                    AdHelper.getInstance().showNewZiyouAd("finishModify");
                }
            });

            binding.m.playAnimation();
            // Runs on each bindPreview, and setOnClickListener replaces the earlier listener, so a
            // later bind never stacks a second one.
            setupJumpButtons();
        }
    }
}
