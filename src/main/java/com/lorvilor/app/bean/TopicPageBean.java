/*
 * A page of topics with pageCount; result starts empty, so a reply without it still iterates. Each
 * topic carries its id, its name and circleNumber.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

public class TopicPageBean {
    public List<TopicBean> result = new ArrayList<>();
    public int pageCount;

    public List<TopicBean> getResult() { return result; }
    public int getPageCount() { return pageCount; }

    public static class TopicBean {
        public String id;
        public String name;
        public int circleNumber;

        public String getId() { return id; }
        public String getName() { return name; }
        public int getCircleNumber() { return circleNumber; }
    }
}
