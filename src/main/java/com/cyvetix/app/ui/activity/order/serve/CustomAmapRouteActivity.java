package com.cyvetix.app.ui.activity.order.serve;

import com.amap.api.navi.AmapRouteActivity;

/**
 * 导航组件的路线规划/导航页。OrderServePresenter.startNavigation 通过
 * AmapNaviPage.showRouteActivity 以本类打开，页面内容和退出都由导航组件处理。
 */
public class CustomAmapRouteActivity extends AmapRouteActivity {
}
