/*
 * Connects the views of the student-list fragment to its fields with Butter Knife. The constructor
 * looks up each view id in source and assigns it to the matching field of target. unbind sets
 * those fields back to null and releases target, so it can run only once.
 */
package com.galtalin.renyi.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class TeacherStruntFragment_ViewBinding<T extends TeacherStruntFragment> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public TeacherStruntFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that error.
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    target.onlineListView = Utils.findRequiredViewAsType(source, R.id.online_list_view, "field 'onlineListView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.searchimage = Utils.findRequiredViewAsType(source, R.id.searchimage, "field 'searchimage'", ImageView.class);
    target.headViewTitle = Utils.findRequiredViewAsType(source, R.id.head_view_title, "field 'headViewTitle'", RelativeLayout.class);
    target.type01 = Utils.findRequiredViewAsType(source, R.id.type01, "field 'type01'", TextView.class);
    target.typeimage01 = Utils.findRequiredViewAsType(source, R.id.typeimage01, "field 'typeimage01'", ImageView.class);
    target.rel01 = Utils.findRequiredViewAsType(source, R.id.rel01, "field 'rel01'", RelativeLayout.class);
    target.type02 = Utils.findRequiredViewAsType(source, R.id.type02, "field 'type02'", TextView.class);
    target.typeimage02 = Utils.findRequiredViewAsType(source, R.id.typeimage02, "field 'typeimage02'", ImageView.class);
    target.rel02 = Utils.findRequiredViewAsType(source, R.id.rel02, "field 'rel02'", RelativeLayout.class);
    target.type03 = Utils.findRequiredViewAsType(source, R.id.type03, "field 'type03'", TextView.class);
    target.typeimage03 = Utils.findRequiredViewAsType(source, R.id.typeimage03, "field 'typeimage03'", ImageView.class);
    target.rel03 = Utils.findRequiredViewAsType(source, R.id.rel03, "field 'rel03'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the fragment holds no views after unbinding.
    target.headView = null;
    target.onlineListView = null;
    target.title = null;
    target.searchimage = null;
    target.headViewTitle = null;
    target.type01 = null;
    target.typeimage01 = null;
    target.rel01 = null;
    target.type02 = null;
    target.typeimage02 = null;
    target.rel02 = null;
    target.type03 = null;
    target.typeimage03 = null;
    target.rel03 = null;
    target.tabLayout = null;
    target.statusTv = null;
    target.swipeContainer = null;

    // Cleared last, so the check above catches a repeated call.
    this.target = null;
  }
}
