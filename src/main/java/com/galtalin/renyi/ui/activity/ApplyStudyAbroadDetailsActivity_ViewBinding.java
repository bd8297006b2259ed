/*
 * Connects the activity's view fields to the views of its inflated layout and later clears them.
 * The constructor looks up each view by id in source and assigns it to the matching field of
 * target. unbind sets the same fields back to null and drops target, so each binding can be
 * cleared only once.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;


public class ApplyStudyAbroadDetailsActivity_ViewBinding<T extends ApplyStudyAbroadDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ApplyStudyAbroadDetailsActivity_ViewBinding(T target, View source) {
        // Kept so unbind can reach the same activity whose fields were filled here.
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view has another class, so the layout must contain all sixteen ids.
        target.selMsgTv = Utils.findRequiredViewAsType(source, R.id.sel_msg_tv, "field 'selMsgTv'", TextView.class);
        target.rel01 = Utils.findRequiredViewAsType(source, R.id.rel01, "field 'rel01'", RelativeLayout.class);
        target.recyclerViewSchool = Utils.findRequiredViewAsType(source, R.id.recyclerView_school, "field 'recyclerViewSchool'", RecyclerView.class);
        target.rel02 = Utils.findRequiredViewAsType(source, R.id.rel02, "field 'rel02'", RelativeLayout.class);
        target.recyclerViewDocment = Utils.findRequiredViewAsType(source, R.id.recyclerView_docment, "field 'recyclerViewDocment'", RecyclerView.class);
        target.rel03 = Utils.findRequiredViewAsType(source, R.id.rel03, "field 'rel03'", RelativeLayout.class);
        target.recyclerViewApply = Utils.findRequiredViewAsType(source, R.id.recyclerView_apply, "field 'recyclerViewApply'", RecyclerView.class);
        target.rel04 = Utils.findRequiredViewAsType(source, R.id.rel04, "field 'rel04'", RelativeLayout.class);
        target.recyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.recyclerView_offer, "field 'recyclerViewOffer'", RecyclerView.class);
        target.rel05 = Utils.findRequiredViewAsType(source, R.id.rel05, "field 'rel05'", RelativeLayout.class);
        target.rel06 = Utils.findRequiredViewAsType(source, R.id.rel06, "field 'rel06'", RelativeLayout.class);
        target.rel07 = Utils.findRequiredViewAsType(source, R.id.rel07, "field 'rel07'", RelativeLayout.class);
        target.rel08 = Utils.findRequiredViewAsType(source, R.id.rel08, "field 'rel08'", RelativeLayout.class);
        target.rel09 = Utils.findRequiredViewAsType(source, R.id.rel09, "field 'rel09'", RelativeLayout.class);
        target.doneTv = Utils.findRequiredViewAsType(source, R.id.done_tv, "field 'doneTv'", TextView.class);
        target.rel10 = Utils.findRequiredViewAsType(source, R.id.rel10, "field 'rel10'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selMsgTv = null;
        target.rel01 = null;
        target.recyclerViewSchool = null;
        target.rel02 = null;
        target.recyclerViewDocment = null;
        target.rel03 = null;
        target.recyclerViewApply = null;
        target.rel04 = null;
        target.recyclerViewOffer = null;
        target.rel05 = null;
        target.rel06 = null;
        target.rel07 = null;
        target.rel08 = null;
        target.rel09 = null;
        target.doneTv = null;
        target.rel10 = null;

        // Dropping the reference marks the binding as cleared and stops it from holding on to the
        // activity.
        this.target = null;
    }
}
