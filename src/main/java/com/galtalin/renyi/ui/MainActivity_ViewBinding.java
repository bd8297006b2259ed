/*
 * Fills MainActivity's view fields from a view tree, and clears them again in unbind. The
 * constructor looks up each id in source and stores the typed view in the matching field of
 * target. unbind nulls those same fields and then drops its own target reference. The fields form
 * four groups (comm, msg, group, personal), each with a Nor image, an Hl image and a text view,
 * plus one LinearLayout. The constructor has to run first, and unbind may run only once.
 */
package com.galtalin.renyi.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The object whose fields are filled. It is set in the constructor and becomes null after
   * unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // is not the given class. The quoted text names the field in that message.
    target.commImageNor = Utils.findRequiredViewAsType(source, R.id.comm_image_nor, "field 'commImageNor'", ImageView.class);
    target.commTv = Utils.findRequiredViewAsType(source, R.id.comm_tv, "field 'commTv'", TextView.class);
    target.msgImageNor = Utils.findRequiredViewAsType(source, R.id.msg_image_nor, "field 'msgImageNor'", ImageView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.groupImageNor = Utils.findRequiredViewAsType(source, R.id.group_image_nor, "field 'groupImageNor'", ImageView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.group_tv, "field 'groupTv'", TextView.class);
    target.personalImageNor = Utils.findRequiredViewAsType(source, R.id.personal_image_nor, "field 'personalImageNor'", ImageView.class);
    target.personalTv = Utils.findRequiredViewAsType(source, R.id.personal_tv, "field 'personalTv'", TextView.class);
    target.commImageHl = Utils.findRequiredViewAsType(source, R.id.comm_image_hl, "field 'commImageHl'", ImageView.class);
    target.msgImageHl = Utils.findRequiredViewAsType(source, R.id.msg_image_hl, "field 'msgImageHl'", ImageView.class);
    target.groupImageHl = Utils.findRequiredViewAsType(source, R.id.group_image_hl, "field 'groupImageHl'", ImageView.class);
    target.personalImageHl = Utils.findRequiredViewAsType(source, R.id.personal_image_hl, "field 'personalImageHl'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commImageNor = null;
    target.commTv = null;
    target.msgImageNor = null;
    target.msgTv = null;
    target.groupImageNor = null;
    target.groupTv = null;
    target.personalImageNor = null;
    target.personalTv = null;
    target.commImageHl = null;
    target.msgImageHl = null;
    target.groupImageHl = null;
    target.personalImageHl = null;
    target.layout = null;

    // Cleared only after every field is nulled, so the guard above rejects any later call.
    this.target = null;
  }
}
