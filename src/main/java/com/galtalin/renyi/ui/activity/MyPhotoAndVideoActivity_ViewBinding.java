/*
 * Binds the five views of MyPhotoAndVideoActivity's layout to its fields by id and clears them
 * again. The constructor looks up each id inside the given source view and casts it to the field's
 * type. ButterKnife's required lookup fails when an id is absent. unbind nulls the same fields and
 * the stored target.
 */
package com.galtalin.renyi.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;
import com.galtalin.renyi.view.MyGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class MyPhotoAndVideoActivity_ViewBinding<T extends MyPhotoAndVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPhotoAndVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lookAll = Utils.findRequiredViewAsType(source, R.id.look_all, "field 'lookAll'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.picStatus = Utils.findRequiredViewAsType(source, R.id.pic_status, "field 'picStatus'", TextView.class);
    target.videoStatus = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'videoStatus'", TextView.class);
    target.videocontroller = Utils.findRequiredViewAsType(source, R.id.videocontroller1, "field 'videocontroller'", JCVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these are nulled, the activity's null checks make late network replies skip their view
    // updates.
    target.lookAll = null;
    target.gridView = null;
    target.picStatus = null;
    target.videoStatus = null;
    target.videocontroller = null;

    this.target = null;
  }
}
