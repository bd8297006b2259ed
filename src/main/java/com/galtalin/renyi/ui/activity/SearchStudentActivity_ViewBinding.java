/*
 * Connects five view fields of a SearchStudentActivity to views looked up by id in a source view,
 * and nulls them again on unbind. Each findRequiredViewAsType call fails with a message naming the
 * field if the view is absent or has another type. Unbind can succeed once; calling it again
 * throws.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class SearchStudentActivity_ViewBinding<T extends SearchStudentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchStudentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", EditText.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.searchimage = Utils.findRequiredViewAsType(source, R.id.searchimage, "field 'searchimage'", ImageView.class);
    // The view with id recyclerView fills the field recyclerViewList, which the activity uses for
    // the result list.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backRel = null;
    target.tv = null;
    target.status = null;
    target.searchimage = null;
    target.recyclerViewList = null;

    // Releasing the activity reference lets it be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
