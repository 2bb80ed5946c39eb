/*
 * Holds one company card as fastjson fills it, every field a string read through a plain getter.
 */
package com.lorvilor.app.bean;

/**
 * A company card ("cohort"): the entries of UserInfo.cohorts and the answer of cohort/get.
 * status is NCOMMITTED, SUBMITTED, APPROVAL or REJECT; szhysmj is the scan of the three-in-one
 * licence.
 */
public class CompanyInfo {
    public String uuid;
    public String name;
    /**
     * Compare status as text; nothing here checks it against the listed values, so an unknown
     * value passes through.
     */
    public String status;
    public String artificialPerson;
    public String serverPerson;
    public String serverTel;
    public String regional;
    public String szhysmj;

    public String getUuid() { return uuid; }
    public String getName() { return name; }
    public String getStatus() { return status; }
    public String getArtificialPerson() { return artificialPerson; }
    public String getServerPerson() { return serverPerson; }
    public String getServerTel() { return serverTel; }
    public String getRegional() { return regional; }
    public String getSzhysmj() { return szhysmj; }
}
