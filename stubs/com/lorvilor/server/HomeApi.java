// Stand-in for the app's backend (not to be had): home data, notices, collections, feedback, uploads, app and H5 updates.
package com.lorvilor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static com.lorvilor.server.BackendServer.fail;
import static com.lorvilor.server.BackendServer.ok;
import static com.lorvilor.server.BackendServer.page;

/**
 * Answers the home, talent, notice, feedback, upload and update routes from the seeded Store.
 * Every list, price, code and file it returns is therefore seed data, made up, or something a
 * client sent earlier, not live data.
 */
final class HomeApi {
    private static final String V1 = "/home/api/v1";

    private HomeApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("GET", V1 + "/ads/", r -> ok(where(st.list("ads"), "adsType", r.p("adsType"))));
        s.on("GET", V1 + "/information/home", r -> ok(news(st, r.p("portletCode"), "")));
        s.on("GET", V1 + "/information", r -> ok(page(news(st, r.p("portletCode"), r.p("searchTxt")),
                r.num("offset", 1), r.num("pageSize", 10), "result")));
        s.on("GET", V1 + "/solution/query", r -> ok(page(r.p("typeKey").isEmpty() ? st.list("solutions")
                : where(st.list("solutions"), "typeKey", r.p("typeKey")), r.num("offset", 1), r.num("pageSize", 10), "result")));
        s.on("GET", V1 + "/idea/example/query", r -> ok(page(st.list("ideas"), r.num("offset", 1), r.num("pageSize", 10), "result")));
        s.on("GET", V1 + "/resource/seller/hotServiceList", r -> ok(page(st.list("services"), r.num("offset", 1), r.num("limit", 10), "result")));
        s.on("GET", V1 + "/shop/store/recommendStore", r -> ok(page(st.list("shops"), r.num("offset", 1), r.num("pageSize", 10), "result")));
        s.on("GET", V1 + "/mpq/getMaterialPrice", r -> {
            JSONObject spec = st.seed.getJSONObject("prices").getJSONObject("specs").getJSONObject(r.p("specId"));
            if (spec == null) {
                return fail("规格不存在");
            }
            LocalDate end = r.p("endDate").isEmpty() ? LocalDate.now() : LocalDate.parse(r.p("endDate"));
            int step = "2".equals(r.p("dateType")) ? 30 : "1".equals(r.p("dateType")) ? 7 : 1;
            JSONArray quotes = new JSONArray(), nums = new JSONArray(), dates = new JSONArray();
            for (int i = 6; i >= 0; i--) {
                LocalDate d = end.minusDays((long) i * step);
                // a steady made-up wobble around the spec's price, the same for the same day and area
                int price = spec.getIntValue("price") + new Random((d.toString() + r.p("areaId")).hashCode()).nextInt(200) - 100;
                JSONObject q = new JSONObject(true);
                q.put("breedName", spec.getString("breedName"));
                q.put("price", price);
                q.put("date", d.toString());
                quotes.add(q);
                nums.add(price);
                dates.add(d.toString().substring(5));
            }
            JSONObject o = new JSONObject(true);
            o.put("quotationDtoList", quotes);
            o.put("dataNum", nums);
            o.put("dateList", dates);
            return ok(o);
        });
        s.on("GET", V1 + "/mpq/quotation/getAllCategoryAvgPrice", r ->
                ok(st.seed.getJSONObject("prices").getJSONArray("avg")));
        s.on("POST", "/talent/multiapi/open/s268p_searchJob", r -> talent(st.list("jobs"), r));
        s.on("POST", "/talent/app/r259p_collection", r -> collected(st, r, "resume"));
        s.on("POST", "/talent/app/s304p_collectionCompany", r -> collected(st, r, "company"));
        s.on("POST", "/talent/app/s256p_collectJob", r -> collected(st, r, "job"));
        s.on("GET", V1 + "/mice/example/getCollectData", r -> ok(page(collection(st, r.p("memberId"), "example"),
                r.num("pageNo", 1), r.num("pageSize", 10), "list")));
        s.on("GET", V1 + "/lucky", r -> ok(st.seed.getJSONObject("lucky")));
        s.on("POST", V1 + "/lucky/grant", r -> {
            JSONObject lucky = st.seed.getJSONObject("lucky");
            if (!lucky.getString("uuid").equals(r.p("activityUuid")) || !"ENABLE".equals(lucky.getString("survival"))) {
                return fail("活动已结束");
            }
            if (!st.members.containsKey(r.p("userUuid")) || st.luckyCodes.containsKey(r.p("userUuid"))) {
                return fail(st.members.containsKey(r.p("userUuid")) ? "您已参与过本次活动" : "请先登录");
            }
            String code = Long.toString(0x100000000L + st.random.nextInt(Integer.MAX_VALUE), 36).toUpperCase();
            st.luckyCodes.put(r.p("userUuid"), code);
            JSONObject o = new JSONObject(true);
            o.put("uuid", lucky.getString("uuid"));
            o.put("survival", "NONE");
            o.put("code", code);
            return ok(o, "领取成功");
        });
        s.on("GET", V1 + "/update", r -> {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"version", "url", "remarks", "updateType"}) {
                o.put(k, "");
            }
            for (JSONObject rel : where(st.list("releases"), "systemType", r.p("systemType"))) {
                if (newer(rel.getString("version"), r.p("currentVersion")) && newer(rel.getString("version"), o.getString("version"))) {
                    o.putAll(rel);
                    o.put("url", st.base() + "/download/app-" + rel.getString("version") + ".apk");
                }
            }
            return ok(o);
        });
        // Whatever the name, the body is a zip holding one README text rather than an installable
        // Android package, though it is sent with the package content type.
        s.on("GET", "/download/{name}", r -> new BackendServer.Raw("application/vnd.android.package-archive",
                zip("README.txt", "stand-in package " + r.var(0))));
        s.on("GET", V1 + "/variable/list", r -> ok(Store.seedList(st.seed.getJSONObject("variables"), r.p("groupKey"))));
        s.on("GET", V1 + "/feedback/typeList", r -> ok(st.list("feedbackTypes")));
        s.on("POST", V1 + "/feedback", r -> {
            if (r.b("content").isEmpty() || r.b("type").isEmpty()) {
                return fail(r.b("content").isEmpty() ? "请输入反馈内容" : "请选择反馈类型");
            }
            JSONObject f = (JSONObject) r.body.clone();
            f.put("id", st.id("fb"));
            f.put("createTime", Store.now());
            st.feedback.add(f);
            return ok(null, "提交成功，感谢您的反馈");
        });
        s.on("POST", V1 + "/complaint/doComplaint", r -> {
            // The complaint's request body is never read; only a creation time is stored.
            JSONObject c = new JSONObject();
            c.put("createTime", Store.now());
            st.complaints.add(c);
            return ok(null, "举报成功");
        });
        // system notices: every seeded notice goes to every member; read state per member
        s.on("GET", V1 + "/system/message/query", r -> ok(page(notices(st, r.p("receiveUserId"), r.p("appId"), false),
                r.num("offset", 1), r.num("pageSize", 10), "result")));
        s.on("GET", V1 + "/system/message/count", r -> ok(notices(st, r.p("receiveUserId"), r.p("appId"), true).size()));
        s.on("GET", V1 + "/system/message/updateInfoStatus", r -> {
            int n = 0;
            for (JSONObject x : notices(st, r.p("receiveUserId"), "", true)) {
                if (r.p("type").isEmpty() || r.p("type").equals(x.getString("type"))) {
                    st.noticeReads.add(r.p("receiveUserId") + "|" + x.getString("uuid"));
                    n++;
                }
            }
            return ok(String.valueOf(n), "已读");
        });
        // uploads and the files served back
        s.on("POST", V1 + "/upload/file/singleFile", r -> {
            byte[] data = r.parts.get("file");
            if (data == null) {
                return fail("未收到文件");
            }
            String name = r.partNames.get("file").replaceAll("[^\\w.\\-]", "_");
            String id = st.id("up");
            st.files.put(id + "/" + name, data);
            String url = st.base() + "/files/" + id + "/" + name;
            JSONObject o = new JSONObject(true);
            o.put("url", url);
            o.put("fileName", name);
            o.put("fileSize", data.length);
            return ok(o, "上传成功");
        });
        s.on("GET", "/files/{id}/{name}", r -> {
            byte[] data = st.files.get(r.var(0) + "/" + r.var(1));
            String type = URLConnection.guessContentTypeFromName(r.var(1));
            return data == null ? null : new BackendServer.Raw(type == null ? "application/octet-stream" : type, data);
        });
        // Every image name yields a plain 160-pixel square of one colour picked from the name's
        // hash, not a stored picture.
        s.on("GET", "/img/{name}", r -> new BackendServer.Raw("image/png", picture(r.var(0))));
        // H5 modules: the update list and each module's zip
        s.on("GET", "/update/whatisnew.json", r -> {
            JSONObject o = new JSONObject(true);
            JSONObject h5 = st.seed.getJSONObject("h5");
            for (String m : h5.keySet()) {
                JSONObject e = new JSONObject(true);
                e.put("versionCode", h5.getIntValue(m));
                e.put("url", st.base() + "/h5/" + m + ".zip");
                o.put(m, e);
            }
            return o;
        });
        s.on("GET", "/h5/{name}", r -> {
            String m = r.var(0).replaceAll("\\.zip$", "");
            JSONObject h5 = st.seed.getJSONObject("h5");
            // Each module zip holds only a placeholder index.html showing the module name, its
            // seeded version and the current location hash.
            return !h5.containsKey(m) ? null : new BackendServer.Raw("application/zip", zip("index.html",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + m + "</title></head><body>"
                            + "<h1>" + m + "</h1><p>version " + h5.getIntValue(m) + "</p><p id=\"route\"></p>"
                            + "<script>function show(){document.getElementById('route').textContent=location.hash;}"
                            + "window.onhashchange=show;show();</script></body></html>"));
        });
    }

    private static List<JSONObject> where(List<JSONObject> all, String key, String value) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : all) {
            if (value.equals(o.getString(key))) {
                hits.add(o);
            }
        }
        return hits;
    }

    /** News of the listed portlets (all when none), whose title or summary holds the text, newest first. */
    private static List<JSONObject> news(Store st, String portlets, String text) {
        List<String> codes = Arrays.asList(portlets.split(","));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject n : st.list("news")) {
            if ((portlets.isEmpty() || codes.contains(n.getString("portletCode")))
                    && (n.getString("title").contains(text) || n.getString("summary").contains(text))) {
                hits.add(n);
            }
        }
        hits.sort((a, b) -> b.getString("promulgationDate").compareTo(a.getString("promulgationDate")));
        return hits;
    }

    /** The talent service's bare answer: isSuccess, msg and a PageHelper-style page under data. */
    private static JSONObject talent(List<JSONObject> all, BackendServer.Req r) {
        JSONObject pg = page(all, r.body.getIntValue("pageNum"), r.body.getIntValue("pageSize"), "list");
        pg.put("total", pg.remove("totalCount"));
        pg.put("pageNum", pg.remove("pageNo"));
        pg.put("pages", pg.remove("pageCount"));
        JSONObject o = new JSONObject(true);
        o.put("isSuccess", true);
        o.put("code", 200);
        o.put("msg", "查询成功");
        o.put("data", pg);
        return o;
    }

    private static Object collected(Store st, BackendServer.Req r, String kind) {
        if (!st.members.containsKey(r.p("uuid"))) {
            JSONObject o = new JSONObject(true);
            o.put("isSuccess", false);
            o.put("code", 401);
            o.put("msg", "请先登录");
            return o;
        }
        return talent(collection(st, r.p("uuid"), kind), r);
    }

    private static List<JSONObject> collection(Store st, String uuid, String kind) {
        JSONObject mine = st.collections.get(uuid);
        return mine == null ? new ArrayList<>() : Store.seedList(mine, kind);
    }

    /** A member's notices of one app (all when appId is empty), each with its read status. */
    private static List<JSONObject> notices(Store st, String userId, String appId, boolean unreadOnly) {
        List<JSONObject> hits = new ArrayList<>();
        if (!st.members.containsKey(userId)) {
            return hits;
        }
        for (JSONObject n : st.notices) {
            boolean read = st.noticeReads.contains(userId + "|" + n.getString("uuid"));
            if ((appId.isEmpty() || appId.equals(n.getString("appId"))) && !(unreadOnly && read)) {
                JSONObject x = (JSONObject) n.clone();
                x.put("receiveUserId", userId);
                x.put("status", read ? "YES" : "NO");
                hits.add(x);
            }
        }
        return hits;
    }

    /** Whether version a ("1.2.3") is above b; missing or empty parts count as 0. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] v, int i) {
        String digits = i < v.length ? v[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry(name));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A plain square picture whose colour comes from its name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.35f, 0.9f);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
