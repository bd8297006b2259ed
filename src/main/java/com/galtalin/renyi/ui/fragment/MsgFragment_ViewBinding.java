/*
 * Connects MsgFragment's annotated fields to views found by id in an inflated layout. The
 * constructor fills each field, and unbind clears them. A single binding object serves one
 * fragment instance.
 */
package com.galtalin.renyi.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;
import com.galtalin.renyi.view.CBProgressBar;
import com.galtalin.renyi.view.SemicircleView;

public class MsgFragment_ViewBinding<T extends MsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view is not of
    // the given class.
    target.semicircleView = Utils.findRequiredViewAsType(source, R.id.semicircleView, "field 'semicircleView'", SemicircleView.class);
    target.tabRecyelerview = Utils.findRequiredViewAsType(source, R.id.tab_recyelerview, "field 'tabRecyelerview'", RecyclerView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.staTv = Utils.findRequiredViewAsType(source, R.id.sta_tv, "field 'staTv'", TextView.class);
    target.finalTv = Utils.findRequiredViewAsType(source, R.id.final_tv, "field 'finalTv'", TextView.class);
    target.myProgress = Utils.findRequiredViewAsType(source, R.id.my_progress, "field 'myProgress'", CBProgressBar.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.progress_rel, "field 'progressRel'", RelativeLayout.class);
    target.titleStatus = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'titleStatus'", TextView.class);
    target.successTv = Utils.findRequiredViewAsType(source, R.id.success_tv, "field 'successTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.semicircleView = null;
    target.tabRecyelerview = null;
    target.rel = null;
    target.numTv = null;
    target.staTv = null;
    target.finalTv = null;
    target.myProgress = null;
    target.look = null;
    target.progressRel = null;
    target.titleStatus = null;
    target.successTv = null;

    // Dropping the reference lets the fragment be collected and marks the binding as used.
    this.target = null;
  }
}
