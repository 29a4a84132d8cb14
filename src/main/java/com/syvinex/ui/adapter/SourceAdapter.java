/*
 * Binds each BodyInfo to a BodyImageLayout in a single-layout list built on BaseAdapter, passing
 * null for bindImage's other two arguments.
 */
package com.syvinex.ui.adapter;

import com.app.newziyou.R;
import com.app.newziyou.views.BodyImageLayout;
import com.syvinex.bean.BodyInfo;
import com.syvinex.base.BaseAdapter;
import com.syvinex.base.BaseViewHolder;

public class SourceAdapter extends BaseAdapter<BodyInfo> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.zx01592557809;
    }

    @Override
    public void convert(BaseViewHolder<BodyInfo> holder, BodyInfo item, int position, int itemViewType) {
        BodyImageLayout imageView = holder.getView(R.id.iv_source);
        imageView.bindImage(item, null, null);
    }
}
