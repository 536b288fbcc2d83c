/*
 * Base RecyclerView adapter that holds the item list and a click listener for subclasses to bind.
 * setData replaces the list reference without notifying, so callers must call
 * notifyDataSetChanged. A null list reports zero items.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        /**
         * isFromAdaptor tells whether the adapter itself raised the click; J8ItemVideoAdapter
         * passes true.
         */
        void OnItemClick(int index, boolean isFromAdaptor);
    }

    protected Context mContext;
    public List<T> data = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public List<T> getData() {
        // Returns the live list, so changes to it appear after a notify call.
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
