/*
 * Binds a CommunionFragment's view fields to the views with matching ids under a given root, and
 * later clears them. The constructor looks up each id under source and casts the view to its
 * field's type. unbind sets the same fields to null and then drops target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.galtalin.renyi.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.renyi.R;

public class CommunionFragment_ViewBinding<T extends CommunionFragment> implements Unbinder {
	/**
	 * The bound fragment; it becomes null once unbind has run, which is how a repeated unbind is
	 * detected.
	 */
	protected T target;

	@UiThread
	public CommunionFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is required; the quoted string names the field in the error raised when the
		// view is missing or is of another type.
		target.tabRecyelerview = Utils.findRequiredViewAsType(source, R.id.tab_recyelerview, "field 'tabRecyelerview'", RecyclerView.class);
		target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
		target.recyelerview = Utils.findRequiredViewAsType(source, R.id.recyelerview, "field 'recyelerview'", RecyclerView.class);
		target.candrel = Utils.findRequiredViewAsType(source, R.id.candrel, "field 'candrel'", RelativeLayout.class);
		target.timetv = Utils.findRequiredViewAsType(source, R.id.timetv, "field 'timetv'", TextView.class);
		target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
		target.lefrel = Utils.findRequiredViewAsType(source, R.id.lefrel, "field 'lefrel'", RelativeLayout.class);
		target.rigrel = Utils.findRequiredViewAsType(source, R.id.rigrel, "field 'rigrel'", RelativeLayout.class);
		target.relLayout = Utils.findRequiredViewAsType(source, R.id.rel_layout, "field 'relLayout'", RelativeLayout.class);
		target.tabRel = Utils.findRequiredViewAsType(source, R.id.tab_rel, "field 'tabRel'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Checked before any field is touched, so a repeated call changes nothing before it
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tabRecyelerview = null;
		target.headView = null;
		target.recyelerview = null;
		target.candrel = null;
		target.timetv = null;
		target.statusTv = null;
		target.lefrel = null;
		target.rigrel = null;
		target.relLayout = null;
		target.tabRel = null;

		// Cleared only after all ten fields, since the fields are reached through the local copy
		// of target.
		this.target = null;
	}
}
