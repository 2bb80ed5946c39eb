// Stand-in for RongCloud IMKit's ProviderContainerView (not served): holds the content view a provider made for a list row.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view the provider made for this container, made once per provider. */
    public <T extends IContainerItemProvider> View inflate(T provider) {
        View v = getChildCount() > 0 ? getChildAt(0) : null;
        if (v == null || v.getTag() != provider) {
            removeAllViews();
            v = provider.newView(getContext(), this);
            v.setTag(provider);
            addView(v);
        }
        return v;
    }
}
