// Stand-in for base-adapter's CommonAdapter: a BaseAdapter over the caller's list that inflates
// one layout per row and hands each row's ViewHolder to the subclass.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mDatas;

    /** The list is kept, not copied, so later changes to it show after notifyDataSetChanged. */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A new row is inflated and passed to onViewHolderCreated; every row is then bound by convert. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
            onViewHolderCreated(holder, itemView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /** Called once for each newly inflated row; does nothing by default. */
    protected void onViewHolderCreated(ViewHolder holder, View itemView) {
    }
}
