package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;
import com.galtalin.renyi.view.DecoratorViewPager;

/**
 * Binds the views ProjectCourseActivity annotates into its fields, so those fields must not be
 * private.
 */
public class ProjectCourseActivity_ViewBinding<T extends ProjectCourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tabLine01 = Utils.findRequiredView(source, R.id.tab_line01, "field 'tabLine01'");
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tabLine02 = Utils.findRequiredView(source, R.id.tab_line02, "field 'tabLine02'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", DecoratorViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.tabLine01 = null;
    target.tvTitle2 = null;
    target.tabLine02 = null;
    target.viewPager = null;
  }
}
