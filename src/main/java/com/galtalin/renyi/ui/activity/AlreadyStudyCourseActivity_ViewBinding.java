/*
 * Fills AlreadyStudyCourseActivity's ten view fields from the view tree, and nulls them in unbind.
 * The views include a header image, text fields, a Toolbar inside a CollapsingToolbarLayout and
 * AppBarLayout, a cover image, and a phone row. Each lookup is required and type-checked, so a
 * missing id or a wrong class stops construction. The constructor must run before unbind, and
 * unbind only once.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class AlreadyStudyCourseActivity_ViewBinding<T extends AlreadyStudyCourseActivity> implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind relies on this.
   */
  protected T target;

  @UiThread
  public AlreadyStudyCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
    // This is the support-library Toolbar from android.support.v7, so the layout must hold that
    // class and not the platform Toolbar.
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.collaps = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'collaps'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The phone row is bound as a RelativeLayout, separate from the phone TextView above.
    target.takePhoneLayout = Utils.findRequiredViewAsType(source, R.id.take_phone_layout, "field 'takePhoneLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImage = null;
    target.name = null;
    target.type = null;
    target.titlebar = null;
    target.tbToolbar = null;
    target.coverImage = null;
    target.collaps = null;
    target.appbar = null;
    target.phone = null;
    target.takePhoneLayout = null;

    // Reset last, after every field is nulled.
    this.target = null;
  }
}
