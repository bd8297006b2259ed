/*
 * Fills ProjectAssessDetailsActivity's five view fields from the view tree, and nulls them in
 * unbind. The fields are four TextViews (title, time, info, teacher) and the RelativeLayout that
 * holds the teacher row. Each lookup is required and type-checked, so a missing id or wrong class
 * stops construction. The constructor must run before unbind, and unbind only once.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class ProjectAssessDetailsActivity_ViewBinding<T extends ProjectAssessDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectAssessDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
    // The activity hides this row for role "2", so it is bound apart from the teacher TextView.
    target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.teacher_layout, "field 'teacherLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.time = null;
    target.info = null;
    target.teacher = null;
    target.teacherLayout = null;

    // Cleared last, after all five fields.
    this.target = null;
  }
}
