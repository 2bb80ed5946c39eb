// Stand-in for the app's backend (not to be had): the server's in-memory state, started from seed.json.
package com.lorvilor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds the server's in-memory state in plain collections that the API classes read and change
 * directly. load fills them from seed.json, taking the file at its source path if present and
 * otherwise the classpath copy, after every {base} is replaced with the server's base URL. Seeded
 * and new members get a rongCloudToken built from their uuid, and notices and pushes go to the
 * front so the newest comes first. Only id, codeFor, registrations and sendPush synchronize.
 */
public class Store {
    private final BackendServer server;
    private int seq = 1000;
    final Random random = new Random();
    JSONObject seed;

    final Map<String, JSONObject> members = new LinkedHashMap<>();
    final Map<String, JSONObject> companies = new HashMap<>();
    /** account → the last code sent to it; accounts whose reset code was checked */
    final Map<String, String> codes = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Set<String> tokens = new HashSet<>();
    final Map<String, String> scans = new HashMap<>();
    /** newest first */
    final List<JSONObject> posts = new ArrayList<>();
    /** likes and comments received on posts: {id, type, circleId, toUserId, memberId, ..., isRead} */
    final List<JSONObject> circleMessages = new ArrayList<>();
    final List<JSONObject> follows = new ArrayList<>();
    final Map<String, JSONObject> topics = new LinkedHashMap<>();
    final List<JSONObject> topicFollows = new ArrayList<>();
    final Map<String, JSONObject> collections = new HashMap<>();
    final List<JSONObject> notices = new ArrayList<>();
    final Set<String> noticeReads = new HashSet<>();
    final List<JSONObject> pushes = new ArrayList<>();
    final Set<String> pushReads = new HashSet<>();
    final Set<String> registrations = new HashSet<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final List<JSONObject> complaints = new ArrayList<>();
    final Map<String, String> luckyCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Store(BackendServer server) {
        this.server = server;
    }

    void load() throws IOException {
        File f = new File("stubs/com/lorvilor/server/seed.json");
        String text;
        if (f.isFile()) {
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        seed = JSON.parseObject(text.replace("{base}", server.getBaseUrl()));
        for (JSONObject m : list("members")) {
            m.put("rongCloudToken", "rc-" + m.getString("uuid"));
            members.put(m.getString("uuid"), m);
        }
        for (JSONObject c : list("companies")) {
            companies.put(c.getString("userId"), c);
        }
        for (JSONObject p : list("posts")) {
            CircleApi.addPost(this, p);
        }
        for (JSONObject fo : list("follows")) {
            fo.put("id", id("f"));
            follows.add(fo);
        }
        JSONObject col = seed.getJSONObject("collections");
        for (String k : col.keySet()) {
            collections.put(k, col.getJSONObject(k));
        }
        for (JSONObject n : list("notices")) {
            n.put("uuid", id("sn"));
            notices.add(0, n);
        }
        for (JSONObject p : list("pushes")) {
            p.put("id", id("pm"));
            pushes.add(0, p);
        }
    }

    List<JSONObject> list(String key) {
        return seedList(seed, key);
    }

    static List<JSONObject> seedList(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
    }

    synchronized String id(String prefix) {
        return prefix + (++seq);
    }

    String base() {
        return server.getBaseUrl();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The member's public view: every field but the password. */
    JSONObject user(JSONObject m) {
        JSONObject u = (JSONObject) m.clone();
        u.remove("password");
        return u;
    }

    /** A member found by uuid, phone, e-mail or user name. */
    JSONObject findMember(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        if (members.containsKey(account)) {
            return members.get(account);
        }
        for (JSONObject m : members.values()) {
            if (account.equals(m.getString("tel")) || account.equals(m.getString("email")) || account.equals(m.getString("username"))) {
                return m;
            }
        }
        return null;
    }

    JSONObject newMember(String tel) {
        JSONObject m = new JSONObject(true);
        m.put("uuid", id("m"));
        // For tel 13800001234 the name ends in 1234; a tel shorter than four characters is used
        // whole.
        m.put("username", "用户" + tel.substring(Math.max(0, tel.length() - 4)));
        m.put("tel", tel);
        m.put("identity", "MEMBER");
        m.put("createDate", now());
        m.put("status", "NCOMMITTED");
        m.put("cohorts", new JSONArray());
        m.put("rongCloudToken", "rc-" + m.getString("uuid"));
        members.put(m.getString("uuid"), m);
        return m;
    }

    /** Sends a 6-digit code to an account: the console is the SMS gateway. */
    String sendCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[sms] code " + code + " to " + account);
        return code;
    }

    /** The last code sent to an account (what the phone would show). */
    public synchronized String codeFor(String account) {
        return codes.get(account);
    }

    /** The push registration ids devices sent. */
    public synchronized Set<String> registrations() {
        return new HashSet<>(registrations);
    }

    /** Sends a push message to every device (as the push service would deliver it) and keeps it; returns its id. */
    public synchronized String sendPush(String title, String text, String url) {
        JSONObject p = new JSONObject(true);
        p.put("title", title);
        p.put("text", text);
        p.put("url", url);
        p.put("gmtCreate", now());
        p.put("id", id("pm"));
        pushes.add(0, p);
        return p.getString("id");
    }

    boolean checkCode(String account, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(account));
    }
}
