/*
 * Assigns MessageAllActivity's ten bound fields from the inflated view tree, and clears them again
 * when unbind is called. These fields are the three count texts, the three badge layouts, the
 * three tappable rows and the swipe container. Each lookup is required: a missing id or wrong view
 * type fails during binding, and the error message names the field. unbind nulls every field and
 * then its own target reference, so the activity's null checks on sysLayout see the cleared state.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class MessageAllActivity_ViewBinding<T extends MessageAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The row views that receive click listeners are bound here along with the badges they hide.
    target.systemRel = Utils.findRequiredViewAsType(source, R.id.system_rel, "field 'systemRel'", RelativeLayout.class);
    target.courseRel = Utils.findRequiredViewAsType(source, R.id.course_rel, "field 'courseRel'", RelativeLayout.class);
    target.sysNum = Utils.findRequiredViewAsType(source, R.id.sys_num, "field 'sysNum'", TextView.class);
    target.sysLayout = Utils.findRequiredViewAsType(source, R.id.sys_layout, "field 'sysLayout'", RelativeLayout.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.course_num, "field 'courseNum'", TextView.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", RelativeLayout.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.all_num, "field 'allNum'", TextView.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", RelativeLayout.class);
    target.allRel = Utils.findRequiredViewAsType(source, R.id.all_rel, "field 'allRel'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.systemRel = null;
    target.courseRel = null;
    target.sysNum = null;
    target.sysLayout = null;
    target.courseNum = null;
    target.courseLayout = null;
    target.allNum = null;
    target.allLayout = null;
    target.allRel = null;
    target.swipeRefreshLayout = null;

    // Dropping the target reference lets this binder no longer hold the activity.
    this.target = null;
  }
}
