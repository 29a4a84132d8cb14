/*
 * Shows one album's detail screen: a collapsing header with the cover, name, description and
 * count, a list of the album's materials, and a view m whose visibility and click action depend on
 * purchase and share-reward state. onBind builds the header, the list and m, registers for
 * PaintDocument events on EventBus and schedules a review prompt. onUnbind undoes the registration
 * and frees the list. Each onResume reloads the materials and submits them with the scroll
 * position that onPause stored in albumInfo.listState, so the list reopens at the position the
 * user left.
 */
package app.diy;

import android.text.TextUtils;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentAlbumDetailBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.model.base.BaseApp;
import com.sabe.tada.entity.LanleZoGroup;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.Downloader;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;
import app.util2.ReviewPrompt;

import analytics.Analytics;

import app.asset.AudioSettings;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;

import ads.ResultCallback;

import event.PaintDocument;

import model.AlbumModel;

import ui.UnlockListAdapter;

import me.jingbin.library.AppBarStateChangeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class AlbumDetailFragment extends BaseViewPresenter<FragmentAlbumDetailBinding> {
    /**
     * Created in setupMaterialList during onBind, so it is null before binding; onUnbind, onPause
     * and onStop check for that.
     */
    public UnlockListAdapter materialListView;
    public AlbumModel albumInfo;

    public AlbumDetailFragment(AlbumModel albumInfo) {
        this.albumInfo = albumInfo;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Must stay paired with the unregister in onUnbind; without it onUnlockEvent would never
        // run.
        EventBus.getDefault().register(this);

        setupHeader();
        setupMaterialList();
        setupShareButton();

        // Posted 300 ms later and rechecked against isBound, so leaving the screen within that
        // time shows no prompt.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) return;
                ReviewPrompt.showReviewIfNeeded();
            }
        }, 300);
        Analytics.logPageStart("albumDes");
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
        if (materialListView != null) {
            materialListView.release();
            materialListView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the list is resubmitted each time the
        // screen comes back; a null or empty result leaves the current list as it is.
        albumInfo.loadMaterials(new ResultCallback<LanleZoGroup>() {
            @Override
            public void onResult(LanleZoGroup response) {
                if (!isBound()) return;
                if (response != null && response.materialInfoDOList != null && !response.materialInfoDOList.isEmpty()) {
                    // Submitted 200 ms later with the position saved by onPause; isBound is
                    // checked again because the screen may be gone by then.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isBound()) return;
                            materialListView.submitList(response.materialInfoDOList, albumInfo.listState);
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (materialListView != null) {
            materialListView.pause();
            // The scroll position saved here is what the next onResume passes to submitList.
            albumInfo.listState=materialListView.getScrollPosition();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (materialListView != null) {
            materialListView.stop();
        }
    }

    public void closeAlbum() {
        NavigationHelper.navigateUpView(binding.getRoot());
    }

    /**
     * m is hidden when the album is neither a share event nor has a purchase key, when it has a
     * key that AudioSettings reports unlocked, or when it is a share event whose reward was
     * already got. Otherwise m is shown. For example, a share event without the reward shows
     * free_color_147 and opens the colour list on click, while a keyed album that is still locked
     * shows free_color_137 and opens the buy dialog with its key, id and count.
     */
    public final void setupShareButton() {

        String albumKey= PurchaseManager.getInstance().albumKeyForId(albumInfo.albumId);

        boolean isShareEvent=ShareRewardState.getInstance().isShareEvent(albumInfo.albumId);
        if(!isShareEvent && TextUtils.isEmpty(albumKey)){
            binding.m.setVisibility(View.GONE);
            return;
        }

        boolean unlocked= AudioSettings.getInstance().isUnlocked(albumKey);
        boolean gotReward=ShareRewardState.getInstance().hasGotReward();

        if((!TextUtils.isEmpty(albumKey)&&unlocked)||(gotReward&&isShareEvent)){
            binding.m.setVisibility(View.GONE);
            return;
        }
        binding.m.setVisibility(View.VISIBLE);
        if (isShareEvent){
            binding.m.setText(BaseApp.app().getString(R.string.free_color_147));
        }else {
            binding.m.setText(BaseApp.app().getString(R.string.free_color_137));
        }
        binding.m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before the click sound or navigation runs.
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShareEvent){
                    Analytics.logEvent("albumDes","fromShareAlbum");
                    NavigationHelper.navigateToColorList();
                }else {
                    NavigationHelper.openBuyDialog(albumKey,albumInfo.albumId, albumInfo.count,true,null,null);
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    public void setupMaterialList() {
        // The adapter is attached to binding.i and set up; passing null for load-more means the
        // list holds only what onResume submits.
        materialListView = new UnlockListAdapter("unlock_materia", albumInfo.name);
        materialListView.attachTo(binding.i);
        materialListView.setup();
        materialListView.setOnLoadMoreListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockEvent(PaintDocument event) {
        // Any PaintDocument refreshes the list, but m is hidden only when the event key matches
        // this album's key or one of two fixed keys.
        if (materialListView != null) {
            materialListView.refresh();
        }
        if(event.key.equals(PurchaseManager.getInstance().albumKeyForId(albumInfo.albumId))|| "glitter.color.beauty.coloring.games.allpictures".equals(event.key) || "all_share_resouce".equals(event.key)){
            binding.m.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化头部
     */
    public void setupHeader() {
        String coverUrl = Downloader.resolveUrl(albumInfo.coverUrl);
        ImageLoader.loadImage(binding.f, coverUrl);

        // Collapsed hides d and f and shows h; any other state, expanded or in between, reverses
        // all three.
        binding.c.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    binding.d.setVisibility(View.INVISIBLE);
                    binding.h.setVisibility(View.VISIBLE);
                    binding.f.setVisibility(View.INVISIBLE);
                } else {
                    binding.d.setVisibility(View.VISIBLE);
                    binding.h.setVisibility(View.INVISIBLE);
                    binding.f.setVisibility(View.VISIBLE);
                }
            }
        });

        // Concatenating with an empty string turns the count into text, e.g. 12 becomes "12".
        binding.e.setText(albumInfo.count + "");

        binding.k.setText(albumInfo.name);
        binding.g.setText(albumInfo.description);


        binding.j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                closeAlbum();
            }
        });
    }
}
