/*
 * Plain RecyclerView holder that only keeps the given item view.
 */
package cn.taltetix.bm.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
