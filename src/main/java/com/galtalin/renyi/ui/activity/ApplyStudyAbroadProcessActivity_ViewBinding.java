/*
 * Fills ApplyStudyAbroadProcessActivity's recyclerView field from the view tree and nulls it in
 * unbind. The lookup is required and type-checked, and unbind may run only once.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class ApplyStudyAbroadProcessActivity_ViewBinding<T extends ApplyStudyAbroadProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyStudyAbroadProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
