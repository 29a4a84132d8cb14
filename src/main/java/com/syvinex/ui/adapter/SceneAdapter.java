/*
 * Shows the available PK scenes with their cover and localized name, marking the chosen one and
 * optionally blinking its mark. The chosen scene lives in each PkScene's choosed flag, set by
 * index in selectItem or by sceneId in selectScene and selectById. selectedIndex is a separate row
 * index, set only by selectScene with scroll true, and bind blinks the mark of the row at that
 * index. Holders stop their blink loop on rebind and when recycled, so posted callbacks do not
 * pile up.
 */
package com.syvinex.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.views.BorderTextView;
import com.model.base.BaseApp;
import com.syvinex.bean.PkScene;

import transform.CropTransform;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import app.util2.ResourceUtils;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ItemViewHolder> {

    public List<PkScene> scenes;

    /**
     * Starts at -1, so no row blinks until selectScene runs with scroll true.
     */
    public int selectedIndex = -1;


    public SceneAdapter(List<PkScene> scenes) {
        this.scenes = scenes;
    }

    public final void bindItem(SceneAdapter.ItemViewHolder holder, int position) {
        if (scenes != null && !scenes.isEmpty())
        holder.bind(scenes.get(position), selectedIndex == position);
    }

    /**
     * Sets choosed on the row at position, clears it on all others and redraws everything.
     * selectedIndex is not changed, so a blinking row keeps blinking. Positions at or past the end
     * are ignored.
     */
    public void selectItem(int position) {
        if (scenes == null || scenes.size() <= position) {
            return;
        }

        for (int i = 0; i < scenes.size(); i++) {
            PkScene info = scenes.get(i);
            info.choosed = i == position;
        }
        notifyDataSetChanged();
    }

    /**
     * Selects by id without touching selectedIndex.
     */
    public void selectById(long id) {
        selectScene(id, false);
    }


    /**
     * Matches by sceneId, so an id found nowhere clears every choosed flag. With scroll true,
     * selectedIndex becomes the matching row, the last one if several share the id. With no match
     * it keeps its old value.
     */
    public void selectScene(long id, boolean scroll) {
        if (scenes == null || scenes.isEmpty()) {
            return;
        }

        for (int i = 0; i < scenes.size(); i++) {
            PkScene info = scenes.get(i);
            info.choosed = info.sceneId == id;
            if (scroll && info.choosed) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SceneAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull SceneAdapter.ItemViewHolder holder) {
        // Removes the pending blink callback so a recycled view does not keep reposting it.
        holder.stopBlink();
        super.onViewRecycled(holder);
    }

    @NonNull
    @Override
    public SceneAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.getActivity())
                .inflate(R.layout.zx1406910732, parent, false);
        return new SceneAdapter.ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (scenes != null) {
            return scenes.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public View selectedMark;
        public BorderTextView nameView;
        private Runnable blinkRunnable;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_iv);
            selectedMark = itemView.findViewById(R.id.corver_selected_iv);
            nameView = itemView.findViewById(R.id.tv_secene_name);
        }

        /**
         * The second parameter says whether this row blinks, and it is true only for the row at
         * selectedIndex.
         */
        public void bind(PkScene data, boolean scroll) {
            // If the name resource is missing or the lookup throws, nameView shows an empty name.
            String sceneName = "";
            try {
                int strId = ResourceUtils.getStringId(BaseApp.app(), data.sceneName);
                if (strId != 0) {
                    sceneName = BaseApp.app().getString(strId);
                }
            } catch (Exception e) {
                //ignore
            }
            nameView.setText(sceneName);


            // For example, a sceneCorverName of "beach" loads "pk/beach.png", cropped to an 84 dp
            // square.
            String thumbPath = "pk/" + data.sceneCorverName + ".png";
            ImageLoader.loadImageVariant(coverImage, thumbPath, DensityUtil.dpToPx(84),
                    DensityUtil.dpToPx(84), new CropTransform());
            selectedMark.setVisibility(data.choosed ? View.VISIBLE : View.GONE);

            // Cancels any loop left from the row this holder showed before, so a holder rebound to
            // a non-blinking row stops blinking.
            stopBlink();
            if (scroll) {
                startBlink();
            }
        }


        // Alternates the selection mark background every 200 ms
        public void startBlink() {
            if (selectedMark == null) {
                return;
            }
            // The first frame runs after 300 ms. Each run then reposts itself on the mark; calling
            // this again on the same holder replaces the previous loop.
            stopBlink();
            blinkRunnable = new Runnable() {
                public int frame = 0;

                @Override
                public void run() {
                    if (getSelectedMark(ItemViewHolder.this) == null) {
                        return;
                    }
                    // Even frames use the first background and odd frames the second. Frame 0 runs
                    // at 300 ms, frame 1 at 500 ms, frame 2 at 700 ms, and so on.
                    if (frame % 2 == 0) {
                        getSelectedMark(ItemViewHolder.this).setBackgroundResource(R.mipmap.zx01758350960);
                    } else {
                        getSelectedMark(ItemViewHolder.this).setBackgroundResource(R.mipmap.zx578019869);
                    }
                    frame++;
                    getSelectedMark(ItemViewHolder.this).postDelayed(this, 200);
                }
            };
            selectedMark.postDelayed(blinkRunnable, 300);
        }

        /**
         * Clears the field even when no mark view exists, so the next startBlink always begins
         * with a fresh runnable and frame count.
         */
        private void stopBlink() {
            if (selectedMark != null && blinkRunnable != null) {
                selectedMark.removeCallbacks(blinkRunnable);
            }
            blinkRunnable = null;
        }

        public static View getSelectedMark(ItemViewHolder holder) {
            return holder.selectedMark;
        }
        
    }
}
