/*
 * Connects the activity's annotated view fields to views in an inflated layout. The constructor
 * looks each one up by id and expected type, and unbind later sets them all to null so the
 * activity no longer holds those views.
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

/**
 * Generic over the target type, so a subclass of the activity can be bound with this same class.
 */
public class ClassCourseDetalisActivity_ViewBinding<T extends ClassCourseDetalisActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassCourseDetalisActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout missing any of these ids cannot be bound.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.okKv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okKv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.courseType = Utils.findRequiredViewAsType(source, R.id.course_type, "field 'courseType'", TextView.class);
    target.courseStatus = Utils.findRequiredViewAsType(source, R.id.course_status, "field 'courseStatus'", TextView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course, "field 'courseTv'", TextView.class);
    target.teacherRel = Utils.findRequiredViewAsType(source, R.id.teacher_rel, "field 'teacherRel'", RelativeLayout.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel01, "field 'rel1'", RelativeLayout.class);
    target.postHomeworkRel = Utils.findRequiredViewAsType(source, R.id.post_homework_rel, "field 'postHomeworkRel'", RelativeLayout.class);
    target.homworkRel = Utils.findRequiredViewAsType(source, R.id.homwork_rel, "field 'homworkRel'", RelativeLayout.class);
    target.homworkCommentRel = Utils.findRequiredViewAsType(source, R.id.homwork_comment_rel, "field 'homworkCommentRel'", RelativeLayout.class);
    target.changeCourseRel = Utils.findRequiredViewAsType(source, R.id.change_course_rel, "field 'changeCourseRel'", RelativeLayout.class);
    target.opRel = Utils.findRequiredViewAsType(source, R.id.op_rel, "field 'opRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once courseName is null, the activity's check in the network callback makes late replies
    // skip rendering.
    target.courseName = null;
    target.okKv = null;
    target.time = null;
    target.courseType = null;
    target.courseStatus = null;
    target.courseTv = null;
    target.teacherRel = null;
    target.rel1 = null;
    target.postHomeworkRel = null;
    target.homworkRel = null;
    target.homworkCommentRel = null;
    target.changeCourseRel = null;
    target.opRel = null;

    this.target = null;
  }
}
