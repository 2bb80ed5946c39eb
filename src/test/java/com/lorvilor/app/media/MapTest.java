/*
 * Checks MapActivity as opened from PutCircleActivity and ShareCircleActivity. Places are seeded
 * before each test, a GPS fix is faked through the LocationManager shadow, and the map centre is
 * read back from the AMap camera. The picked place comes back as a result intent and is finally
 * stored with a post on the test server. mapOpened drains the activity's started-for-result queue,
 * and start opens the map from that same intent, so a test must tap and answer permissions before
 * looking for the map.
 */
package com.lorvilor.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.col.s.bc;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.activity.MapActivity;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The map: where the device is, the places near it, an address search, and the pick returned to the post. */
public class MapTest extends MediaBase {

    @Before
    public void places() {
        // The list is cleared first so places from an earlier test do not carry over. Against the
        // fix used below, p1 lies about 0.5 km away, p2 about 0.3 km and p3 nearly 2 km.
        bc.PLACES.clear();
        bc.PLACES.add(place("p1", "人民广场", "黄浦区人民大道", 31.2288, 121.4788));
        bc.PLACES.add(place("p2", "上海博物馆", "黄浦区人民大道201号", 31.2284, 121.4754));
        bc.PLACES.add(place("p3", "外滩", "中山东一路", 31.2400, 121.4900));
    }

    /**
     * Every place gets the same city name, which comes back in the picked title as city·title.
     */
    static PoiItem place(String id, String title, String address, double lat, double lon) {
        PoiItem p = new PoiItem(id, new LatLonPoint(lat, lon), title, address);
        p.setCityName("上海市");
        return p;
    }

    static LatLng centre(Activity map) {
        return ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
    }

