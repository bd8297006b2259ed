/*
 * Fills AboutAPPActivity's name and versionTv fields from the view tree, and nulls them in unbind.
 * Both views are required TextViews, so construction fails if either id is missing. unbind may run
 * only once.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class AboutAPPActivity_ViewBinding<T extends AboutAPPActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutAPPActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.versionTv = null;

    this.target = null;
  }
}
