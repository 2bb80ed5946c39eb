/*
 * A page of saved entries with the server's page and total counts. Each entry carries a name, a
 * logo, browseCount and two ids.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectExamplePageBean {
    /**
     * Starts as an empty list, so a reply without this key gives an empty page rather than null.
     */
    public List<CollectExampleBean> list = new ArrayList<>();
    public int pageCount;
    public int totalCount;

    public List<CollectExampleBean> getList() { return list; }
    public int getPageCount() { return pageCount; }
    public int getTotalCount() { return totalCount; }

    public static class CollectExampleBean {
        public String orgName;
        public String logo;
        public int browseCount;
        public String conEnterpriseId;
        public String exhibitorsId;

        public String getOrgName() { return orgName; }
        public String getLogo() { return logo; }
        public int getBrowseCount() { return browseCount; }
        public String getConEnterpriseId() { return conEnterpriseId; }
        public String getExhibitorsId() { return exhibitorsId; }
    }
}
