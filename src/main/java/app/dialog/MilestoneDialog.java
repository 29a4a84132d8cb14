/*
 * Lists milestone rewards from MileStoneManager in a vertical RecyclerView through a DressAdapter.
 * The layout, window setup, list and analytics event are all done in the constructor rather than
 * in onCreate, so everything is ready before show. The close button is the only control wired
 * here.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.syvinex.bean.MilestoneReward;
import com.syvinex.ui.adapter.DressAdapter;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import app.lanrerel.MileStoneManager;

import analytics.Analytics;

import java.util.List;

public class MilestoneDialog extends ImmersiveDialog {
    public MilestoneDialog(@NonNull Context context) {
        super(context);
        // The content must be set before setupList, because findViewById returns nothing until a
        // layout is present.
        setContentView(R.layout.zx585071428);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(1024, 1024);
        setupList();
        Analytics.logEvent("milestone");
    }

    public static void showDialog(Context context) {
        new MilestoneDialog(context).show();
    }

    public final void setupList() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                MilestoneDialog.this.dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // The list is read once when the dialog is built, so later changes do not appear until a
        // new dialog is made.
        List<MilestoneReward> rewardList = MileStoneManager.getInstance().getRewardList();
        DressAdapter rewardAdapter = new DressAdapter(rewardList);
        // The layout manager takes the current activity as its context, not the dialog's context.
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getActivity()));
        recyclerView.setAdapter(rewardAdapter);
    }
}
