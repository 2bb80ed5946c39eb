/*
 * Fills MapActivity's six view fields from its inflated layout when constructed, and sets them all
 * back to null on unbind.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lorvilor.app.R;
import com.lorvilor.app.view.ToolBar;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity activity;

    @UiThread
    public MapActivity_ViewBinding(MapActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MapActivity_ViewBinding(MapActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // field name appears in that error.
        activity.titlebar = Utils.findRequiredViewAsType(view, R.id.titlebar, "field 'titlebar'", ToolBar.class);
        activity.search_maps_bar = Utils.findRequiredViewAsType(view, R.id.search_maps_bar, "field 'search_maps_bar'", LinearLayout.class);
        activity.mMapView = Utils.findRequiredViewAsType(view, R.id.map, "field 'mMapView'", MapView.class);
        activity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        activity.rvAddress = Utils.findRequiredViewAsType(view, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        activity.rvAddress2 = Utils.findRequiredViewAsType(view, R.id.rv_address2, "field 'rvAddress2'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.titlebar = null;
            target.search_maps_bar = null;
            target.mMapView = null;
            target.etSearch = null;
            target.rvAddress = null;
            target.rvAddress2 = null;
        }
    }
}
