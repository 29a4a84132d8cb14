/*
 * Shows one milestone reward group: a cover whose file depends on whether the group is unlocked,
 * the needed star count, a horizontal grid of the group's reward sources, and a progress bar for
 * the current star count. bindData drives all of it. It reads the unlock state from
 * MileStoneManager, loads the cover, fills or refreshes the grid through setupSourceList, and
 * picks the progress bar's type from the group's end count. The layout manager and the adapter are
 * created on the first bind and reused afterwards, so the view can be rebound to another reward.
 */
package com.cylalio.weivs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.view.RectItemDecoration;
import com.model.base.BaseApp;
import com.syvinex.bean.MilestoneReward;
import com.syvinex.ui.adapter.DrawerAdapter;

import app.lanrerel.MileStoneManager;

import app.util2.DensityUtil;
import app.util2.ImageLoader;

import transform.CropTransform;

public class RewardItemView extends ConstraintLayout {
    public ImageView coverImage;
    public ImageView lockGifImage;
    public ImageView unlockGifImage;
    public TextView starCountText;
    public RecyclerView sourceList;
    public GridLayoutManager gridLayoutManager;
    public Sergorpmetienotselimpusserds dressProgressBar;
    /**
     * Refreshed by each bindData call from MileStoneManager for the reward's milestoneId.
     */
    public boolean isUnlocked;

    public RewardItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RewardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public RewardItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        View thisView = inflate(context, R.layout.layout_reward_item_bottom, this);
        coverImage = thisView.findViewById(R.id.iv_main_corver);
        sourceList = thisView.findViewById(R.id.rv_source);
        lockGifImage = thisView.findViewById(R.id.iv_gif_lock);
        unlockGifImage = thisView.findViewById(R.id.iv_gif_unlock);
        starCountText = thisView.findViewById(R.id.tv_star_count);
        dressProgressBar = findViewById(R.id.dress_progress_bar);
    }

    public final void setupSourceList(MilestoneReward rewardInfo) {
        if (gridLayoutManager == null) {
            // Two rows that scroll horizontally; the manager is created only once, so rebinding
            // keeps it.
            gridLayoutManager = new GridLayoutManager(BaseApp.getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
            sourceList.setLayoutManager(gridLayoutManager);
        }
        //数据源
        DrawerAdapter sourceAdapter = (DrawerAdapter) sourceList.getAdapter();
        // The item decoration is added only together with the first adapter, so repeated binds do
        // not stack spacing; later binds pass the new reward to the existing adapter.
        if (sourceAdapter == null) {
            sourceAdapter = new DrawerAdapter(rewardInfo, 1);
            RectItemDecoration itemDecoration = new RectItemDecoration(5, 5);
            sourceList.addItemDecoration(itemDecoration);
            sourceList.setAdapter(sourceAdapter);
        } else {
            sourceAdapter.updateData(rewardInfo);
        }
    }

    public void bindData(MilestoneReward rewardInfo, int currentLoveStar) {
        // Returns without touching any child when the reward or its source list is missing, which
        // leaves the previous binding on screen.
        if (rewardInfo == null || rewardInfo.rewardSourceList == null) {
            return;
        }
        isUnlocked = MileStoneManager.getInstance().isGroupUnlocked(rewardInfo.milestoneId);
        unlockGifImage.setVisibility(isUnlocked ? View.VISIBLE : View.GONE);
        if (rewardInfo.needLoveCounts != null && rewardInfo.needLoveCounts.length > 1) {
            // Index 1 of needLoveCounts is the group's end count; the same value chooses the
            // progress type below.
            starCountText.setText(rewardInfo.needLoveCounts[1] + "");
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(rewardInfo.rewardGroupName);
        // Example: group name "g" loads "g.png" when unlocked and "g_back.png" otherwise, shown as
        // a 142dp by 94dp cropped image.
        stringBuilder.append(isUnlocked ? ".png" : "_back.png");
        ImageLoader.loadImageWithOptions(
                stringBuilder.toString(),
                coverImage,
                DensityUtil.dpToPx(142.0f),
                DensityUtil.dpToPx(94.0f),
                true,
                new CropTransform()
        );
        setupSourceList(rewardInfo);

        boolean hasEndCount = rewardInfo.needLoveCounts != null && rewardInfo.needLoveCounts.length > 1;
        // The 150 test comes first, so if the love star target were also 150 the START type would
        // apply. Groups ending at the target get END, and all others, including those without an
        // end count, get MIDDLE.
        if (hasEndCount && rewardInfo.needLoveCounts[1] == 150) {
            dressProgressBar.setProgress(
                    currentLoveStar,
                    rewardInfo.progressLoveCounts,
                    Sergorpmetienotselimpusserds.ProgressType.PROGRESS_TYPE_START
            );
        } else if (hasEndCount && rewardInfo.needLoveCounts[1] == MileStoneManager.getInstance().getLoveStarTarget()) {
            dressProgressBar.setProgress(
                    currentLoveStar,
                    rewardInfo.progressLoveCounts,
                    Sergorpmetienotselimpusserds.ProgressType.PROGRESS_TYPE_END
            );
        } else {
            dressProgressBar.setProgress(
                    currentLoveStar,
                    rewardInfo.progressLoveCounts,
                    Sergorpmetienotselimpusserds.ProgressType.PROGRESS_TYPE_MIDDLE
            );
        }
    }
}
