/*
 * A plain key and value pair. The no-argument constructor serves JSON parsing; the two-argument
 * one builds a pair in code.
 */
package com.lorvilor.app.bean;

public class KeyValueBean {
    public String key;
    public String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
}
