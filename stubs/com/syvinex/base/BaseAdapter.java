// Stand-in for zhpan BannerViewPager's BaseBannerAdapter (com.github.zhpanvip:bannerviewpager, not served), under the name the app imports.
package com.syvinex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page adapter of {@link com.zhpan.bannerview.BannerViewPager}: one page per item, inflated from
 * getLayoutId and bound by convert.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected List<T> mList = new ArrayList<>();

    public abstract int getLayoutId(int viewType);

    public abstract void convert(BaseViewHolder<T> holder, T item, int position, int itemViewType);

    public void setData(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        convert(holder, mList.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
