/*
 * Lists a picture's saved colouring records, newest first, and lets the user continue one, start a
 * new one or delete one. showDialog loads the picture's ColorRecordGroup. onCreate then runs
 * initList before loadColors, because loadColors fills the list and adapter that initList creates.
 * CoverListAdapter reports taps back through the CoverActionListener methods. Continuing or
 * creating a record closes the dialog and passes the picture and record id to the
 * ColorSelectListener. Deleting goes through a ConfirmDialog; once confirmed, the row is removed,
 * the stored record deleted and a ColorRecordDeletedEvent posted.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.bean.ColorRecordGroup;
import com.app.newziyou.databinding.Zx653128145Binding;
import com.app.newziyou.adapter.CoverListAdapter;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.util2.ClickThrottle;
import app.util2.AppHelper;
import app.asset.AudioSettings;
import event.ColorRecordDeletedEvent;
import ads.ResultCallback;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;

public class ColorListDialog extends ImmersiveDialog implements CoverListAdapter.CoverActionListener {
    public Context context;
    public MaterialEntity pic;
    public Zx653128145Binding binding;
    public CoverListAdapter adapter;
    /**
     * Created in initList and handed to the adapter; loadColors and confirmRemove change it in
     * place and then notify the adapter.
     */
    public ArrayList<DrawRecord> colors;
    public ColorSelectListener listener;
    /**
     * Record group loaded in showDialog and passed to the adapter when the list is built.
     */
    public ColorRecordGroup picDetail;

    public ColorListDialog(@NonNull Context context, MaterialEntity pic, ColorRecordGroup picDetail) {
        super(context);
        this.context = context;
        this.pic = pic;
        this.picDetail = picDetail;
    }

    public static void showDialog(MaterialEntity pic, ColorSelectListener listener) {
        if (BaseApp.getActivity() != null && !BaseApp.getActivity().isFinishing()) {
            ColorRecordGroup picDetail = AudioSettings.getInstance().getColorGroup(pic);
            ColorListDialog dialog = new ColorListDialog(BaseApp.getActivity(), pic, picDetail);
            dialog.setListener(listener);
            dialog.show();
        }
    }

    /**
     * index >= total goes to onSelectEmpty, and any lower index creates a new record through
     * applyDefault. For example, index 3 of total 3 goes to onSelectEmpty, and index 0 of 3 goes
     * to applyDefault.
     */
    @Override
    public void onAdd(int index, int total) {
        if (index >= total) {
            onSelectEmpty(pic);
        } else {
            applyDefault();
        }
    }

    /**
     * Closes the dialog, then passes the dialog's own pic, not the pic argument, together with the
     * chosen record's ColorDrawId.
     */
    @Override
    public void onEdit(MaterialEntity pic, DrawRecord cover) {
        dismiss();
        if (listener != null) {
            listener.onColorSelected(this.pic, cover.ColorDrawId);
        }
    }

    @Override
    public void onDelete(MaterialEntity pic, DrawRecord cover) {
        confirmRemove(cover);
    }

    public void onSelectEmpty(MaterialEntity pic) {
    }

    /**
     * Dismisses even when there is no listener; a new record is created only when a listener
     * exists to receive its id.
     */
    public void applyDefault() {
        dismiss();
        if (listener != null) {
            DrawRecord cover = AudioSettings.getInstance().createColorRecord(pic);
            listener.onColorSelected(pic, cover.ColorDrawId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Zx653128145Binding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logShow("create_or_continue_dialog");
        initList();
        loadColors();
    }

    /**
     * Clearing first keeps a repeated load from duplicating rows. When getColorRecords returns
     * null, the list stays empty and the adapter is not notified.
     */
    public final void loadColors() {
        ArrayList<DrawRecord> result = AudioSettings.getInstance().getColorRecords(pic);
        colors.clear();
        if (result != null) {
            colors.addAll(result);
            // Newest records first
            Collections.reverse(colors);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before loadColors, since it creates colors and the adapter. The dialog registers
     * itself as the adapter's listener after the adapter is attached.
     */
    public final void initList() {
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        colors = new ArrayList<>();
        adapter = new CoverListAdapter(colors, pic, picDetail);
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * ConfirmDialog calls this callback only from its confirm button, so the result value is not
     * inspected. The work is skipped if this dialog has closed meanwhile or cover is null. An
     * empty list skips only the row removal; the stored record is still deleted and the event
     * still posted.
     */
    public void confirmRemove(final DrawRecord cover) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (!isShowing() || cover == null) {
                    return;
                }
                if (colors != null && !colors.isEmpty()) {
                    colors.remove(cover);
                    adapter.notifyDataSetChanged();
                }
                AudioSettings.getInstance().deleteColorRecord(cover);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ColorRecordDeletedEvent(pic));
            }
        };
        // The confirmation opens on the current activity rather than on this dialog's stored
        // context.
        ConfirmDialog.showDialog(BaseApp.getActivity(), R.string.free_color_46, R.mipmap.zx1084854608, callback);
    }

    /**
     * Receives the picture and the id of the record to open, whether existing or newly created.
     */
    public interface ColorSelectListener {
        void onColorSelected(MaterialEntity pic, String colorId);
    }
}
