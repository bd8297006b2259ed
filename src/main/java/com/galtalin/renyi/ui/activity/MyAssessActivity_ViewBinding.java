/*
 * Copies MyAssessActivity's annotated views out of the inflated source into the activity's fields
 * when it is built, and nulls them again in unbind.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

/**
 * Binds the views MyAssessActivity annotates into its fields, so those fields must not be
 * private.
 */
public class MyAssessActivity_ViewBinding<T extends MyAssessActivity> implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated.
   */
  @UiThread
  public MyAssessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // staRel and viewPagerContainer are plain RelativeLayouts; only their ids tell them apart.
    target.staRel = Utils.findRequiredViewAsType(source, R.id.sta_rel, "field 'staRel'", RelativeLayout.class);
    target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.viewPagerContainer, "field 'viewPagerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so even a partly run unbind cannot be repeated.
    this.target = null;

    target.backRel = null;
    target.status_tv = null;
    target.title = null;
    target.viewpager = null;
    target.staRel = null;
    target.viewPagerContainer = null;
  }
}
