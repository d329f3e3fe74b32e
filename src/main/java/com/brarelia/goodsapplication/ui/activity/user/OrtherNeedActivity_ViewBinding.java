/*
 * Binds OrtherNeedActivity's views for ButterKnife. The one-argument constructor binds against the
 * window's decor view. The two-argument constructor looks up each view by id and assigns it into
 * the activity's fields. unbind clears those fields again.
 */
package com.brarelia.goodsapplication.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarelia.goodsapplication.R;

public class OrtherNeedActivity_ViewBinding implements Unbinder {
    private OrtherNeedActivity target;

    @UiThread
    public OrtherNeedActivity_ViewBinding(OrtherNeedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrtherNeedActivity_ViewBinding(OrtherNeedActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing, and the typed variants also throw if the
        // view is of another class.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrtherNeedActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.tvTitle = null;
        target.tvConsult = null;
        target.rcList = null;
        target.tvBtn = null;
    }
}
