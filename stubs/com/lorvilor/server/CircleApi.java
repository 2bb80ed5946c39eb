// Stand-in for the app's backend (not to be had): the friend circle (posts, likes, comments, follows, topics) and push messages.
package com.lorvilor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import static com.lorvilor.server.BackendServer.fail;
import static com.lorvilor.server.BackendServer.ok;
import static com.lorvilor.server.BackendServer.page;

final class CircleApi {
    private static final String C = "/home/api/v1/circle";

    private CircleApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("GET", C + "/query", r -> {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject p : st.posts) {
                if ((r.p("userId").isEmpty() || r.p("userId").equals(p.getString("memberId")))
                        && (r.p("topic").isEmpty() || r.p("topic").equals(p.getString("topic")))) {
                    hits.add(p);
                }
            }
            return ok(page(hits, r.num("pageNo", 1), r.num("pageSize", 10), "result"));
        });
        s.on("GET", C + "/getCircle/{id}", r -> {
            JSONObject p = post(st, r.var(0));
            return p == null ? fail("帖子不存在") : ok(p);
        });
        s.on("POST", C + "/addCircle", r -> {
            JSONObject m = st.members.get(r.b("memberId"));
            if (m == null || (r.b("text").isEmpty() && r.b("shareLinkUrl").isEmpty() && fileList(r.body).isEmpty())) {
                return fail(m == null ? "请先登录" : "请输入内容");
            }
            JSONObject p = new JSONObject(true);
            p.putAll(r.body);
            p.put("createTimestamp", System.currentTimeMillis());
            return ok(addPost(st, p).getString("id"), "发布成功");
        });
        s.on("POST", C + "/removeCircle/{id}", r -> {
            JSONObject p = post(st, r.var(0));
            if (p == null) {
                return fail("帖子不存在");
            }
            st.posts.remove(p);
            st.circleMessages.removeIf(x -> p.getString("id").equals(x.getString("circleId")));
            JSONObject t = st.topics.get(p.getString("topic"));
            if (t != null) {
                t.put("circleNumber", t.getIntValue("circleNumber") - 1);
            }
            return ok(null, "删除成功");
        });
        s.on("POST", C + "/addCircleLike", r -> {
            JSONObject p = post(st, r.b("circleId", "id"));
            JSONObject m = st.members.get(r.b("memberId", "userId"));
            if (p == null || m == null) {
                return fail(p == null ? "帖子不存在" : "请先登录");
            }
            for (Object o : p.getJSONArray("likeList")) {
                if (m.getString("uuid").equals(((JSONObject) o).getString("memberId"))) {
                    return ok(o, "已点赞");
                }
            }
            JSONObject like = by(st, m, "pl");
            like.put("circleId", p.getString("id"));
            p.getJSONArray("likeList").add(like);
            notify(st, p, like, "like");
            return ok(like, "点赞成功");
        });
        s.on("POST", C + "/removeCircleLike/{id}", r -> removeFrom(st, "likeList", r.var(0)) ? ok(null, "已取消") : fail("点赞不存在"));
        s.on("POST", C + "/addCircleComment", r -> {
            JSONObject p = post(st, r.b("circleId", "id"));
            JSONObject m = st.members.get(r.b("memberId", "userId"));
            if (p == null || m == null || r.b("content").isEmpty()) {
                return fail(p == null ? "帖子不存在" : m == null ? "请先登录" : "请输入内容");
            }
            JSONObject c = by(st, m, "pc");
            c.put("circleId", p.getString("id"));
            c.put("content", r.b("content"));
            for (String k : new String[]{"replyMemberId", "replyHeadUrl", "replyMemberName"}) {
                if (!r.b(k).isEmpty()) {
                    c.put(k, r.b(k));
                }
            }
            p.getJSONArray("commentList").add(c);
            notify(st, p, c, "comment");
            return ok(c, "评论成功");
        });
        s.on("POST", C + "/removeCircleComment/{id}", r -> removeFrom(st, "commentList", r.var(0)) ? ok(null, "删除成功") : fail("评论不存在"));
        // follows between members
        s.on("GET", C + "/queryFollow", r -> {
            // userId: that member's fans; toUserId: the members it follows
            boolean fans = !r.p("userId").isEmpty();
            String who = fans ? r.p("userId") : r.p("toUserId");
            List<JSONObject> rows = new ArrayList<>();
            for (int i = st.follows.size() - 1; i >= 0; i--) {
                JSONObject f = st.follows.get(i);
                if (who.equals(f.getString(fans ? "toUserId" : "userId"))) {
                    JSONObject row = by(st, st.members.get(f.getString(fans ? "userId" : "toUserId")), null);
                    row.put("id", f.getString("id"));
                    row.put("userId", f.getString("userId"));
                    row.put("toUserId", f.getString("toUserId"));
                    rows.add(row);
                }
            }
            return ok(page(rows, r.num("pageNo", 1), r.num("pageSize", 10), "result"));
        });
        s.on("POST", C + "/addFollow", r -> {
            String from = r.b("userId", "followUserId", "memberId"), to = r.b("toUserId", "followId", "userUuid");
            if (!st.members.containsKey(from) || !st.members.containsKey(to) || from.equals(to)) {
                return fail("无法关注");
            }
            JSONObject f = find(st.follows, x -> from.equals(x.getString("userId")) && to.equals(x.getString("toUserId")));
            if (f == null) {
                f = new JSONObject(true);
                f.put("id", st.id("f"));
                f.put("userId", from);
                f.put("toUserId", to);
                f.put("createTime", Store.now());
                st.follows.add(f);
            }
            return ok(f, "关注成功");
        });
        s.on("POST", C + "/removeFollow/{id}", r -> st.follows.removeIf(x -> r.var(0).equals(x.getString("id")))
                ? ok(null, "已取消关注") : fail("未关注"));
        s.on("GET", C + "/queryUser", r -> {
            JSONObject m = st.members.get(r.p("userId"));
            if (m == null) {
                return fail("用户不存在");
            }
            JSONObject o = userInfo(st, m);
            String viewer = r.p("followUserId");
            JSONObject f = find(st.follows, x -> viewer.equals(x.getString("userId")) && r.p("userId").equals(x.getString("toUserId")));
            o.put("isFollow", f != null);
            o.put("followId", f == null ? null : f.getString("id"));
            return ok(o);
        });
        s.on("POST", C + "/findUser/{userUuid}", r -> {
            JSONObject m = st.members.get(r.var(0));
            return m == null ? fail("用户不存在") : ok(userInfo(st, m));
        });
        s.on("POST", C + "/updateBackGroundUrl", r -> {
            JSONObject m = st.members.get(r.p("userUuid"));
            if (m == null || r.p("url").isEmpty()) {
                return fail("设置失败");
            }
            m.put("backGroundUrl", r.p("url"));
            return ok(null, "设置成功");
        });
        // topics
        s.on("GET", C + "/queryMyTopic", r -> {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject t : st.topics.values()) {
                String id = t.getString("id");
                if (find(st.posts, p -> id.equals(p.getString("topicId")) && r.p("userId").equals(p.getString("memberId"))) != null
                        || find(st.topicFollows, f -> id.equals(f.getString("topicId")) && r.p("userId").equals(f.getString("userId"))) != null) {
                    hits.add(t);
                }
            }
            return ok(page(hits, r.num("pageNo", 1), r.num("pageSize", 20), "result"));
        });
        s.on("GET", C + "/findTopicLike", r -> {
            JSONObject o = new JSONObject(true);
            o.put("topicId", r.p("topicId"));
            o.put("userId", r.p("userId"));
            JSONObject f = find(st.topicFollows, x -> r.p("topicId").equals(x.getString("topicId")) && r.p("userId").equals(x.getString("userId")));
            if (f != null) {
                o.put("id", f.getString("id"));
            }
            return ok(o);
        });
        s.on("POST", C + "/addTopicLike", r -> {
            String topicId = r.b("topicId", "id"), userId = r.b("userId", "memberId");
            if (find(new ArrayList<>(st.topics.values()), t -> topicId.equals(t.getString("id"))) == null || !st.members.containsKey(userId)) {
                return fail("无法关注");
            }
            JSONObject f = find(st.topicFollows, x -> topicId.equals(x.getString("topicId")) && userId.equals(x.getString("userId")));
            if (f == null) {
                f = new JSONObject(true);
                f.put("id", st.id("tf"));
                f.put("topicId", topicId);
                f.put("userId", userId);
                st.topicFollows.add(f);
            }
            return ok(f, "关注成功");
        });
        s.on("POST", C + "/removeTopicLike/{id}", r -> st.topicFollows.removeIf(x -> r.var(0).equals(x.getString("id")))
                ? ok(null, "已取消关注") : fail("未关注"));
        // likes and comments others left on a member's posts
        s.on("GET", C + "/countNoRead", r -> {
            List<JSONObject> unread = received(st, r.p("userId"), false);
            JSONObject o = new JSONObject(true);
            o.put("totalCount", unread.size());
            o.put("result", new JSONArray(new ArrayList<Object>(unread)));
            return ok(o);
        });
        s.on("GET", C + "/queryNoRead", r -> {
            // isRead 0: the unread ones only; otherwise all. What is answered counts as read from then on.
            List<JSONObject> rows = received(st, r.p("userId"), r.num("isRead", 0) != 0);
            JSONObject o = page(rows, r.num("pageNo", 1), r.num("pageSize", 10), "result");
            o.put("noReadNum", received(st, r.p("userId"), false).size());
            JSONArray result = o.getJSONArray("result");
            for (int i = 0; i < result.size(); i++) {
                result.set(i, result.getJSONObject(i).clone());
                rows.get((o.getIntValue("pageNo") - 1) * o.getIntValue("pageSize") + i).put("isRead", 1);
            }
            return ok(o);
        });
        s.on("GET", C + "/push/saveRegistrationInfo", r -> {
            if (r.p("registrationId").isEmpty()) {
                return fail("registrationId 为空");
            }
            st.registrations.add(r.p("registrationId"));
            return ok(r.p("registrationId"));
        });
        s.on("GET", C + "/push/saveReadInfo", r -> {
            if (find(st.pushes, x -> r.p("pushMessageId").equals(x.getString("id"))) == null) {
                return fail("消息不存在");
            }
            st.pushReads.add(r.p("registrationId") + "|" + r.p("pushMessageId"));
            return ok("ok", "已读");
        });
        s.on("GET", C + "/push/findReadMessageByRegistrationId", r -> {
            List<JSONObject> rows = new ArrayList<>();
            int unread = 0;
            for (JSONObject p : st.pushes) {
                JSONObject row = (JSONObject) p.clone();
                row.put("isRead", st.pushReads.contains(r.p("registrationId") + "|" + p.getString("id")) ? 1 : 0);
                unread += 1 - row.getIntValue("isRead");
                rows.add(row);
            }
            JSONObject pg = page(rows, r.num("offset", 1), r.num("limit", 10), "pushMessageDtoList");
            pg.put("noReadCount", unread);
            JSONObject o = new JSONObject(true);
            o.put("result", new JSONArray(new ArrayList<Object>(List.of(pg))));
            return ok(o);
        });
    }

    /** Stores a post (seeded or sent), giving it an id, its author, images from fileList and a topic. */
    static JSONObject addPost(Store st, JSONObject p) {
        JSONObject m = st.members.get(p.getString("memberId"));
        p.put("id", st.id("pt"));
        p.put("circleId", p.getString("id"));
        p.put("memberName", m.getString("username"));
        p.put("headUrl", m.getString("head"));
        if (!p.containsKey("images")) {
            List<JSONObject> files = fileList(p);
            files.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
            JSONArray images = new JSONArray();
            for (JSONObject f : files) {
                images.add(f.getString("url"));
            }
            p.put("images", images);
        }
        p.put("likeList", new JSONArray());
        p.put("commentList", new JSONArray());
        String name = p.getString("topic");
        if (name != null && !name.trim().isEmpty()) {
            JSONObject t = st.topics.get(name);
            if (t == null) {
                t = new JSONObject(true);
                t.put("id", st.id("tp"));
                t.put("name", name);
                st.topics.put(name, t);
            }
            t.put("circleNumber", t.getIntValue("circleNumber") + 1);
            p.put("topicId", t.getString("id"));
        }
        st.posts.add(0, p);
        return p;
    }

    private static List<JSONObject> fileList(JSONObject p) {
        return Store.seedList(p, "fileList");
    }

    private static JSONObject post(Store st, String id) {
        return find(st.posts, p -> id.equals(p.getString("id")));
    }

    static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** A row naming a member (id, name, head), with a new id of the given prefix. */
    private static JSONObject by(Store st, JSONObject m, String idPrefix) {
        JSONObject o = new JSONObject(true);
        if (idPrefix != null) {
            o.put("id", st.id(idPrefix));
        }
        o.put("memberId", m.getString("uuid"));
        o.put("memberName", m.getString("username"));
        o.put("headUrl", m.getString("head"));
        o.put("createTime", Store.now());
        return o;
    }

    private static JSONObject userInfo(Store st, JSONObject m) {
        String uuid = m.getString("uuid");
        JSONObject o = new JSONObject(true);
        o.put("userUuid", uuid);
        o.put("memberName", m.getString("username"));
        o.put("headUrl", m.getString("head"));
        o.put("backGroundUrl", m.getString("backGroundUrl"));
        o.put("fansNumber", st.follows.stream().filter(f -> uuid.equals(f.getString("toUserId"))).count());
        o.put("followNumber", st.follows.stream().filter(f -> uuid.equals(f.getString("userId"))).count());
        o.put("circleNumber", st.posts.stream().filter(p -> uuid.equals(p.getString("memberId"))).count());
        return o;
    }

    /** Records a like or comment as a message for the post's author, unless it is the author's own. */
    private static void notify(Store st, JSONObject post, JSONObject item, String type) {
        if (post.getString("memberId").equals(item.getString("memberId"))) {
            return;
        }
        JSONObject msg = (JSONObject) item.clone();
        msg.put("type", type);
        msg.put("toUserId", post.getString("memberId"));
        msg.put("circleText", post.getString("text"));
        msg.put("isRead", 0);
        st.circleMessages.add(0, msg);
    }

    private static List<JSONObject> received(Store st, String userId, boolean all) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : st.circleMessages) {
            if (userId.equals(x.getString("toUserId")) && (all || x.getIntValue("isRead") == 0)) {
                rows.add(x);
            }
        }
        return rows;
    }

    /** Removes a like or comment by id from whichever post holds it, with its message. */
    private static boolean removeFrom(Store st, String listKey, String id) {
        for (JSONObject p : st.posts) {
            for (Iterator<Object> it = p.getJSONArray(listKey).iterator(); it.hasNext(); ) {
                if (id.equals(((JSONObject) it.next()).getString("id"))) {
                    it.remove();
                    st.circleMessages.removeIf(x -> id.equals(x.getString("id")));
                    return true;
                }
            }
        }
        return false;
    }
}
