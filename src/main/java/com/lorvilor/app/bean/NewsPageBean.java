/*
 * Wraps the article list as result, with no default, so it is null when the JSON lacks it.
 */
package com.lorvilor.app.bean;

import java.util.List;

public class NewsPageBean {
    public List<NewsBean> result;

    public List<NewsBean> getResult() { return result; }
}
