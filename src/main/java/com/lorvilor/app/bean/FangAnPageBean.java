/*
 * Wraps the FangAnBean list as result, starting empty so a missing key never gives null.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

public class FangAnPageBean {
    public List<FangAnBean> result = new ArrayList<>();

    public List<FangAnBean> getResult() { return result; }
}
