/*
 * Holds the activity's uuid, survival state and win code. survival is a plain string, so compare
 * it as text.
 */
package com.lorvilor.app.bean;

/**
 * The lucky-draw activity: survival ENABLE (running) or NONE; code is the text shown on a win.
 */
public class LuckActivityBean {
    public String uuid;
    public String survival;
    public String code;

    public String getUuid() { return uuid; }
    public String getSurvival() { return survival; }
    public String getCode() { return code; }
}
