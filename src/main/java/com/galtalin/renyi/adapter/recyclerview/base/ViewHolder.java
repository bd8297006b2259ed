/*
 * Wraps one RecyclerView row and sets its child views by id during an adapter's convert step. Each
 * view is found with findViewById the first time its id is asked for and then kept in a
 * SparseArray, so later setter calls on a reused row skip the search. Every setter returns the
 * holder, so calls can be chained.
 */
package com.galtalin.renyi.adapter.recyclerview.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.renyi.view.CBProgressBar;

/**
 * One row of a recyclerview.CommonAdapter: finds the row's views once and sets them by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    /**
     * Inflates with parent and false so the row gets the parent's layout params without being
     * attached; RecyclerView attaches it itself. recyclerview.CommonAdapter calls this once for
     * each new row.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked, so asking for an id with the wrong view type fails with a
     * ClassCastException at the caller's assignment, not here. When an id is not found, null is
     * stored, and the next call for that id searches again.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Sets any CharSequence as given, so styled text such as a parsed HTML Spanned keeps its
     * spans; nothing is parsed here.
     */
    public ViewHolder setTextHtlm(int viewId, CharSequence html) {
        TextView tv = getView(viewId);
        tv.setText(html);
        return this;
    }

    /**
     * Sets the text size in sp.
     */
    public ViewHolder setTextSize(int viewId, float size) {
        TextView tv = getView(viewId);
        tv.setTextSize(size);
        return this;
    }

    /**
     * textColor is a color value (an ARGB int), not a resource id; setTextColorRes takes the id
     * and resolves it.
     */
    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(mContext, textColorRes));
        return this;
    }

    /**
     * Hiding uses GONE, so the view also gives up its space in the layout.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Loads the image at this URL into the ImageView.
     */
    public ViewHolder setImageViewNetUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    public ViewHolder setCBProgress(int viewId, int progress) {
        CBProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }
}
