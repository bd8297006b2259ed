/*
 * Looks up each view field of MyMsgActivity in the given source view by its id, checks its type,
 * and writes it into the activity; unbind later sets those same fields to null.
 * Utils.findRequiredViewAsType fails when an id is absent or has the wrong view type, so the
 * layout must contain all fifteen views.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

/**
 * Holds the target activity between binding and unbinding; a null target marks the binding as
 * already cleared.
 */
public class MyMsgActivity_ViewBinding<T extends MyMsgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyMsgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.headImageRel = Utils.findRequiredViewAsType(source, R.id.head_image_rel, "field 'headImageRel'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.schTeaTv = Utils.findRequiredViewAsType(source, R.id.sch_tea_tv, "field 'schTeaTv'", TextView.class);
    target.borntime = Utils.findRequiredViewAsType(source, R.id.borntime, "field 'borntime'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.goconty = Utils.findRequiredViewAsType(source, R.id.goconty, "field 'goconty'", TextView.class);
    target.gostudy = Utils.findRequiredViewAsType(source, R.id.gostudy, "field 'gostudy'", TextView.class);
    target.gotype = Utils.findRequiredViewAsType(source, R.id.gotype, "field 'gotype'", TextView.class);
    target.gotime = Utils.findRequiredViewAsType(source, R.id.gotime, "field 'gotime'", TextView.class);
    target.donetime = Utils.findRequiredViewAsType(source, R.id.donetime, "field 'donetime'", TextView.class);
    target.phon = Utils.findRequiredViewAsType(source, R.id.phon, "field 'phon'", TextView.class);
    target.applyRel = Utils.findRequiredViewAsType(source, R.id.apply_rel, "field 'applyRel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backRel = null;
    target.headTitleTv = null;
    target.coverImage = null;
    target.headImageRel = null;
    target.nameTv = null;
    target.schTeaTv = null;
    target.borntime = null;
    target.sex = null;
    target.goconty = null;
    target.gostudy = null;
    target.gotype = null;
    target.gotime = null;
    target.donetime = null;
    target.phon = null;
    target.applyRel = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
