/*
 * Routes clicks from the coloring screen's five toolbar buttons (back, find, undo, delete, save)
 * to a single EditorListener and keeps those buttons' visibility in step with the editing state.
 * bindViews must run before updateButtons or setFindActive touch any view. The listener is
 * attached separately through setGuideController. Once unbind clears it, clicks still pass the
 * throttle and play the sound but reach no one.
 */
package app.diy;

import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.LayoutColoringBinding;

import model.FreeColorModel;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

public class EditorToolbar implements View.OnClickListener {
    public interface EditorListener {
        void onBack();
        void onFind(boolean findActive);
        void onUndo();
        void onDelete();
        void onSave();
    }

    public EditorListener guideController;
    public LayoutColoringBinding binding;
    public boolean findActive;
    public EditorToolbar() {
    }

    /**
     * Swaps the find icon only when the flag actually flips, so calling this twice with the same
     * value leaves the image alone; it needs binding to be set already.
     */
    public void setFindActive(boolean active) {
        if (findActive && !active) {
            binding.findIv.setImageResource(R.mipmap.ic_find_normal);
        } else if (!findActive && active) {
            binding.findIv.setImageResource(R.mipmap.ic_find_selected);
        }
        this.findActive = active;
    }

    /**
     * Delete and save share one rule: both show only when paintStartCount is above zero, so 0
     * hides both and 1 shows both. Undo follows document.canUndo() alone. INVISIBLE keeps each
     * button's layout space, so the other buttons never shift.
     */
    public void updateButtons(FreeColorModel state, PaintDocument document) {
        if (binding==null) return;
        if (state==null||document==null) return;
        if (state.paintInfo.paintStartCount <= 0) {
            binding.deleteIv.setVisibility(View.INVISIBLE);
            binding.deleteIv.setEnabled(false);
        } else {
            binding.deleteIv.setVisibility(View.VISIBLE);
            binding.deleteIv.setEnabled(true);
        }
        //显示撤销按钮
        if (document.canUndo()) {
            binding.undoIv.setVisibility(View.VISIBLE);
            binding.undoIv.setEnabled(true);
        } else {
            binding.undoIv.setVisibility(View.INVISIBLE);
            binding.undoIv.setEnabled(false);
        }


        //显示保存按钮
        if (state.paintInfo.paintStartCount<=0) {
            binding.ivSave.setVisibility(View.INVISIBLE);
            binding.ivSave.setEnabled(false);
        } else {
            binding.ivSave.setVisibility(View.VISIBLE);
            binding.ivSave.setEnabled(true);
        }
    }

    public void bindViews(LayoutColoringBinding binding) {
        this.binding = binding;
        binding.backIv.setOnClickListener(this);
        binding.findIv.setOnClickListener(this);
        binding.undoIv.setOnClickListener(this);
        binding.deleteIv.setOnClickListener(this);
        binding.ivSave.setOnClickListener(this);
    }

    public void unbind() {
        guideController = null;
    }

    public void setGuideController(EditorListener guideController) {
        this.guideController = guideController;
    }

    @Override
    public void onClick(View v) {
        // The throttle check comes before the sound, so a rejected rapid tap stays fully silent.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        if (guideController == null) return;

        // Back button
        if (v.getId() == R.id.back_iv) {
            guideController.onBack();

        } else if (v.getId() == R.id.find_iv) {
            // Find is toggled here first, and the listener receives the new state rather than the
            // old one.
            boolean newState = !findActive;
            setFindActive(newState);
            guideController.onFind(newState);
        } else if (v.getId() == R.id.undo_iv) {
            guideController.onUndo();

        } else if (v.getId() == R.id.delete_iv) {
            guideController.onDelete();
        } else if (v.getId() == R.id.iv_save) {
            guideController.onSave();

        }
    }
}
