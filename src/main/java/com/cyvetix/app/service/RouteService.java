/*
 * Plans a driving route with the AMap route search and shares it in one of two ways. It either
 * reuses a route file named by a URL, broadcasting a local copy or downloading it first, or it
 * runs a fresh search and takes the first path. That path is written to a text file and uploaded,
 * and it may also be cached in static fields for a broadcast receiver. The same broadcast action
 * carries every result, told apart by its extras: none on failure, "hasDrivePath", or "filePath".
 * While the uploading flag is set, broadcastRouteFile and the search callback leave stopping the
 * service to the upload handlers.
 */
package com.cyvetix.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cyvetix.app.app.App;
import com.hjq.toast.ToastUtils;

import util.FileUtils;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import helper.NotificationHelper;
import helper.OssHelper;

import listener.OssListener;

import static app.util.LogUtils.logError;
import static app.util.LogUtils.logErrorWithTag;

/**
 * 说明：规划线路并上传线路
 */
public class RouteService extends Service
{
    public static final String TAG = "RouteService";

    /**
     * The request fields are filled from each start intent and kept on the instance so
     * DownloadListener.onFailure can rerun the same search after a failed download.
     */
    public LatLonPoint          fromPoint;            // 开始位置经纬度
    public LatLonPoint          toPoint;              // 目的位置经纬度
    public ArrayList<LatLonPoint> wayPoints;          // 途经点经纬度
    public int                  strategy;             // 路径策略

    /**
     * The name the route file is written under and uploaded as; when it is empty, a freshly
     * planned route is not uploaded at all.
     */
    public String               routeFileName;        // 线路文件名称
    /**
     * When true, a found route is cached in the static fields and announced with the
     * "hasDrivePath" extra.
     */
    public boolean              isNeedDisplay;        // 是否需要显示

    public Disposable           uploadDisposable;     // 上传文件订阅令牌
    /**
     * Set while a route file is being written or uploaded; broadcastRouteFile and the search
     * callback do not stop the service while it is true.
     */
    public boolean uploading;

    /**
     * These are static because the DrivePath reaches the receiver through these fields and
     * getters, not through the intent; each displayed search overwrites all three.
     */
    public static DrivePath     cachedDrivePath;      // 缓存的驾驶路径
    public static LatLonPoint   cachedStartPos;       // 缓存的起点位置
    public static LatLonPoint   cachedTargetPos;      // 缓存的终点位置

    /**
     * Skips the call when no upload chain was started or it is already disposed.
     */
    public final void disposeUpload()
    {
        if ( ( uploadDisposable != null) && !uploadDisposable.isDisposed() )
            uploadDisposable.dispose();
    }

    @Override
    public @Nullable IBinder onBind(Intent intent)
    {
        logErrorWithTag(TAG, "========onBind========");
        // Only started use is supported, so binding returns null.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        logErrorWithTag(TAG, "========onCreate========");
        // startForeground is called here and again in each onStartCommand, so every start keeps
        // the service in the foreground.
        startForegroundNotification();
    }

