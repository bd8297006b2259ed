/*
 * Wires CourseProjectFragment's recyclerView, swipeContainer and statusTv to the views with those
 * ids in source and nulls them on unbind; the fields are written directly, so they need package or
 * wider access.
 */
package com.galtalin.renyi.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class CourseProjectFragment_ViewBinding<T extends CourseProjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseProjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If source lacks this id or holds a different view class, ButterKnife throws and names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is reset only after the three fields, a repeated unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeContainer = null;
    target.statusTv = null;

    this.target = null;
  }
}
