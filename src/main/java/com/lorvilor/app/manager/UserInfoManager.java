/*
 * Keeps one process-wide UserInfo in memory and mirrors it as JSON under the "user_info" key
 * through SpUtils. saveUserInfo writes both copies. getUserInfo reloads from storage only while
 * the memory copy is null, and falls back to an empty UserInfo. isLoggedIn builds on getUserInfo,
 * so it never sees null.
 */
package com.lorvilor.app.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.utils.SpUtils;

/**
 * 描述：用户信息管理
 */

public class UserInfoManager {

    private static UserInfoManager instance;
    private UserInfo userInfo;

    public static final UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null input is ignored, so both the cached and the stored copy stay as they were.
     */
    public synchronized void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        String json = JSON.toJSONString(userInfo);
        SpUtils.getInstance().put("user_info", json);
    }

    public synchronized boolean isLoggedIn() {
        UserInfo userInfo = this.getUserInfo();
        // Logged in means only that the cached or stored UserInfo has a non-empty uuid.
        if (!TextUtils.isEmpty(userInfo.getUuid())) {
            return true;
        }
        return false;
    }

    public synchronized UserInfo getUserInfo() {
        if (this.userInfo == null) {
            try {
                String json = SpUtils.getInstance().getString("user_info", null);
                this.userInfo = JSON.parseObject(json, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing value or a parse failure leaves the cache null. An empty UserInfo is then
        // cached, so later calls skip storage until saveUserInfo replaces it.
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        return this.userInfo;
    }

}
