/*
 * Binds four views of a MessageHestoryActivity into its fields when constructed and clears them in
 * unbind. Butter Knife's findRequiredViewAsType looks each view up by id and type in the source
 * view, and throws if one is missing or of another type.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class MessageHestoryActivity_ViewBinding<T extends MessageHestoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageHestoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.no_layout, "field 'noLayout'", RelativeLayout.class);
    target.changeLayout = Utils.findRequiredViewAsType(source, R.id.change_layout, "field 'changeLayout'", RelativeLayout.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTitleTv = null;
    target.noLayout = null;
    target.changeLayout = null;
    target.status_tv = null;

    this.target = null;
  }
}
