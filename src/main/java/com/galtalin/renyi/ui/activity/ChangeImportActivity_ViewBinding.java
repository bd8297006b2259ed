/*
 * Binds four layout views by id into ChangeImportActivity's fields and clears them again.
 * Utils.findRequiredViewAsType looks a view up and casts it to the given type, and the string
 * names the field in its error message. unbind may run only once.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class ChangeImportActivity_ViewBinding<T extends ChangeImportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeImportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.importenttv = Utils.findRequiredViewAsType(source, R.id.importenttv, "field 'importenttv'", EditText.class);
    target.homworktv = Utils.findRequiredViewAsType(source, R.id.homworktv, "field 'homworktv'", EditText.class);
    target.pingtv = Utils.findRequiredViewAsType(source, R.id.pingtv, "field 'pingtv'", EditText.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.importenttv = null;
    target.homworktv = null;
    target.pingtv = null;
    target.okTv = null;

    // Dropping the target makes a repeated unbind fail instead of silently doing nothing.
    this.target = null;
  }
}
