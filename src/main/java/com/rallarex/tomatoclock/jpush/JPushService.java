/*
 * Empty subclass of JPush's JCommonService; the SDK supplies all behavior.
 */
package com.rallarex.tomatoclock.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
