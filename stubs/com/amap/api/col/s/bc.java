// Stand-in for AMap search's POI search core (com.amap:search 7.9.0; it asks AMap's servers, unreachable here): places kept in memory.
package com.amap.api.col.s;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.interfaces.IPoiSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers {@link PoiSearch} from {@link #PLACES}: keyword (title or address) and category (type),
 * the city when the query limits to it, the circle of a round bound sorted by distance, pages from 1.
 */
public final class bc implements IPoiSearch {
    /** The known places. */
    public static final List<PoiItem> PLACES = new CopyOnWriteArrayList<>();

    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;
    private String language = "zh-CN";

    public bc(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Override
    public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLanguage(String language) {
        this.language = "en".equals(language) ? "en" : "zh-CN";
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public PoiResult searchPOI() throws AMapException {
        boolean round = bound != null && "Bound".equals(bound.getShape()) && bound.getCenter() != null;
        if (query == null || !round && TextUtils.isEmpty(query.getQueryString()) && TextUtils.isEmpty(query.getCategory())) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PLACES) {
            if (!matches(query.getQueryString(), p.getTitle(), p.getSnippet()) || !matches(query.getCategory(), p.getTypeDes(), null)) continue;
            if (query.getCityLimit() && !TextUtils.isEmpty(query.getCity())
                    && !query.getCity().equals(p.getCityCode()) && !query.getCity().equals(p.getCityName())) continue;
            if (round) {
                float[] d = new float[1];
                Location.distanceBetween(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(),
                        p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude(), d);
                if (d[0] > bound.getRange()) continue;
                p.setDistance(Math.round(d[0]));
            }
            found.add(p);
        }
        if (round && bound.isDistanceSort()) found.sort(Comparator.comparingInt(PoiItem::getDistance));
        int size = Math.max(1, query.getPageSize()), page = Math.max(1, query.getPageNum());
        ArrayList<PoiItem> pois = new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        return PoiResult.createPagedResult(query, bound, new ArrayList<>(), new ArrayList<>(), size, (found.size() + size - 1) / size, pois);
    }

    private static boolean matches(String words, String a, String b) {
        if (TextUtils.isEmpty(words)) return true;
        for (String w : words.split("\\|")) {
            if (!w.isEmpty() && (a != null && a.contains(w) || b != null && b.contains(w))) return true;
        }
        return false;
    }

    @Override
    public void searchPOIAsyn() {
        // The whole search runs on the main thread in this stub, while AMap's searchPOIAsyn does
        // the work off the main thread and only hands the result to the listener on it.
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = searchPOI();
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }

    @Override
    public PoiItem searchPOIId(String id) throws AMapException {
        for (PoiItem p : PLACES) {
            if (p.getPoiId().equals(id)) return p;
        }
        throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    @Override
    public void searchPOIIdAsyn(String id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiItem item = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                item = searchPOIId(id);
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) listener.onPoiItemSearched(item, code);
        });
    }

    @Override
    public void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Override
    public void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Override
    public PoiSearch.Query getQuery() {
        return query;
    }

    @Override
    public PoiSearch.SearchBound getBound() {
        return bound;
    }
}
