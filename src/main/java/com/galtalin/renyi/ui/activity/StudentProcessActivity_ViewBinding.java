/*
 * Connects StudentProcessActivity's view fields to widgets in the inflated layout and releases
 * them again. Besides backRel there are four numbered groups, 01 to 04, each with an ImageView, a
 * TextView and two RelativeLayouts, seventeen fields in all. The constructor finds each ID in
 * source, casts it to the declared type and assigns it; unbind nulls every one of them and then
 * the target.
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

public class StudentProcessActivity_ViewBinding<T extends StudentProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a label naming the field, used in the error if the ID is absent from
    // source or the view has another type.
    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    // Group 01. Groups 02 to 04 below repeat the same four lookups with their own numbered IDs, so
    // adding a group means one line per widget here and one null assignment in unbind.
    target.image01 = Utils.findRequiredViewAsType(source, R.id.image01, "field 'image01'", ImageView.class);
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
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backRel = null;
    target.image01 = null;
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

    // Clearing target after the fields lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
