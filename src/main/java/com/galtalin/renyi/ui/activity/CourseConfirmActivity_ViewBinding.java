/*
 * Assigns CourseConfirmActivity's six bound view fields from the inflated view tree, and clears
 * them again when unbind is called. Each lookup passes a string naming the field, which is used in
 * the error when the id is missing or has the wrong type. unbind nulls every field and then the
 * target reference itself.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;
import com.galtalin.renyi.view.MyListView;

public class CourseConfirmActivity_ViewBinding<T extends CourseConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails immediately, not later with a null, if any of these ids is absent from the
    // layout.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.importenttv = Utils.findRequiredViewAsType(source, R.id.importenttv, "field 'importenttv'", EditText.class);
    target.homworktv = Utils.findRequiredViewAsType(source, R.id.homworktv, "field 'homworktv'", EditText.class);
    target.includePingRel = Utils.findRequiredViewAsType(source, R.id.include_ping_rel, "field 'includePingRel'", RelativeLayout.class);
    target.includeProcRel = Utils.findRequiredViewAsType(source, R.id.include_proc_rel, "field 'includeProcRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.okTv = null;
    target.importenttv = null;
    target.homworktv = null;
    target.includePingRel = null;
    target.includeProcRel = null;

    this.target = null;
  }
}
