/*
 * Connects each @BindView field of StudentDetailsActivity to its view in the given source by
 * resource id, and clears those fields again on unbind. The constructor looks up every view with
 * findRequiredViewAsType, which fails at bind time if an id is missing or its view has a different
 * class. unbind nulls the same eleven fields and then drops its own target, which marks the
 * binding as used up.
 */
package com.galtalin.renyi.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class StudentDetailsActivity_ViewBinding<T extends StudentDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null target means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public StudentDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view's
    // type does not match.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.stuCourseRel = Utils.findRequiredViewAsType(source, R.id.stu_course_rel, "field 'stuCourseRel'", RelativeLayout.class);
    target.stuProcessRel = Utils.findRequiredViewAsType(source, R.id.stu_process_rel, "field 'stuProcessRel'", RelativeLayout.class);
    target.stuInfoRel = Utils.findRequiredViewAsType(source, R.id.stu_info_rel, "field 'stuInfoRel'", RelativeLayout.class);
    target.stuResultRel = Utils.findRequiredViewAsType(source, R.id.stu_result_rel, "field 'stuResultRel'", RelativeLayout.class);
    target.assRel = Utils.findRequiredViewAsType(source, R.id.ass_rel, "field 'assRel'", RelativeLayout.class);
    target.applySchRel = Utils.findRequiredViewAsType(source, R.id.apply_sch_rel, "field 'applySchRel'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the activity's references to its views, and the activity's name null
    // check relies on this after teardown.
    target.headImage = null;
    target.setting = null;
    target.stuCourseRel = null;
    target.stuProcessRel = null;
    target.stuInfoRel = null;
    target.stuResultRel = null;
    target.assRel = null;
    target.applySchRel = null;
    target.name = null;
    target.type = null;
    target.status = null;

    this.target = null;
  }
}
