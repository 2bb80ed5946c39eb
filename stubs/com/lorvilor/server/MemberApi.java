// Stand-in for the app's backend (not to be had): members, codes, sign-in, tokens, identity and company checks.
package com.lorvilor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.lorvilor.server.BackendServer.fail;
import static com.lorvilor.server.BackendServer.ok;

/**
 * Registers request handlers on the server that read and change the shared Store: a
 * client-credentials token, verification codes, sign-in by phone code or password, WeChat binding
 * by union id, profile, identity and company submissions, QR scan sign-in and a few lookups.
 * Sign-in by code and WeChat binding create a member when the phone matches none, and each spent
 * code is removed so it works only once. Replies are built with ok or fail, and member data goes
 * out through user, without the password.
 */
final class MemberApi {
    private static final String V1 = "/home/api/v1";

    private MemberApi() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "/home/oauth/token", r -> {
            JSONObject o = new JSONObject(true);
            if (!"client_credentials".equals(r.p("grant_type")) || r.p("client_id").isEmpty()) {
                o.put("error", "unsupported_grant_type");
                return o;
            }
            String token = UUID.randomUUID().toString();
            st.tokens.add(token);
            o.put("access_token", token);
            o.put("token_type", "bearer");
            o.put("expires_in", 7200);
            o.put("scope", r.p("scope"));
            return o;
        });
        // codes: sign-in by phone, password reset, WeChat binding
        s.on("GET", V1 + "/valid/code/{phone}", r -> sent(st, r.var(0)));
        s.on("GET", V1 + "/valid/code/bind/{account}/", r -> sent(st, r.var(0)));
        s.on("POST", V1 + "/valid/code/getValidateCode", r -> st.findMember(r.p("username")) == null
                ? fail("账号不存在") : sent(st, r.p("username")));
        s.on("POST", V1 + "/valid/code/checkValidateCode", r -> {
            if (!st.checkCode(r.p("username"), r.p("validateCode"))) {
                return fail("验证码错误");
            }
            st.verified.add(r.p("username"));
            return ok(null, "验证成功");
        });
        s.on("POST", V1 + "/member/resetPassword", r -> {
            JSONObject m = st.findMember(r.p("username"));
            // Removing from verified both checks and spends the mark that checkValidateCode set,
            // so each reset needs a fresh code check.
            if (m == null || !st.verified.remove(r.p("username"))) {
                return fail("请先验证手机号");
            }
            m.put("password", r.p("password"));
            st.codes.remove(r.p("username"));
            return ok(null, "设置成功");
        });
        s.on("POST", V1 + "/member/login", r -> {
            String phone = r.b("phone");
            if (!st.checkCode(phone, r.b("validCode"))) {
                return fail("验证码错误");
            }
            st.codes.remove(phone);
            JSONObject m = st.findMember(phone);
            return ok(st.user(m != null ? m : st.newMember(phone)), "登录成功");
        });
        s.on("POST", V1 + "/member/account/login", r -> {
            JSONObject m = st.findMember(r.b("username"));
            if (m == null || !r.b("password").equals(m.getString("password"))) {
                return fail("账号或密码错误");
            }
            return ok(st.user(m), "登录成功");
        });
        s.on("GET", V1 + "/wechat/info", r -> {
            for (JSONObject m : st.members.values()) {
                if (!r.p("unionId").isEmpty() && r.p("unionId").equals(m.getString("unionId"))) {
                    return ok(st.user(m));
                }
            }
            return fail("该微信未绑定账号");
        });
        s.on("POST", V1 + "/wechat/bind", r -> {
            String tel = r.b("username");
            if (r.b("unionId").isEmpty() || !st.checkCode(tel, r.b("validCode"))) {
                return fail("验证码错误");
            }
            st.codes.remove(tel);
            JSONObject m = st.findMember(tel);
            if (m == null) {
                m = st.newMember(tel);
                if (!r.b("nick").isEmpty()) {
                    m.put("username", r.b("nick"));
                }
            }
            m.put("unionId", r.b("unionId"));
            return ok(st.user(m), "绑定成功");
        });
        s.on("GET", V1 + "/member/{uuid}", r -> member(st, r.var(0)));
        s.on("PUT", V1 + "/member/refresh/{uuid}", r -> member(st, r.var(0)));
        s.on("PUT", V1 + "/member/info/{uuid}", r -> {
            JSONObject m = st.members.get(r.var(0));
            if (m == null) {
                return fail("用户不存在");
            }
            if (!r.p("head").isEmpty()) {
                m.put("head", r.p("head"));
            }
            if (!r.p("userName").isEmpty()) {
                m.put("username", r.p("userName"));
            }
            return ok(null, "修改成功");
        });
        s.on("POST", V1 + "/member/auth/{uuid}", r -> {
            JSONObject m = st.members.get(r.var(0));
            if (m == null || r.b("realUsername").isEmpty() || r.b("idCard").isEmpty()) {
                return fail(m == null ? "用户不存在" : "请填写姓名和身份证号");
            }
            for (String k : new String[]{"realUsername", "idCard", "birthday", "gender", "idCardObverse", "idCardReverse"}) {
                m.put(k, r.b(k));
            }
            m.put("status", "SUBMITTED");
            return ok(null, "提交成功，请等待审核");
        });
        s.on("POST", V1 + "/cohort/auth/{uuid}", r -> {
            JSONObject m = st.members.get(r.var(0));
            if (m == null || r.b("name").isEmpty()) {
                return fail(m == null ? "用户不存在" : "请填写企业名称");
            }
            JSONObject c = st.companies.get(r.var(0));
            if (c == null) {
                c = new JSONObject(true);
                c.put("uuid", st.id("c"));
                st.companies.put(r.var(0), c);
            }
            c.putAll(r.body);
            c.put("userId", r.var(0));
            c.put("status", "SUBMITTED");
            return ok(null, "提交成功，请等待审核");
        });
        s.on("GET", V1 + "/cohort/get", r -> {
            JSONObject c = st.companies.get(r.p("userId"));
            if (c == null) {
                c = new JSONObject();
                c.put("userId", r.p("userId"));
                c.put("status", "NCOMMITTED");
            }
            return ok(c);
        });
        s.on("POST", V1 + "/member/scan", r -> {
            JSONObject m = st.findMember(r.p("username"));
            if (m == null || r.p("token").isEmpty()) {
                return fail("二维码无效");
            }
            st.scans.put(r.p("token"), m.getString("uuid"));
            return ok(null, "登录成功");
        });
        s.on("GET", V1 + "/member/example/getMemberInfo", r -> {
            JSONObject m = st.members.get(r.p("userId"));
            if (m == null) {
                return fail("用户不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", m.getString("uuid"));
            o.put("name", m.getString("username"));
            return ok(o);
        });
        // MeFragment's two plain calls: the member's service-provider ids and its shops
        s.on("GET", V1 + "/resource/seller/getMemberInfo", r -> {
            JSONObject m = st.members.get(r.p("userId"));
            if (m == null) {
                return fail("用户不存在");
            }
            JSONArray cohorts = m.getJSONArray("cohorts");
            JSONObject o = new JSONObject(true);
            o.put("portalChortUuid", cohorts == null || cohorts.isEmpty() ? "" : cohorts.getJSONObject(0).getString("uuid"));
            JSONObject c = st.companies.get(m.getString("uuid"));
            o.put("enterpriseId", c == null ? "" : c.getString("uuid"));
            return ok(o);
        });
        s.on("GET", V1 + "/shop/user/getUserInfo", r -> {
            JSONArray shops = new JSONArray();
            for (JSONObject shop : st.list("shops")) {
                if (r.p("uuid").equals(shop.getString("ownerUuid"))) {
                    shops.add(shop);
                }
            }
            return ok(shops);
        });
    }

    private static JSONObject sent(Store st, String account) {
        if (account.isEmpty()) {
            return fail("请输入手机号");
        }
        st.sendCode(account);
        JSONObject o = new JSONObject(true);
        o.put("account", account);
        o.put("expire", 300);
        return ok(o, "验证码已发送");
    }

    private static JSONObject member(Store st, String uuid) {
        JSONObject m = st.members.get(uuid);
        return m == null ? fail("用户不存在") : ok(st.user(m));
    }
}
