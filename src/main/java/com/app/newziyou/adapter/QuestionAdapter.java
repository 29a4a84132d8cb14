/*
 * Lays out keypad items as text keys. A key with empty text stays in the grid but is not drawn.
 * Tapping a visible key passes its text to OnTextClickListener, then plays the click sound. The
 * text reaches the click handler through the background view's tag, which is set on every bind.
 */
package com.app.newziyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.databinding.QuestionItemBinding;
import com.model.base.BaseApp;

import event.KeypadItem;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<KeypadItem> items;
    /**
     * Captured by each row's click handler at bind time, so rows bound earlier keep the previous
     * value until they are rebound.
     */
    public OnTextClickListener listener;


    public QuestionAdapter(ArrayList<KeypadItem> items) {
        this.items = items;
    }

    public final void bindItem(ItemViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }


    public void setListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @NonNull final com.app.newziyou.databinding.QuestionItemBinding binding = QuestionItemBinding.inflate(LayoutInflater.from(BaseApp.getActivity()));
        return new ItemViewHolder(binding.getRoot());
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final View background;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.question_item_tv);
            background = itemView.findViewById(R.id.question_item_bg);
        }

        public void bind(KeypadItem item, OnTextClickListener listener) {
            // the tag carries the text handed to the listener on click
            background.setTag(item.text);
            if (TextUtils.isEmpty(item.text)) {
                // INVISIBLE rather than GONE keeps the key's space, so the keys around an empty
                // one do not shift.
                background.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
            } else {
                background.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.text);
            }

            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A throttled tap is dropped before the listener runs or the sound plays.
                    if (ClickThrottle.isRapidClick()) return;
                    // Reads the tag set by the latest bind, so a recycled row reports its current
                    // key.
                    String text = (String) v.getTag();
                    listener.onTextClick(text);
                    AppHelper.playClickSound();
                }
            });


        }
    }

    public interface OnTextClickListener {
        void onTextClick(String item);
    }
}
