package com.lorvilor.app.api;

import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.FileUtils;

public class WebUrls {

    public static final String talentDir = "file://" + FileUtils.getRootDir().getPath() + "/talent/";
    public static final String infoDir = "file://" + FileUtils.getRootDir().getPath() + "/info/";
    public static final String hallDir = "file://" + FileUtils.getRootDir().getPath() + "/hall/";
    public static final String resourcesDir = "file://" + FileUtils.getRootDir().getPath() + "/resources/";
    public static final String eshopDir = "file://" + FileUtils.getRootDir().getPath() + "/eshop/";
    public static final String sdataDir = "file://" + FileUtils.getRootDir().getPath() + "/sdata/";

    /**
     * Unlike the directory constants, the two agreement URLs point to remote https pages and are
     * not final, so any code can reassign them.
     */
    public static String privacyPolicyUrl = "https://app.portal.example/agreement/private.html";
    public static String userAgreementUrl = "https://app.portal.example/agreement/user.html";

    public static String getTalentHomeUrl() {
        return talentDir + "index.html";
    }

    /**
     * This URL ends at "#", so the caller appends a route; appending "/user/myResume" gives the
     * same URL as getMyResumeUrl().
     */
    public static String getTalentBaseUrl() {
        return talentDir + "index.html#";
    }

    public static String getUserCenterUrl() {
        // The constant-first equals means a null identity selects the personal page, but
        // getUserInfo() itself must return an object.
        if ("EMEMBER".equals(UserInfoManager.getInstance().getUserInfo().getIdentity())) {
            return talentDir + "index.html#/enterPriseUserInfo";
        } else {
            return talentDir + "index.html#/user/userCenter";
        }
    }

    public static String getResourcesHomeUrl() {
        return resourcesDir + "index.html";
    }

    public static String getSdataHomeUrl() {
        return sdataDir + "index.html";
    }

    public static String getSolutionUrl() {
        return infoDir + "index.html#/solution";
    }

    /**
     * This URL rebuilds the root path on every call instead of using a cached directory constant.
     */
    public static String getYzareaUrl() {
        return "file://" + FileUtils.getRootDir().getPath() + "/yzarea/index.html";
    }

    /**
     * The uuid is appended without encoding, so "ab12" gives "...#/newsDetail?uuid=ab12".
     */
    public static String getNewsDetailUrl(String uuid) {
        return infoDir + "index.html#/newsDetail?uuid=" + uuid;
    }

    /**
     * The company uuid comes first in the route and the exhibition uuid second.
     */
    public static String getExhibitionCompanyUrl(String exhibitionCompanyUuid, String exhibitionUuid) {
        return hallDir + "index.html#/exhibitionCompanyMess/" + exhibitionCompanyUuid + "/" + exhibitionUuid;
    }

    public static String getJobDetailUrl(String talentJobUuid) {
        return talentDir + "index.html#/user/jobDetail/" + talentJobUuid + "/true";
    }

    public static String getPassedJobDetailUrl(String passJobUuid) {
        // This method uses the same identity switch as getUserCenterUrl, but it picks the page
        // through a "?page=" parameter inside the hash route.
        if ("EMEMBER".equals(UserInfoManager.getInstance().getUserInfo().getIdentity())) {
            return talentDir + "index.html#/?page=enterPriseJobDetail&passedJobId=" + passJobUuid;
        } else {
            return talentDir + "index.html#/?page=jobDetail&passedJobId=" + passJobUuid;
        }
    }

    public static String getEnterpriseResumeDelUrl(String resumeUuid) {
        return talentDir + "index.html#/enterPriseResumeDel/" + resumeUuid;
    }

    public static String getEntDetailUrl(String entUuid) {
        return talentDir + "index.html#/user/entDetail/" + entUuid;
    }

    public static String getIndustrySolutionUrl(String solutionUuid) {
        return infoDir + "index.html#/industrySolution?uuid=" + solutionUuid;
    }

    public static String getKeySolutionUrl(String solutionUuid) {
        return infoDir + "index.html#/keySolution?id=" + solutionUuid;
    }

    public static String getEshopHomeUrl() {
        return eshopDir + "index.html";
    }

    public static String getHallHomeUrl() {
        return hallDir + "index.html";
    }

    /**
     * The literal "undefined" segment sits before the current user's uuid, and getCollectionUrl
     * follows the same pattern.
     */
    public static String getAppointmentUrl() {
        return hallDir + "index.html#/appointment/undefined/" + UserInfoManager.getInstance().getUserInfo().getUuid();
    }

    public static String getMyselfUrl() {
        return hallDir + "index.html#/myself/" + UserInfoManager.getInstance().getUserInfo().getUuid();
    }

    public static String getCollectionUrl() {
        return hallDir + "index.html#/collection/undefined/" + UserInfoManager.getInstance().getUserInfo().getUuid();
    }

    public static String getMessageUrl() {
        return hallDir + "index.html#/message";
    }

    public static String getMyExhibitUrl() {
        return hallDir + "index.html#/myExhibit";
    }

    public static String getSolutionIndexUrl() {
        return infoDir + "index.html";
    }

    public static String getColJobUrl() {
        return talentDir + "index.html#/user/colJob";
    }

    public static String getInterviewUrl() {
        return talentDir + "index.html#/user/interview";
    }

    public static String getMyResumeUrl() {
        return talentDir + "index.html#/user/myResume";
    }

    public static String getEnterpriseIssueUrl() {
        return talentDir + "index.html#/?page=enterPriseIssue";
    }

    public static String getEnterpriseJobManageUrl() {
        return talentDir + "index.html#/?page=enterPriseJobManageList";
    }

    /**
     * This method uses the same page as getResumeManageIndexUrl; only index differs, 4 here and 1
     * there.
     */
    public static String getEnterpriseResumeManageUrl() {
        return talentDir + "index.html#/?page=enterPriseResumeManage&index=4";
    }

    public static String getResumeManageIndexUrl() {
        return talentDir + "index.html#/?page=enterPriseResumeManage&index=1";
    }

    /**
     * Set these fields before calling getShopDetailUrl or getServiceListUrl. When unset, shopId is
     * 0 and the strings are null, which gives "<resources>#/serviceList/null/null".
     */
    public static int shopId;
    public static String serviceTypeId;
    public static String serviceId;

    public static String getShopDetailUrl() {
        return "<eshop>#/shopDetails/" + shopId;
    }

    public static String getServiceListUrl() {
        return "<resources>#/serviceList/" + serviceTypeId + "/" + serviceId;
    }

    public static String getSdataMyHomeUrl() {
        return "<sdata>#/myHome";
    }

    public static String getEshopMyHomeUrl() {
        return "<eshop>#/myHome";
    }

    public static String getResourcesMyHomeUrl() {
        return "<resources>#/myHome";
    }

    public static String getSdataMyOrderUrl() {
        return "<sdata>#/myOrder?orderType=1";
    }

    /**
     * The type value is part of the route path, not a query parameter; getEshopCollectionsZeroUrl
     * differs only by type=0.
     */
    public static String getEshopCollectionsUrl() {
        return "<eshop>#/collections/type=1";
    }

    public static String getEshopCollectionsZeroUrl() {
        return "<eshop>#/collections/type=0";
    }

    public static String getSdataMyCollectUrl() {
        return "<sdata>#/myCollect";
    }



}