    /**
     * Returns the first intent aimed at MapActivity, or null when the queue runs dry. Any other
     * intent met on the way is dropped, so call this once per expected opening.
     */
    static ShadowActivity.IntentForResult mapOpened(Activity from) {
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(MapActivity.class.getName())) return i;
        }
        return null;
    }

    @Test
    public void pickNearbyOrSearchedPlaceForPost() throws Exception {
        UserInfo me = loginAs("13800000001");
        PutCircleActivity put = start(PutCircleActivity.class);
        put.findViewById(R.id.tv_loc).performClick();
        answerPermissions(put, true, true);
        ShadowActivity.IntentForResult open = mapOpened(put);
        // The post screen asks for the map under request code 1001. The same intent is later
        // handed to receiveResult so the result reaches that request.
        assertEquals(1001, open.requestCode);

        MapActivity map = start(MapActivity.class, open.intent);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix at 31.2304, 121.4737 is near p1 and p2, so those two are listed as nearby while
        // p3 is not.
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(5);
        fix.setAltitude(12);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        fix.setExtras(extras);
        // The fixes are fed only once the map has registered for location updates, so they have a
        // listener to reach.
        waitFor("GPS started", () -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // the device's GPS reports its fix every half second until the map has it
        waitWhileTimePasses("the device's location", () -> {
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }, () -> texts(map.getWindow().getDecorView()).contains("人民广场"));
        LatLng c = centre(map);
        // A tolerance of 0.01 degrees, about 1 km, accepts a centre near the fix rather than
        // exactly on it.
        assertEquals(31.2304, c.latitude, 0.01);
        assertEquals(121.4737, c.longitude, 0.01);
        // The position is also kept in SpUtils under loc. Only the leading latitude digits 31.2
        // are checked, so the stored format is left free.
        assertTrue(SpUtils.getInstance().getString("loc", null).contains("31.2"));
        List<String> shown = texts(map.getWindow().getDecorView());
        // The nearby list offers a no-location choice and holds p2, but leaves out p3, which only
        // the search below finds.
        assertTrue(shown.contains("不显示位置"));
        assertTrue(shown.contains("上海博物馆"));
        assertFalse(shown.contains("外滩"));

        ((EditText) map.findViewById(R.id.et_search)).setText("外滩");
        // Typing alone starts the search. Its hits land in rv_address while the nearby list
        // rv_address2 is hidden.
        waitFor("search result", () -> texts(map.findViewById(R.id.rv_address)).contains("中山东一路"));
        assertEquals(View.GONE, map.findViewById(R.id.rv_address2).getVisibility());
        // No row is tapped, yet the result is p3, the only search hit. It comes back with its
        // city-joined title, its address and its exact coordinates.
        clickText(map.getWindow().getDecorView(), "确定");
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("上海市·外滩", picked.getStringExtra("title"));
        assertEquals("中山东一路", picked.getStringExtra("address"));
        assertEquals(31.24, picked.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(121.49, picked.getDoubleExtra("lon", 0), 1e-9);

        // The result goes back under the request that opened the map, and the post screen then
        // shows the picked title in tv_loc.
        shadowOf(put).receiveResult(open.intent, Activity.RESULT_OK, picked);
        assertEquals("上海市·外滩", ((TextView) put.findViewById(R.id.tv_loc)).getText().toString());

        // opened again: the last fix places the map at once, and a nearby place is picked
        put.findViewById(R.id.tv_loc).performClick();
        // This time there is no permission answer, because the grant from the first round stays on
        // the shadow application, so the map opens after a short settle.
        settle(100);
        open = mapOpened(put);
        MapActivity again = start(MapActivity.class, open.intent);
        waitFor("nearby places", () -> texts(again.findViewById(R.id.rv_address2)).contains("人民广场"));
        RecyclerView nearby = again.findViewById(R.id.rv_address2);
        // Tapping the row that holds p1's title makes p1 the pick, as the result below shows.
        for (int i = 0; i < nearby.getChildCount(); i++) {
            if (texts(nearby.getChildAt(i)).contains("人民广场")) nearby.getChildAt(i).performClick();
        }
        clickText(again.getWindow().getDecorView(), "确定");
        picked = shadowOf(again).getResultIntent();
        assertEquals("上海市·人民广场", picked.getStringExtra("title"));
        assertEquals(31.2288, picked.getDoubleExtra("lat", 0), 1e-9);
        shadowOf(put).receiveResult(open.intent, Activity.RESULT_OK, picked);
        assertEquals("上海市·人民广场", ((TextView) put.findViewById(R.id.tv_loc)).getText().toString());
        ((EditText) put.findViewById(R.id.et_content)).setText("在外滩");
        clickText(put.getWindow().getDecorView(), "发布");
        waitFor("post published", put::isFinishing);
        // This user's newest post comes first. Its place fields hold p1's title, address and
        // coordinates, with the latitude under dimension.
        JSONObject post = call("GET", "/home/api/v1/circle/query?currentUserId=" + me.getUuid() + "&pageNo=1&pageSize=10", null)
                .getJSONObject("data").getJSONArray("result").getJSONObject(0);
        assertEquals("在外滩", post.getString("text"));
        assertEquals("上海市·人民广场", post.getString("place"));
        assertEquals("黄浦区人民大道", post.getString("address"));
        assertEquals(31.2288, post.getDoubleValue("dimension"), 1e-9);
        assertEquals(121.4788, post.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void givenPointShownWithoutSearch() {
        // needLoc false, with a given point, title and address, makes the map show only that
        // point.
        Intent intent = new Intent(app(), MapActivity.class).putExtra("needLoc", false)
                .putExtra("latLng", new LatLng(31.2288, 121.4788)).putExtra("locTitle", "人民广场").putExtra("locAddress", "黄浦区人民大道");
        // The screen is built with an ActivityController rather than start, so the test can drive
        // pause, stop and destroy itself.
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, intent).setup();
        MapActivity map = screen.get();
        settle(300);
        LatLng c = centre(map);
        assertEquals(31.2288, c.latitude, 1e-5);
        assertEquals(121.4788, c.longitude, 1e-5);
        // In this mode there is no search bar, no nearby list and no confirm button, and no
        // location listener is registered.
        assertEquals(View.GONE, map.findViewById(R.id.search_maps_bar).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.rv_address2).getVisibility());
        assertFalse(texts(map.getWindow().getDecorView()).contains("确定"));
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // closed: the map is destroyed with the screen
        AMap shown = ((MapView) map.findViewById(R.id.map)).getMap();
        screen.pause().stop().destroy();
        assertNull(shown.getCameraPosition());
    }

    @Test
    public void locationRefusedOnPostAndShare() {
        PutCircleActivity put = start(PutCircleActivity.class);
        put.findViewById(R.id.tv_loc).performClick();
        // Denied once but askable again: the location toast is shown and no map is started.
        answerPermissions(put, false, true);
        assertEquals("无法使用该功能，请去设置开启定位权限", latestToast());
        assertNull(mapOpened(put));

        ShareCircleActivity share = start(ShareCircleActivity.class, new Intent(app(), ShareCircleActivity.class)
                .putExtra("title", "t").putExtra("url", "https://x.example/a"));
        // The count is taken before the tap, so any new toast would show as a higher count.
        int toasts = ShadowToast.shownToastCount();
        share.findViewById(R.id.tv_loc).performClick();
        // A denial with no rationale to show is Android's sign of a permanent refusal.
        answerPermissions(share, false, false);
        // refused for good: the code says nothing and opens no map
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(mapOpened(share));
    }
}
