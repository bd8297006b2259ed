/*
 * Binds the five views of MyStudentAlreadyStuActivity's header and pager to its fields by id and
 * clears them again. The two underline fields are plain Views and need no cast, while the titles
 * and the pager are cast to their field types. unbind nulls every field and the target, so a
 * second call throws.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;
import com.galtalin.renyi.view.DecoratorViewPager;

public class MyStudentAlreadyStuActivity_ViewBinding<T extends MyStudentAlreadyStuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyStudentAlreadyStuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tabLine01 = Utils.findRequiredView(source, R.id.tab_line01, "field 'tabLine01'");
    target.tabLine02 = Utils.findRequiredView(source, R.id.tab_line02, "field 'tabLine02'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", DecoratorViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tabLine01 = null;
    target.tabLine02 = null;
    target.viewPager = null;

    this.target = null;
  }
}
