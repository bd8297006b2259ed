/*
 * Binds the seek bar and confirm button by id into ChangeProjectProcessActivity's fields and
 * clears them on unbind; a second unbind throws IllegalStateException.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;
import com.galtalin.renyi.view.seekbarprocess.SignSeekBar;

public class ChangeProjectProcessActivity_ViewBinding<T extends ChangeProjectProcessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeProjectProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SignSeekBar.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared, so unbind runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekBar = null;
    target.okTv = null;

    // Nulling the target is what makes a repeated unbind fail.
    this.target = null;
  }
}
