/*
 * Finds the header title, back button, message list and status text of a MsgListActivity in a
 * source view by resource id, stores them in its fields, and nulls them on unbind. unbind clears
 * target before the fields, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class MsgListActivity_ViewBinding<T extends MsgListActivity> implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public MsgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type, so the activity's
    // fields are never null while bound.
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    target.backRel = Utils.findRequiredViewAsType(source, R.id.back_rel, "field 'backRel'", RelativeLayout.class);
    target.msgListView = Utils.findRequiredViewAsType(source, R.id.msg_list_view, "field 'msgListView'", ListView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleTv = null;
    target.backRel = null;
    target.msgListView = null;
    target.status_tv = null;
  }
}
