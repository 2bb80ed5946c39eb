/*
 * Empty subclass of JCommonService, giving JPush a service class in this app.
 */
package com.lorvilor.app.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
