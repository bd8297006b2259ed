/*
 * Connects StudyResultActivity's view fields to the views of an inflated layout and releases them
 * again under ButterKnife's Unbinder contract: the constructor fills every field, and unbind()
 * clears them all.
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
import com.galtalin.renyi.view.CBProgressBar;
import com.galtalin.renyi.view.SemicircleView;

/**
 * Holds the activity only between construction and unbind(); target is null after that.
 */
public class StudyResultActivity_ViewBinding<T extends StudyResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudyResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type, so a
    // layout missing any of these views fails here rather than later.
    target.semicircleView = Utils.findRequiredViewAsType(source, R.id.semicircleView, "field 'semicircleView'", SemicircleView.class);
    target.tabRecyelerview = Utils.findRequiredViewAsType(source, R.id.tab_recyelerview, "field 'tabRecyelerview'", RecyclerView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.staTv = Utils.findRequiredViewAsType(source, R.id.sta_tv, "field 'staTv'", TextView.class);
    target.finalTv = Utils.findRequiredViewAsType(source, R.id.final_tv, "field 'finalTv'", TextView.class);
    target.myProgress = Utils.findRequiredViewAsType(source, R.id.my_progress, "field 'myProgress'", CBProgressBar.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
    target.progressRel = Utils.findRequiredViewAsType(source, R.id.progress_rel, "field 'progressRel'", RelativeLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.titleStatus = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'titleStatus'", TextView.class);
    target.successTv = Utils.findRequiredViewAsType(source, R.id.success_tv, "field 'successTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity detect released views, as getStringData does with its
    // semicircleView null check.
    target.semicircleView = null;
    target.tabRecyelerview = null;
    target.rel = null;
    target.numTv = null;
    target.staTv = null;
    target.finalTv = null;
    target.myProgress = null;
    target.look = null;
    target.progressRel = null;
    target.setting = null;
    target.titleStatus = null;
    target.successTv = null;

    this.target = null;
  }
}
