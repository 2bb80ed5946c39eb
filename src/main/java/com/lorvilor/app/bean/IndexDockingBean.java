/*
 * Holds the list of service cards. Every card field, money included, is a string, so any
 * arithmetic needs parsing first.
 */
package com.lorvilor.app.bean;

import java.util.List;

/**
 * The hot services of the supply-demand module.
 */
public class IndexDockingBean {
    /**
     * Has no initializer, so it is null when the JSON lacks result, unlike the page beans that
     * start with an empty list.
     */
    public List<DockListBean> result;

    public List<DockListBean> getResult() { return result; }

    public static class DockListBean {
        public String id;
        public String title;
        public String orgName;
        public String mainPhotoUrl;
        public String classifyLabel1;
        public String classifyLabel2;
        public String type;
        public String money;
        public String chargeUnit;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getOrgName() { return orgName; }
        public String getMainPhotoUrl() { return mainPhotoUrl; }
        public String getClassifyLabel1() { return classifyLabel1; }
        public String getClassifyLabel2() { return classifyLabel2; }
        public String getType() { return type; }
        public String getMoney() { return money; }
        public String getChargeUnit() { return chargeUnit; }
    }
}
