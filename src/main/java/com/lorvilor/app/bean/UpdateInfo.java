/*
 * Holds one app release record as public fields with getters; version and updateType stay plain
 * strings and are not parsed or checked here.
 */
package com.lorvilor.app.bean;

/**
 * An app release: version "x.y.z", updateType "1" never prompts, "2" forces the update.
 */
public class UpdateInfo {
    public String version;
    public String url;
    public String remarks;
    public String updateType;

    public String getVersion() { return version; }
    public String getUrl() { return url; }
    public String getRemarks() { return remarks; }
    public String getUpdateType() { return updateType; }
}
