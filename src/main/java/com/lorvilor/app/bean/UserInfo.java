/*
 * Holds the signed-in member's profile as public fields with getters. Only username, head and
 * status have setters, so those are the values the app can change locally without reading the
 * record again. Every field is a plain string, so identity, review state and dates are compared or
 * shown as text, never parsed here.
 */
package com.lorvilor.app.bean;

import java.util.List;

/**
 * The logged-in member. identity is MEMBER, EMEMBER (company) or STAFF; status is the identity
 * review state (NCOMMITTED, SUBMITTED, APPROVAL, REJECT); createDate is "yyyy-MM-dd HH:mm:ss".
 */
public class UserInfo {
    public String uuid;
    public String username;
    public String head;
    public String tel;
    public String email;
    public String identity;
    public String status;
    public String createDate;
    public String realUsername;
    public String idCard;
    public String birthday;
    public String gender;
    public String idCardObverse;
    public String idCardReverse;
    public String rongCloudToken;
    /**
     * Nothing here initializes this list, so it stays null until the record fills it; callers
     * iterating it need that value present.
     */
    public List<CompanyInfo> cohorts;

    public String getUuid() { return uuid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getTel() { return tel; }
    public String getEmail() { return email; }
    public String getIdentity() { return identity; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getCreateDate() { return createDate; }
    public String getRealUsername() { return realUsername; }
    public String getIdCard() { return idCard; }
    public String getBirthday() { return birthday; }
    public String getGender() { return gender; }
    public String getIdCardObverse() { return idCardObverse; }
    public String getIdCardReverse() { return idCardReverse; }
    public String getRongCloudToken() { return rongCloudToken; }
    public List<CompanyInfo> getCohorts() { return cohorts; }
}
