package com.lorvilor.app.bean;

/**
 * A company card ("cohort"): the entries of UserInfo.cohorts and the answer of cohort/get.
 * status is NCOMMITTED, SUBMITTED, APPROVAL or REJECT.
 */
public class CompanyInfo {
    public String uuid;
    public String name;
    public String status;

    public String getUuid() { return uuid; }
    public String getName() { return name; }
    public String getStatus() { return status; }
}
