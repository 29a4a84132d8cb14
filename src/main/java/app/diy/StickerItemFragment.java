/*
 * Shows one DressInfo sticker with save, back and share buttons. The preview is loaded from a path
 * built from the sticker's bodyId and imagePath, with a placeholder drawable. Each click handler
 * drops rapid repeat clicks and plays the click sound before it acts.
 */
package app.diy;

import android.view.View;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageComposer;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;
import syvinex.SyviNexPaths;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx0530329299Binding;
import com.syvinex.bean.DressInfo;

public class StickerItemFragment extends BaseViewPresenter<Zx0530329299Binding> {
    public DressInfo sticker;

    public StickerItemFragment(DressInfo sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onBind() {
        super.onBind();
        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // The sound plays before this check, so tapping save without a sticker still gives
                // audible feedback but saves nothing.
                if(sticker == null)  return;
                ImageComposer.saveImageToGallery(sticker);
            }
        });
        binding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                NavigationHelper.navigateUpActivity();
            }
        });
        binding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                ImageComposer.shareImage(sticker);
            }
        });
        // Without a sticker no image load is started and the preview keeps whatever it already
        // shows.
        if (sticker != null) {
            String imagePath = SyviNexPaths.getPngPath(sticker.bodyId, sticker.imagePath);
            ImageLoader.loadImageWithPriority(binding.b,imagePath,null,null, R.drawable.zx1112303710);
        }
    }
}
