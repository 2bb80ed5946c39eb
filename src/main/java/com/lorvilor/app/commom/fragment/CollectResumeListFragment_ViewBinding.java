/*
 * Assigns CollectResumeListFragment's swipeRefresh and recyclerView from the layout in the
 * constructor, and sets them back to null in unbind.
 */
package com.lorvilor.app.commom.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;

public class CollectResumeListFragment_ViewBinding implements Unbinder {
    private CollectResumeListFragment target;

    @UiThread
    public CollectResumeListFragment_ViewBinding(CollectResumeListFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has a different type, and the message uses the
        // quoted field name.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectResumeListFragment target = this.target;
        // Guards against a second unbind, which finds target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
    }
}
