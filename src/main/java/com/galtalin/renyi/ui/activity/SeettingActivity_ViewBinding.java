/*
 * Connects SeettingActivity's six annotated view fields to widgets in an inflated layout and later
 * releases them. The constructor looks up each ID in source, casts it to the field's declared type
 * and assigns it. unbind nulls the same six fields and then the target, so the activity no longer
 * holds those views.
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

public class SeettingActivity_ViewBinding<T extends SeettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SeettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.clearNum = Utils.findRequiredViewAsType(source, R.id.clear_num, "field 'clearNum'", TextView.class);
    target.editRel = Utils.findRequiredViewAsType(source, R.id.edit_rel, "field 'editRel'", RelativeLayout.class);
    target.clearRel = Utils.findRequiredViewAsType(source, R.id.clear_rel, "field 'clearRel'", RelativeLayout.class);
    target.aboutRel = Utils.findRequiredViewAsType(source, R.id.about_rel, "field 'aboutRel'", RelativeLayout.class);
    target.outApp = Utils.findRequiredViewAsType(source, R.id.out_app, "field 'outApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTitleTv = null;
    target.clearNum = null;
    target.editRel = null;
    target.clearRel = null;
    target.aboutRel = null;
    target.outApp = null;

    this.target = null;
  }
}
