package com.cyvetix.app.service;

import cn.jpush.android.service.JCommonService;

/**
 * 使用极光官方Service，如果需要加入自己的逻辑，可以继承极光Service类里面的任意方法
 */
public class JiguangCommonService extends JCommonService {
}
