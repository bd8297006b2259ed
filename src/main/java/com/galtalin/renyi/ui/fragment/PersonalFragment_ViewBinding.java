package com.galtalin.renyi.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.editRel = Utils.findRequiredViewAsType(source, R.id.edit_rel, "field 'editRel'", RelativeLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.ardCourRel = Utils.findRequiredViewAsType(source, R.id.ard_cour_rel, "field 'ardCourRel'", RelativeLayout.class);
    target.monthlyReportRel = Utils.findRequiredViewAsType(source, R.id.monthly_report_rel, "field 'monthlyReportRel'", RelativeLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.classNum = Utils.findRequiredViewAsType(source, R.id.class_num, "field 'classNum'", TextView.class);
    target.timeNum = Utils.findRequiredViewAsType(source, R.id.time_num, "field 'timeNum'", TextView.class);
    target.changeRel = Utils.findRequiredViewAsType(source, R.id.change_rel, "field 'changeRel'", RelativeLayout.class);
    target.projNum = Utils.findRequiredViewAsType(source, R.id.proj_num, "field 'projNum'", TextView.class);
    target.stuNum = Utils.findRequiredViewAsType(source, R.id.stu_num, "field 'stuNum'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.msgNumTv = Utils.findRequiredViewAsType(source, R.id.msg_num_tv, "field 'msgNumTv'", TextView.class);
    target.msgNumRel = Utils.findRequiredViewAsType(source, R.id.msg_num_rel, "field 'msgNumRel'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverImage = null;
    target.nameTv = null;
    target.editRel = null;
    target.headImage = null;
    target.ardCourRel = null;
    target.monthlyReportRel = null;
    target.setting = null;
    target.classNum = null;
    target.timeNum = null;
    target.changeRel = null;
    target.projNum = null;
    target.stuNum = null;
    target.phoneTv = null;
    target.msgNumTv = null;
    target.msgNumRel = null;

    this.target = null;
  }
}
