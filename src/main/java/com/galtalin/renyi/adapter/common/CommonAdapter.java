/*
 * Turns each entry of a list into a row view for a ListView or GridView. getView inflates the
 * single layout only when no recycled view is offered, keeps a new ViewHolder in that view's tag,
 * and on reuse takes the holder back from the tag. Either way, it then lets the subclass's convert
 * fill the row for that entry.
 */
package com.galtalin.renyi.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView/GridView adapter over a list (kept by reference) with one item layout. Subclasses
 * fill a row in convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private int mLayoutId;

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
        // The id is the position itself, so an entry's id shifts when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with false lets the layout's params be read against the parent
            // without attaching the view; the list attaches the returned view itself.
            View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            viewHolder = new ViewHolder(mContext, itemView);
            itemView.setTag(viewHolder);
            onViewHolderCreated(viewHolder, itemView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * Called once for each new row view, before its first convert().
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
