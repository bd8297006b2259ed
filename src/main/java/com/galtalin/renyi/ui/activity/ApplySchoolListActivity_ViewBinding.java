/*
 * Looks up the list view and status text of ApplySchoolListActivity by id under the given root
 * view and stores them in its fields; unbind sets both back to null.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class ApplySchoolListActivity_ViewBinding<T extends ApplySchoolListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplySchoolListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.applyListView = Utils.findRequiredViewAsType(source, R.id.apply_list_view, "field 'applyListView'", ListView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyListView = null;
    target.statusTv = null;

    this.target = null;
  }
}
