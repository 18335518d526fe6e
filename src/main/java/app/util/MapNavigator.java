/*
 * Hands a destination to the Baidu or Gaode map app by building its URI scheme and starting an
 * Activity. The package manager is checked first, and if the app is absent a toast asks the user
 * to install it. Exceptions while launching are caught and printed.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.hjq.toast.ToastUtils;

public class MapNavigator {
    //判断是否安装了指定包名的APP
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which ends as
            // false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 启动百度地图，从当前位置驾车导航到终点
     * @param location 终点名称
     * @param mLatitude 纬度
     * @param mLongitude 经度
     */
    public static void navigateWithBaiduMap(Context context, double mLatitude,double mLongitude, String location) {
        try {
            boolean isBaiduMapInstalled = MapNavigator.isAppInstalled(context, "com.baidu.BaiduMap");
            if (!isBaiduMapInstalled) {
                ToastUtils.show("请先安装百度地图！");
                return;
            }
            Intent intent = new Intent();
            // Coordinates are marked gcj02 and the route mode is driving. For 39.9, 116.4 and the
            // name A, the destination reads name:A|latlng:39.9,116.4, with the name inserted as
            // given.
            Uri uri = Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:"+location+"|latlng:"+mLatitude+","+mLongitude+"" +
                    "&coord_type=gcj02&mode=driving&src="+AppUtils.getPackageName(context));
            // Logged at error level so the URI reaches BuglyLog through LogUtils.
            LogUtils.logError("=toBaiduRoutePlanByMine="+uri.toString());
            intent.setData(uri);
            context.startActivity(intent); // 启动百度地图
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动高德地图，规划到终点的路线
     * @param location 终点名称
     * @param mLatitude 终点纬度
     * @param mLongitude 终点经度
     */
    public static void navigateWithGaodeMap(Context context,double mLatitude,double mLongitude, String location){
        try {
            boolean isGaodeMapInstalled = MapNavigator.isAppInstalled(context, "com.autonavi.minimap");
            if (!isGaodeMapInstalled) {
                ToastUtils.show("请先安装高德地图！");
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // dlat, dlon and dname carry the destination, sourceApplication is this package, and
            // dev, m and t are fixed values.
            Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication="+AppUtils.getPackageName(context)+"&dlat=" + mLatitude + "&dlon="+mLongitude+"&dname="+location+"&dev=1&m=0&t=0");
            LogUtils.logError("=toGaodeRoutePlanByMine="+uri.toString());
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
