/*
 * Connects StudentMsgActivity's thirteen annotated view fields to widgets in the inflated layout
 * and releases them again. The constructor finds each ID in source, casts it to the declared type
 * and assigns it, and the name string labels the field in any lookup failure. R.id.language_tv
 * goes to the field named language. unbind clears all thirteen fields and the target, which is
 * what lets StudentMsgActivity's nameTv null check detect a torn-down screen.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class StudentMsgActivity_ViewBinding<T extends StudentMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.goconty = Utils.findRequiredViewAsType(source, R.id.goconty, "field 'goconty'", TextView.class);
    target.gostudy = Utils.findRequiredViewAsType(source, R.id.gostudy, "field 'gostudy'", TextView.class);
    target.gotype = Utils.findRequiredViewAsType(source, R.id.gotype, "field 'gotype'", TextView.class);
    target.gotime = Utils.findRequiredViewAsType(source, R.id.gotime, "field 'gotime'", TextView.class);
    target.donetime = Utils.findRequiredViewAsType(source, R.id.donetime, "field 'donetime'", TextView.class);
    target.classtype = Utils.findRequiredViewAsType(source, R.id.classtype, "field 'classtype'", TextView.class);
    target.joinproject = Utils.findRequiredViewAsType(source, R.id.joinproject, "field 'joinproject'", TextView.class);
    target.studyproject = Utils.findRequiredViewAsType(source, R.id.studyproject, "field 'studyproject'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language_tv, "field 'language'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverImage = null;
    target.nameTv = null;
    target.sex = null;
    target.goconty = null;
    target.gostudy = null;
    target.gotype = null;
    target.gotime = null;
    target.donetime = null;
    target.classtype = null;
    target.joinproject = null;
    target.studyproject = null;
    target.language = null;
    target.email = null;

    // Dropping target last means the check above catches any repeat call.
    this.target = null;
  }
}
