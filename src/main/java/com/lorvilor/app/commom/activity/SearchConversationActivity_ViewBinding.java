/*
 * Binds SearchConversationActivity's search field and list by id and routes clicks on the cancel
 * view to onViewClicked through a debouncing listener. unbind clears both fields and detaches that
 * listener, and it may be called only once.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class SearchConversationActivity_ViewBinding implements Unbinder {
    private SearchConversationActivity target;

    private View cancelView;

    @UiThread
    public SearchConversationActivity_ViewBinding(SearchConversationActivity target) {
        // Without an explicit source, views are searched in the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchConversationActivity_ViewBinding(final SearchConversationActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // tv_cancel has no field; it is kept only so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no arguments, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchConversationActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recyclerView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
