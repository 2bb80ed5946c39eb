/*
 * Lets the user pick a place on an AMap 2D map, or just view a given one, and returns the pick to
 * the caller. In pick mode a one-shot location fix moves the camera, and each finished camera move
 * runs a 1000 m nearby POI search whose results fill the nearby list and the centre marker. Typing
 * in the search box instead runs a keyword search into a second list. The shared isCameraSearch
 * flag tells onPoiSearched which list a reply belongs to, and confirmSelection reads the selected
 * row of whichever list is showing. In view mode the map stays on the passed point with its title
 * and address.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.adapter.SearchAddressAdapter;
import com.lorvilor.app.utils.LogUtils;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.LastItemDecoration;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements AMapLocationListener, LocationSource, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.titlebar)
    ToolBar titlebar;
    @BindView(R.id.search_maps_bar)
    LinearLayout search_maps_bar;
    @BindView(R.id.map)
    MapView mMapView = null;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.rv_address2)
    RecyclerView rvAddress2;

    /**
     * Map controller taken from mMapView once in initData; the camera, the marker and the
     * listeners all go through it.
     */
    AMap aMap;
    AMapLocationClient locationClient = null;
    UiSettings uiSettings;
    MarkerOptions markerOptions;
    /**
     * The single centre marker; showMarker removes it before adding a new one, so at most one
     * exists at a time.
     */
    Marker centerMarker;
    /**
     * Current selection returned by confirmSelection. It is set from the first POI of each nearby
     * search and overwritten from the chosen row on confirm; before any result it keeps its
     * defaults of 0.0 and null.
     */
    double latitude, longitude;
    String title, address;
    /**
     * City code of the last location fix, passed to every POI query; it is null until
     * onLocationChanged has run.
     */
    String cityCode;
    boolean isCameraSearch; //搜索方式是否为相机移动搜索
    boolean needLocation; //是否需要定位到当前位置
    String locTitle;//获取传递过来的位置标题，用于查看位置时
    String locAddress; //获取传递过来的位置地址，用于查看位置时

    private PoiSearch poiSearch;
    private String poiTypeFilter = "政府机构及社会团体|公司企业|道路附属设施|地名地址信息|公共设施|风景名胜|科教文化服务|交通设施服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|";
    /**
     * Backing lists shared with the two adapters built in initData, so they are changed in place
     * and followed by a notify call rather than reassigned.
     */
    List<PoiItem> searchResults = new ArrayList<>();
    List<PoiItem> nearbyResults = new ArrayList<>();
    SearchAddressAdapter searchResultAdapter, nearbyAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_map; //设置布局 id
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * The listener is not stored, so the map's location source gets no positions from here; fixes
     * arrive through locationClient in onLocationChanged instead.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs when a camera move finishes and searches around the new centre. Setting the flag first
     * makes searchPoi use a page of 10 and routes the reply to the nearby list.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogUtils.log("onCameraChangeFinish");
        isCameraSearch = true;
        searchPoi(toLatLonPoint(cameraPosition.target), null);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        LogUtils.log("onLocationChanged");
        // Replies with any other code leave both lists and the selection unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The flag is read when the reply arrives, so it reflects whichever search was started
            // last.
            if (isCameraSearch) {
                if (poiResult != null && poiResult.getPois().size() > 0) {
                    // The bound set in searchPoi asks for distance sorting, so this is the nearest
                    // hit; it becomes the current selection and the marker position.
                    PoiItem poiItem = poiResult.getPois().get(0);
                    latitude = poiItem.getLatLonPoint().getLatitude();
                    longitude = poiItem.getLatLonPoint().getLongitude();
                    title = poiItem.getTitle();
                    address = poiItem.getSnippet();
                    LatLng pos = toLatLng(poiItem.getLatLonPoint());
                    //移动地图中心点时，若传入的标题/地址非空，则优先显示传入的查看位置的标题/地址
                    String markerTitle = locTitle == null ? poiItem.getTitle() : locTitle;
                    String markerAddress = locAddress == null ? poiItem.getSnippet() : locAddress;
                    showMarker(pos, markerTitle, markerAddress);
                    List<PoiItem> poiItems = poiResult.getPois();
                    nearbyResults.clear();
                    // Row 0 is a blank item at (0,0) with empty id, title and snippet, placed
                    // before the results and selected by default. confirmSelection reads it like
                    // any other row, so its empty title gives an empty title result.
                    nearbyResults.add(new PoiItem("", new LatLonPoint(0, 0), "", ""));
                    nearbyResults.addAll(poiItems);
                    nearbyAdapter.setSelectedPosition(0);
                    nearbyAdapter.notifyDataSetChanged();
                }
            } else {
                // The list is cleared before the null check, so earlier matches do not stay on
                // screen when a search returns nothing.
                searchResults.clear();
                if (poiResult != null) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    searchResults.addAll(poiItems);
                    searchResultAdapter.setSelectedPosition(0); //默认搜索到的第一个地点被选中
                    searchResultAdapter.notifyDataSetChanged();
                } else {
                    searchResultAdapter.notifyDataSetChanged();
                    ToastIos.getInstance().show("无搜索结果");
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        // unbind() in super.onDestroy() nulls mMapView, so the map is destroyed first.
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.log("onLocationChanged");
        if (aMapLocation != null) {
            cityCode = aMapLocation.getCityCode();
            LatLng pos = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            SpUtils.getInstance().put("loc", JSON.toJSONString(pos));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(pos));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops any pending one-shot request; onResume does not start it again.
        locationClient.stopLocation();
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // needLoc defaults to true, so callers must pass false to get view mode, which then uses
        // the latLng, locTitle and locAddress extras.
        needLocation = getIntent().getBooleanExtra("needLoc", true);
        LatLng loc = getIntent().getParcelableExtra("latLng");
        locTitle = getIntent().getStringExtra("locTitle");
        locAddress = getIntent().getStringExtra("locAddress");
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        uiSettings = aMap.getUiSettings();
        // Panning is allowed only in pick mode; in view mode the map stays on the given point.
        uiSettings.setScrollGesturesEnabled(needLocation);
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        // Zoom 16 is set before any centring, and the later changeLatLng moves keep that zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationStyle(locationStyle);
        aMap.setLocationSource(this);
        aMap.setOnCameraChangeListener(this); //监听地图移动事件
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this); //设置定位回调监听

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Single fix per startLocation call. locationOption is applied only when needLocation is true.
        locationOption.setOnceLocation(true); //设置是否只定位一次
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setNeedAddress(true);//设置是否返回地址信息

        LastItemDecoration searchDivider = new LastItemDecoration(this, DividerItemDecoration.VERTICAL);
        searchDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rvAddress.addItemDecoration(searchDivider);
        LastItemDecoration nearbyDivider = new LastItemDecoration(this, DividerItemDecoration.VERTICAL);
        nearbyDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        rvAddress2.addItemDecoration(nearbyDivider);


        searchResultAdapter = new SearchAddressAdapter(searchResults, false);
        nearbyAdapter = new SearchAddressAdapter(nearbyResults, true);
        rvAddress.setAdapter(searchResultAdapter);
        rvAddress2.setAdapter(nearbyAdapter);

        // Pick mode enables the location layer and button, and is the only place locationOption is
        // applied to the client.
        if (locationClient != null && needLocation) {
            aMap.setMyLocationEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);
            locationClient.setLocationOption(locationOption);
            // A position cached by an earlier fix centres the map and an untitled marker at once,
            // before the new fix arrives. The empty title hides the marker's address panel.
            String savedLoc = SpUtils.getInstance().getString("loc", null);
            if (savedLoc != null) {
                JSONObject savedLatLng = JSON.parseObject(savedLoc);
                LatLng pos = new LatLng(savedLatLng.getDoubleValue("latitude"), savedLatLng.getDoubleValue("longitude"));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(pos));
                showMarker(pos, "", "");
            }
            // Restarts the client so that a new one-shot request is issued.
            locationClient.stopLocation();
            locationClient.startLocation();
        } else {
            aMap.setMyLocationEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            titlebar.setRightVisiable(View.GONE);
            search_maps_bar.setVisibility(View.GONE);
            rvAddress2.setVisibility(View.GONE);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(loc));
            //显示传入的查看位置的标题/地址
            showMarker(loc, locTitle, locAddress);
        }


        titlebar.setRightClick(v -> {
            confirmSelection();
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCameraSearch = false;
                String keyword = etSearch.getText().toString().trim();
                searchPoi(null, keyword);
                if (keyword.length() > 0) {
                    rvAddress.setVisibility(View.VISIBLE);
                    rvAddress2.setVisibility(View.GONE);
                } else {
                    rvAddress.setVisibility(View.GONE);
                    rvAddress2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 点确定时最终或当前地点信息
     */
    private void confirmSelection() {
        // Which list is read follows the search box, matching the list afterTextChanged made
        // visible. If that list is empty, the fields set by the last nearby search are returned
        // unchanged.
        if (etSearch.getText().length() > 0) {
            if (searchResults.size() > 0) {
                PoiItem item = searchResults.get(searchResultAdapter.getSelectedPosition());
                latitude = item.getLatLonPoint().getLatitude();
                longitude = item.getLatLonPoint().getLongitude();
                // Example: city name A and title B give the title A·B. An empty title, as on the
                // blank nearby row, gives an empty string without the city.
                title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getCityName() + "·" + item.getTitle();
                address = item.getSnippet();
            }
        } else if (nearbyResults.size() > 0) {
            PoiItem item = nearbyResults.get(nearbyAdapter.getSelectedPosition());
            latitude = item.getLatLonPoint().getLatitude();
            longitude = item.getLatLonPoint().getLongitude();
            title = TextUtils.isEmpty(item.getTitle()) ? "" : item.getCityName() + "·" + item.getTitle();
            address = item.getSnippet();
        }
        // The result extras are lat, lon, title and address, delivered with RESULT_OK before the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Builds a one-page query scoped to cityCode with an empty type. Given a point, the search is
     * limited to a 1000 m circle around it with distance sorting; without one it is a plain
     * keyword search. Each call replaces poiSearch, and the reply comes back asynchronously in
     * onPoiSearched.
     */
    private void searchPoi(LatLonPoint latLonPoint, String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(isCameraSearch ? 10 : 20);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (latLonPoint != null) {
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 1000, true);
            poiSearch.setBound(searchBound);
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * Replaces the centre marker with one drawn from an inflated view and pins it just above the
     * screen centre. Example: on a 1080×1920 display where dp2px(24) is 72, x is 540 and y is 960
     * − 72 = 888. The anchor puts the point 70% down the view on that pixel.
     */
    private void showMarker(LatLng pos, String title, String address) {
        if (centerMarker != null)
            centerMarker.remove();
        WindowManager wm = getWindowManager();
        int x = wm.getDefaultDisplay().getWidth() / 2;
        int y = wm.getDefaultDisplay().getHeight() / 2 - ScreenUtils.dp2px(24);
        markerOptions = new MarkerOptions();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.view_map_market, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout ll_address = v.findViewById(R.id.ll_address);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_address = v.findViewById(R.id.tv_address);
        // A null or empty title hides the address panel, as for the untitled marker shown from the
        // cached position.
        if (TextUtils.isEmpty(title)) {
            ll_address.setVisibility(View.GONE);
        } else {
            ll_address.setVisibility(View.VISIBLE);
        }
        tv_title.setText(title);
        tv_address.setText(address);
        markerOptions.icon(BitmapDescriptorFactory.fromView(v))
                .anchor(0.5f, 0.7f);

        centerMarker = aMap.addMarker(markerOptions);
        // Calling setPositionByPixels after setPosition fixes the marker at that screen pixel, so
        // it stays at the centre while the map moves beneath it.
        centerMarker.setPosition(pos);//修改Marker位置。
        centerMarker.setPositionByPixels(x, y);
        mMapView.invalidate();
        CameraUpdateFactory.zoomTo(16);
    }


    /**
     * Converts map-model coordinates to the search-service type, copying latitude and longitude as
     * they are; toLatLng does the reverse.
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
