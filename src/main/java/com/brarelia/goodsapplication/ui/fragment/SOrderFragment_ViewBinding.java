/*
 * Connects SOrderFragment to its layout. The constructor looks up rc_list and swipeLayout in the
 * given root view and stores them in the fragment's fields. unbind() sets those fields to null and
 * clears the target, so views cannot be reached after teardown.
 */
package com.brarelia.goodsapplication.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelia.goodsapplication.R;

public class SOrderFragment_ViewBinding implements Unbinder {
  private SOrderFragment target;

  @UiThread
  public SOrderFragment_ViewBinding(SOrderFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes this lookup throw instead of returning
    // null.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOrderFragment target = this.target;
    // Clearing target first makes a second unbind() call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
    target.swipeLayout = null;
  }
}