    @Override
    public void onDestroy()
    {
        logErrorWithTag(TAG, "========onDestroy========");
        // Disposing the upload chain keeps a file write still in progress from handing its path to
        // the uploader.
        stopForeground(true);
        disposeUpload();
        super.onDestroy();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        logErrorWithTag(TAG, "========onStartCommand========");
        startForegroundNotification();

        // A null intent or a missing "route" bundle ends the service at once, with no broadcast.
        if ( intent == null )
            stopSelf();
        else
        {
            // 接收数据，规划线路
            Bundle bundleRoute = intent.getBundleExtra("route");
            if ( bundleRoute == null )
                stopSelf();
            else
            {
                fromPoint = bundleRoute.getParcelable("fromPoint");
                toPoint   = bundleRoute.getParcelable("toPoint");
                wayPoints = bundleRoute.getParcelableArrayList("wayPoints");
                strategy  = bundleRoute.getInt("strategy");

                routeFileName = bundleRoute.getString("routeFileName");
                // routeUrl chooses the branch below: when empty or absent a new route is planned,
                // otherwise the existing file is fetched.
                String routeUrl = bundleRoute.getString("routeUrl", null);
                isNeedDisplay = bundleRoute.getBoolean("isNeedDisplay", false);

                if ( StringUtils.isEmpty(routeUrl) )
                    calculateDriveRoute(fromPoint, toPoint, wayPoints, strategy);
                else
                {
                    // The file name is the text after the last slash, e.g. "routes/abc.txt" gives
                    // "abc.txt"; with no slash, lastIndexOf returns -1 and the whole string is
                    // used.
                    String filename = routeUrl.substring(routeUrl.lastIndexOf("/") + 1 );
                    // Downloads go to the cache directory, so a file already there from an earlier
                    // request is broadcast without a new download.
                    String filepath = getFilePath(true, filename);
                    if ( FileUtils.isFileExists(filepath) )
                        broadcastRouteFile(filepath);
                    else
                    {
                        // 下载已有的驾驶路径，然后广播到订单处
                        OssHelper.getInstance().download(filename, filepath, new DownloadListener());
                    }
                }
            }
        }

        // If the process is killed, the system restarts the service and redelivers this intent, so
        // the route request is handled again.
        return START_REDELIVER_INTENT;
    }

