/*
 * Binds SplashActivity's one button field, enterBtn, from the view tree and clears it in unbind.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.galtalin.renyi.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.enterBtn = Utils.findRequiredViewAsType(source, R.id.enter_btn, "field 'enterBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enterBtn = null;

    this.target = null;
  }
}
