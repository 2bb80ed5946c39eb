/*
 * Enumerates content modules and maps each one to a route prefix, a Chinese display name and a
 * resolved route path. find looks up a constant by its exact name.
 */
package com.lorvilor.app.constants;

public enum SubModules {
    talent, hall, info, method, resources, eshop, sdata, yzarea, nullString;

    /**
     * The method constant shares the info prefix; for example, method gives "<info>#/" and talent
     * gives "<talent>#/".
     */
    public String getRoutePrefix() {
        String module = toString();
        if ("method".equals(module)) {
            module = "info";
        }
        return "<" + module + ">#/";
    }

    /**
     * get the display name
     */
    public String getDisplayName() {
        String module = toString();
        switch (module) {
            case "talent":
                return "铸造人才";
            case "info":
                return "铸造资讯";
            case "hall":
                return "铸造展会";
            case "method":
                return "解决方案";
            case "resources":
                return "供需对接";
            case "eshop":
                return "铸造商城";
            case "yzarea":
                return "压铸专区";
            case "sdata":
                return "铸造数据";
            case "nullString":
                return "";
            default:
                return "-";
        }
    }

    /**
     * The constant of this name, or null for null or any other name (where valueOf throws).
     */
    public static SubModules find(String name) {
        for (SubModules module : values()) {
            if (module.name().equals(name)) {
                return module;
            }
        }
        return null;
    }

    /**
     * Only one leading slash is removed before appending; for example, info.resolvePath("/a/b")
     * gives "<info>#/a/b", and a null path throws NullPointerException.
     */
    public String resolvePath(String path) {
        return getRoutePrefix() + path.replaceAll("^/", "");
    }
}
