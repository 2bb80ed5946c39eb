/*
 * Holds app-wide constants: module keys, regular expressions and tag prefixes for rich text, ad
 * type keys, and role, review state, gender, scope and channel codes. It also holds one mutable
 * static flag.
 */
package com.lorvilor.app.constants;

public class AppConstants {
    public static final String MODULE_ESHOP = "eshop";
    public static final String MODULE_SDATA = "sdata";
    public static final String MODULE_YZAREA = "yzarea";

    public static final String URL_PATTERN = "(((http|https)://)|((?<!((http|https)://))www\\.)).*?(?=(&nbsp;|[\\u4e00-\\u9fa5]|\\s|\u3000|<br />|$|[<>]))";
    /**
     * Matches text between two # signs made of at least one printable ASCII or CJK ideograph
     * character other than #; for example, "#铸造#" matches as a whole.
     */
    public static final String TOPIC_PATTERN = "#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+#";
    /**
     * A mention must end with a zero-width space U+200B. Name characters are CJK ideographs, ASCII
     * letters and digits, underscore, hyphen, middle dot and period.
     */
    public static final String AT_PATTERN = "@[\u4e00-\u9fa5a-zA-Z0-9_\\-\u00b7\\.]+[\u200b]";

    public static final String URL_TAG = "com.kcrason.url//";
    public static final String TOPIC_TAG = "com.kcrason.topic//";
    public static final String AT_TAG = "com.kcrason.at//";

    /**
     * While set, the next comment tap is swallowed and clears it. Nothing in the app sets it.
     */
    public static boolean sSkipNextCommentClick;
    public static final boolean FEATURE_ENABLED = true;

    public static final String AD_TYPE_1 = "ADS_TYPE_1";
    public static final String AD_TYPE_2 = "ADS_TYPE_2";
    public static final String AD_TYPE_3 = "ADS_TYPE_3";
    public static final String AD_TYPE_5 = "ADS_TYPE_5";
    public static final String AD_TYPE_6 = "ADS_TYPE_6";

    public static final String ROLE_MEMBER = "MEMBER";
    public static final String ROLE_EMEMBER = "EMEMBER";
    public static final String ROLE_STAFF = "STAFF";
    public static final String STATE_NOT_COMMITTED = "NCOMMITTED";
    public static final String STATE_SUBMITTED = "SUBMITTED";
    public static final String STATE_APPROVAL = "APPROVAL";
    public static final String STATE_REJECT = "REJECT";
    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE = "FEMALE";
    public static final String SCOPE_REGIONAL = "REGIONAL";
    public static final String CHANNEL_SYTT = "sytt";
    public static final String CHANNEL_3DDY = "3ddy";
    public static final String CHANNEL_ZNZZ = "znzz";
    public static final String CHANNEL_HYZX = "hyzx";
    public static final String CHANNEL_ZCJD = "zcjd";

    public static final class StatusCodes {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_NINE = 9;
    }


    //-------------------模块名定义----------------------
    public static final String MODULE_TALENT = "talent";
    public static final String MODULE_INFO = "info";
    public static final String MODULE_HALL = "hall";
    public static final String MODULE_METHOD = "method";
    public static final String MODULE_RESOURCES = "resources";
}
