/*
 * Fills CalendarActivity's eight view fields from the view tree, and nulls them in unbind. The
 * views are clickable RelativeLayouts (sel, up, next, back), year, today and month text, and a
 * ViewPager. Every lookup is required and type-checked, so a missing id or wrong class stops
 * construction. unbind may run only once.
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

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.selRel = Utils.findRequiredViewAsType(source, R.id.sel_rel, "field 'selRel'", RelativeLayout.class);
    target.upRel = Utils.findRequiredViewAsType(source, R.id.up_rel, "field 'upRel'", RelativeLayout.class);
    // The field is yearTv, but the layout id is R.id.year, so renaming either side breaks the
    // link.
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearTv'", TextView.class);
    target.nextRel = Utils.findRequiredViewAsType(source, R.id.next_rel, "field 'nextRel'", RelativeLayout.class);
    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    // The support-library ViewPager from android.support.v4 is expected here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selRel = null;
    target.upRel = null;
    target.yearTv = null;
    target.nextRel = null;
    target.backRel = null;
    target.today = null;
    target.viewpager = null;
    target.monthTv = null;

    // Cleared only after all eight fields are nulled.
    this.target = null;
  }
}
