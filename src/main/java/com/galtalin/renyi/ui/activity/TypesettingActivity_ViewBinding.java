package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

/**
 * Binds the views TypesettingActivity annotates into its fields, so those fields must not be
 * private.
 */
public class TypesettingActivity_ViewBinding<T extends TypesettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TypesettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.news_list_view, "field 'newsListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListView = null;
  }
}
