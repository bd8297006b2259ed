/*
 * Copies PostHomeworkActivity's header views and its two edit fields out of the inflated source
 * into the activity's fields, and nulls them in unbind.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

/**
 * Binds the views PostHomeworkActivity annotates into its fields, so those fields must not be
 * private.
 */
public class PostHomeworkActivity_ViewBinding<T extends PostHomeworkActivity> implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated.
   */
  @UiThread
  public PostHomeworkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    // The header's op_rel container and its op_tv label are bound separately.
    target.opRel = Utils.findRequiredViewAsType(source, R.id.op_rel, "field 'opRel'", RelativeLayout.class);
    target.opTv = Utils.findRequiredViewAsType(source, R.id.op_tv, "field 'opTv'", TextView.class);
    // The two EditTexts hold the typed title and text; reading them after unbind fails because the
    // fields are null.
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleEdit'", EditText.class);
    target.infoEdit = Utils.findRequiredViewAsType(source, R.id.info_edit, "field 'infoEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call is caught above.
    this.target = null;

    target.headTitleTv = null;
    target.backRel = null;
    target.opRel = null;
    target.opTv = null;
    target.titleEdit = null;
    target.infoEdit = null;
  }
}
