/*
 * Looks up the nineteen views a MonthlyReportActivity needs in a source view by resource id,
 * stores each in the matching activity field, and nulls them all again on unbind. The constructor
 * fills the fields and keeps the activity in target. unbind takes target, clears it and then
 * clears the fields, so it works once per binding and a second call throws. Each lookup goes
 * through Butter Knife's findRequiredViewAsType, which throws rather than returning null when an
 * id is missing or its view has another type, so the activity can use the fields without null
 * checks.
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

public class MonthlyReportActivity_ViewBinding<T extends MonthlyReportActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Must run on the main thread, after source's layout is inflated, because every id is looked up
   * in it at once.
   */
  @UiThread
  public MonthlyReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field, so a failed lookup reports which binding broke.
    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.image01 = Utils.findRequiredViewAsType(source, R.id.image01, "field 'image01'", ImageView.class);
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.total01 = Utils.findRequiredViewAsType(source, R.id.total01, "field 'total01'", TextView.class);
    target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
    target.rel01 = Utils.findRequiredViewAsType(source, R.id.rel01, "field 'rel01'", RelativeLayout.class);
    target.image02 = Utils.findRequiredViewAsType(source, R.id.image02, "field 'image02'", ImageView.class);
    target.total02 = Utils.findRequiredViewAsType(source, R.id.total02, "field 'total02'", TextView.class);
    target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'rel2'", RelativeLayout.class);
    target.rel02 = Utils.findRequiredViewAsType(source, R.id.rel02, "field 'rel02'", RelativeLayout.class);
    target.image03 = Utils.findRequiredViewAsType(source, R.id.image03, "field 'image03'", ImageView.class);
    target.total03 = Utils.findRequiredViewAsType(source, R.id.total03, "field 'total03'", TextView.class);
    target.rel3 = Utils.findRequiredViewAsType(source, R.id.rel3, "field 'rel3'", RelativeLayout.class);
    target.rel03 = Utils.findRequiredViewAsType(source, R.id.rel03, "field 'rel03'", RelativeLayout.class);
    target.image04 = Utils.findRequiredViewAsType(source, R.id.image04, "field 'image04'", ImageView.class);
    target.total04 = Utils.findRequiredViewAsType(source, R.id.total04, "field 'total04'", TextView.class);
    target.rel4 = Utils.findRequiredViewAsType(source, R.id.rel4, "field 'rel4'", RelativeLayout.class);
    target.rel04 = Utils.findRequiredViewAsType(source, R.id.rel04, "field 'rel04'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call stops at the check above.
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbind.
    target.backRel = null;
    target.time = null;
    target.image01 = null;
    target.headTitleTv = null;
    target.total01 = null;
    target.rel1 = null;
    target.rel01 = null;
    target.image02 = null;
    target.total02 = null;
    target.rel2 = null;
    target.rel02 = null;
    target.image03 = null;
    target.total03 = null;
    target.rel3 = null;
    target.rel03 = null;
    target.image04 = null;
    target.total04 = null;
    target.rel4 = null;
    target.rel04 = null;
  }
}