    // 驾车路径
    public final void calculateDriveRoute( LatLonPoint fromPoint, LatLonPoint toPoint, ArrayList<LatLonPoint> wayPoints, int strategy )
    {
        // Missing endpoints are reported through the failure broadcast instead of starting a
        // search.
        if ( ( fromPoint == null ) || ( toPoint == null ) )
            notifyRouteFailed();
        else
        {
            logErrorWithTag(TAG, "----calculateDriveRoute----" );
            try
            {
                // RouteSearch can throw AMapException, which is reported like a failed search;
                // results arrive later in DriveRouteListener, not on return.
                RouteSearch routeSearch = new RouteSearch(this);
                routeSearch.setRouteSearchListener(new DriveRouteListener());

                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
                String city = "";
                RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, strategy, wayPoints, null, city);

                routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
            }
            catch (AMapException e)
            {
                e.printStackTrace();
                notifyRouteFailed();
            }
        }
    }

    /**
     * 驾车路径搜索结果监听
     */
    public class DriveRouteListener implements RouteSearch.OnRouteSearchListener
    {
        @Override
        public void onDriveRouteSearched( DriveRouteResult driveRouteResult, int errorCode )
        {
            // Only the first returned path is used. A non-success code, a null result or path
            // list, an empty list and a null first path each show a toast and end in
            // notifyRouteFailed.
            if ( errorCode == AMapException.CODE_AMAP_SUCCESS )
            {
                // 解析result获得起终点、驾车线路信息
                if ( ( driveRouteResult != null) && (driveRouteResult.getPaths() != null ) )
                {
                    if ( driveRouteResult.getPaths().size() > 0 )
                    {
                        logErrorWithTag(TAG, "----onDriveRouteSearched---- 几条线路===" + driveRouteResult.getPaths().size() );

                        // 获取第一条路径
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        logErrorWithTag(TAG, "----onDriveRouteSearched----drivePath===" + ( drivePath == null ) );
                        if ( drivePath == null )
                        {
                            // 获取失败
                            ToastUtils.show("驾车出行路线规划" + "回调" + "没有驾车路径1"  );
                            notifyRouteFailed();
                        }
                        else
                        {
                            // 缓存到服务器
                            logErrorWithTag(TAG, "----onDriveRouteSearched----routeFileName=" + routeFileName + "=isNeedDisplay=" + isNeedDisplay );
                            // Upload and display are independent: a path may be uploaded, cached
                            // for display, both, or neither.
                            if ( !StringUtils.isEmpty(routeFileName) )
                            {
                                logError("当前订单  开始上传");
                                uploadRoute(drivePath);
                            }

                            // 是否需要发送给订单
                            if ( isNeedDisplay )
                            {
                                // 广播到订单处
                                logErrorWithTag(TAG, "----onDriveRouteSearched----发送驾车出行路线" );
                                // The statics are filled before the broadcast so the receiver can
                                // read them through the getters as soon as it gets "hasDrivePath".
                                cachedDrivePath  = drivePath;
                                cachedStartPos   = driveRouteResult.getStartPos();
                                cachedTargetPos  = driveRouteResult.getTargetPos();

                                Intent intent = new Intent( "com.cyvetix.app.action.OrderRouteServeBroadcastReceiver" );
                                intent.putExtra("hasDrivePath", true );
                                getApplicationContext().sendBroadcast(intent);

                                // While an upload runs, the service stays up and UploadListener or
                                // the upload error handler stops it instead.
                                if ( !uploading )
                                    stopSelf();
                            }

                        }
                    }
                    else
                    {
                        // 获取失败
                        ToastUtils.show("驾车出行路线规划" + "回调" + "没有驾车路线"  );
                        notifyRouteFailed();
                    }
                }
                else
                {
                    // 获取失败
                    ToastUtils.show("驾车出行路线规划" + "回调" + "线路规划失败"  );
                    notifyRouteFailed();
                }
            }
            else
            {
                // 获取失败
                ToastUtils.show(  "驾车出行路线规划回调失败响应码="+errorCode );
                notifyRouteFailed();
            }
        }

        // 公交站
        @Override
        public void onBusRouteSearched( BusRouteResult busRouteResult, int errorCode ) {}

        // 步行
        @Override
        public void onWalkRouteSearched( WalkRouteResult walkRouteResult, int errorCode ) {}

        // 骑行
        @Override
        public void onRideRouteSearched( RideRouteResult rideRouteResult, int errorCode ) {}
    }



    /**
     * 规划线路失败，通知订单处并停止服务
     */
    public final void notifyRouteFailed()
    {
        // This broadcast has neither the "filePath" nor the "hasDrivePath" extra that the success
        // broadcasts carry.
        Intent intent = new Intent( "com.cyvetix.app.action.OrderRouteServeBroadcastReceiver" );
        getApplicationContext().sendBroadcast(intent);
        stopSelf();
    }

    /**
     * true selects App.pathCacheDir, used for downloaded route files. false selects
     * App.pathDir, where files are written for upload. The directory is created if it is missing.
     */
    public final String getFilePath( boolean isUsedCache, String fileName )
    {
        // The returned path is absolute; only the directory is created here, never the file
        // itself.
        File f = new File( isUsedCache  ? App.pathCacheDir : App.pathDir );
        if ( !f.exists() )
            f.mkdirs();

        f = new File( f, fileName );
        logErrorWithTag(TAG, "----getFilePath=" + f.getAbsolutePath() );

        return f.getAbsolutePath();
    }

    public final void startForegroundNotification()
    {
        // Called from both onCreate and onStartCommand; repeating it replaces the current
        // foreground notification.
        Notification notification = NotificationHelper.buildNotification( this );
        startForeground( NotificationHelper.getNotificationId(), notification );
    }

    /**
     * Receives the result of the download of an existing route file started in onStartCommand.
     */
    public class DownloadListener implements OssListener
    {
        @Override
        public void onSuccess( String filepath )
        {
            // Clearing the flag lets broadcastRouteFile stop the service after it sends the path.
            uploading = false;
            broadcastRouteFile(filepath);
        }

        @Override
        public void onProgress(int currentSize )
        {
            logErrorWithTag( TAG, "----DownloadOSSProgressListener----progress="+currentSize );
        }

        @Override
        public void onStart()
        {

        }

        @Override
        public void onFailure( String error )
        {
            // 下载失败，重新规划
            uploading = false;
            ToastUtils.show("线路下载失败，正在重新规划");
            // A failed download falls back to a fresh search with the stored request fields; if
            // routeFileName is set, the new path is then uploaded.
            calculateDriveRoute(fromPoint, toPoint, wayPoints, strategy );
        }
    }

    public final void uploadRoute( DrivePath drivePath )
    {
        // Set before the async chain starts, so the display broadcast in the same callback does
        // not stop the service before the upload.
        uploading = true;
        uploadDisposable = Observable.create(new ObservableOnSubscribe<String>()
        {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable
            {
                // 拼接线路字符串
                StringBuilder routeSB = new StringBuilder();
                // Each polyline point of every step becomes "longitude,latitude" and points are
                // joined by "|" across step boundaries, e.g. one step with (lat 22.1, lon 111.0)
                // and a next with (22.2, 111.1) gives "111.0,22.1|111.1,22.2".
                List<DriveStep> allSteps = drivePath.getSteps();

                // 行进路线用"|"隔开，每个点用","隔开其经纬度  eg：111.00000,22.22333|111.02200,22.02400|111.00000,22.22333|...
                int stepsSize = allSteps.size();
                for ( int index = 0; index < stepsSize; index++ )
                {
                    DriveStep driveStep = allSteps.get(index);
                    List<LatLonPoint> points = driveStep.getPolyline();     // 经纬度集合

                    int ptSize = points.size();
                    for (int j = 0; j < ptSize; j++)
                    {
                        LatLonPoint ltPt = points.get(j);
                        routeSB.append(ltPt.getLongitude()).append(",").append(ltPt.getLatitude());
                        // The separator is left out only after the last point of the last step.
                        if ( ( index != stepsSize - 1 ) || ( j != ptSize - 1 ) )
                            routeSB.append("|");
                    }
                }

                logErrorWithTag(TAG, "----saveAndUploadRoute=" + routeSB.toString() );

                // 写入文件中
                String filePath = getFilePath( false, routeFileName );
                FileUtils.writeFile( routeSB.toString(), filePath );

                // 交给下游上传
                emitter.onNext(filePath);
                emitter.onComplete();
            }
        } ).subscribeOn( Schedulers.io() ).observeOn( Schedulers.io() ).subscribe(new Consumer<String>()
        {
            @Override
            public void accept(String filePath) throws Throwable
            {
                // 上传到服务器上
                logErrorWithTag(TAG, "----saveAndUploadRoute=filePath=" + filePath );
                // This only starts the upload; its result comes back through UploadListener, which
                // clears uploading and stops the service.
                OssHelper.getInstance().upload( routeFileName, filePath, new UploadListener() );
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Throwable
            {
                logErrorWithTag(TAG, "----saveAndUploadRoute=error=" + throwable );
                // Any exception while building or writing the file ends here: the flag is cleared
                // and the service stops without an upload.
                uploading = false;
                stopSelf();
            }
        } );
    }

    /**
     * Receives the result of the upload started in uploadRoute; both success and failure end the
     * service.
     */
    public class UploadListener implements OssListener
    {
        @Override
        public void onSuccess(String filePath)
        {
            logErrorWithTag(TAG, "----UploadOSSProgressListener----上传成功：filePath=" + filePath );
            uploading = false;
            // The local copy in App.pathDir is removed only after a successful upload; after a
            // failure it stays on disk.
            FileUtils.deleteFile(filePath);
            stopSelf();
        }

        @Override
        public void onProgress(int currentSize )
        {
            logErrorWithTag( TAG, "----UploadOSSProgressListener----progress="+currentSize );
        }

        @Override
        public void onStart()
        {

        }

        @Override
        public void onFailure( String error )
        {
            uploading = false;
            stopSelf();
        }
    }


    /**
     * 广播驾驶路线文件
     */
    public final void broadcastRouteFile(String filePath)
    {
        // 通知订单处线路文件路径
        Intent intent = new Intent( "com.cyvetix.app.action.OrderRouteServeBroadcastReceiver" );
        // The receiver gets only the local path and reads the route from that file.
        intent.putExtra("filePath", filePath);
        getApplicationContext().sendBroadcast(intent);
        // stopSelf is skipped while an upload is in progress so that the upload handlers can end
        // the service.
        if ( !uploading )
            stopSelf();
    }

    /**
     * The static getters return whatever the last displayed search stored, or null before any;
     * nothing clears them when the service stops.
     */
    public static DrivePath getCachedDrivePath()
    {
        return cachedDrivePath;
    }

    public static LatLonPoint getCachedStartPos()
    {
        return cachedStartPos;
    }

    public static LatLonPoint getCachedTargetPos()
    {
        return cachedTargetPos;
    }
}
