/*
 * Keeps one OkHttp WebSocket open inside a sticky foreground service. Each incoming text message
 * becomes a sound for order-rush types, a system notification and an app broadcast. A timer on an
 * I/O thread sends the user id over the socket every 50 seconds after a 2-second delay. Any failed
 * send calls reconnect, which reopens the socket unless disconnect has run. The connecting flag
 * stops overlapping connects: the listener clears it on open, close and failure, and sets the
 * webSocket field only once a socket opens.
 */
package com.cyvetix.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.ui.activity.MinePushActivity;
import com.google.gson.Gson;

import app.util.AppPrefs;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SoundPlayer;

import app.util2.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import helper.NotificationHelper;

import push.PushHelper;

import static app.util.LogUtils.logError;
import static app.util.LogUtils.logErrorWithTag;

public class WSService extends Service
{
    public static final String TAG = "WSService";

    /**
     * Written by the listener on OkHttp threads and read by the ping timer; it stays null until
     * onOpen and is cleared again on failure.
     */
    public WebSocket       webSocket;
    public Request         request;
    public OkHttpClient    httpClient;
    public Disposable      pingSubscription;

    public boolean         connecting;
    /**
     * Set by disconnect and checked by reconnect so pings stop reopening the socket once the
     * service is shutting down; nothing here resets it.
     */
    public boolean         closedByUser;

    @Override
    public @Nullable IBinder onBind(Intent intent)
    {
        logErrorWithTag(TAG, "========onBind========" );
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        logErrorWithTag(TAG, "========onCreate========" );
        startForegroundNotification();

        // The ping timer also acts as the retry loop: if this first connect is skipped for lack of
        // network, the first tick that finds no socket calls reconnect.
        connect();
        startPing();
    }

    @Override
    public void onDestroy()
    {
        logErrorWithTag(TAG, "========onDestroy========"  );
        stopPing();
        disconnect();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        logErrorWithTag(TAG, "========onStartCommand========");
        startForegroundNotification();
        return START_STICKY;
    }

    public final void connect()
    {
        // Without a network nothing is attempted and connecting stays false, so a later ping tick
        // can try again.
        if ( !NetworkUtils.isNetworkConnected(this) )
            return;

        // While a handshake is in flight, repeated calls from the ping timer return here instead
        // of opening a second socket.
        if ( connecting )
            return;

        connecting = true;
        logErrorWithTag(TAG, "========connect========"  );

        // The client and request are built once and reused for every reconnect; the URL is read
        // from AppConfig only on the first connect.
        if ( httpClient == null )
            httpClient = new OkHttpClient.Builder().build();

        if ( request == null )
            request = new Request.Builder().url( AppConfig.getWebSocketUrl() ).build();

        // Cancels any call still running on this client, such as an earlier handshake, before the
        // new socket is started.
        httpClient.dispatcher().cancelAll();
        httpClient.newWebSocket( request, socketListener );
    }

    public final WebSocketListener socketListener  = new WebSocketListener()
    {
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response)
        {
            super.onOpen(webSocket, response);
            logErrorWithTag(TAG, "==WebSocketListener==onOpen" );
            // Only a successful open publishes the socket, so the ping timer never sends on one
            // that is still connecting.
            connecting = false;
            WSService.this.webSocket = webSocket;
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text)
        {
            super.onMessage(webSocket, text);
            logErrorWithTag(TAG, "==WebSocketListener==onMessage=String=" + text );
            try
            {
                // 收到消息  可能有  订单到达提示声
                MessageBean msgBean = new MessageBean(text);
                Map<String, String> extra = msgBean.getExtra();
                // Only an extra map with "type" equal to "real_time_order_rush" or "order_rush"
                // queues the order sound; every parsed message is still notified and broadcast.
                if ( extra.containsKey( "type" ) )
                {
                    String type = extra.get("type");
                    if ( type.equals("real_time_order_rush") || type.equals("order_rush") )
                        SoundPlayer.getInstance().enqueue("ordercomer.mp3");
                }

                // 显示通知消息
                showNotification(msgBean);

                // 另行发送广播
                PushHelper.sendMessageBroadcast(WSService.this.getApplicationContext(), msgBean);
            }
            catch (JSONException e)
            {
                // A message that MessageBean cannot parse is logged and dropped, with no sound,
                // notification or broadcast.
                logErrorWithTag(TAG, "==WebSocketListener==onMessage=JSONException=" + e.getMessage() );
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes)
        {
            super.onMessage(webSocket, bytes);
            // Binary frames are only logged.
            logErrorWithTag(TAG, "==WebSocketListener==onMessage=ByteString=" + bytes.size() );
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason)
        {
            super.onClosing(webSocket, code, reason);
            logErrorWithTag(TAG, "==WebSocketListener==onClosing=code=" + code + "=reason=" + reason );
        }

        @Override
        public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason)
        {
            super.onClosed(webSocket, code, reason);
            logErrorWithTag(TAG, "==WebSocketListener==onClosed=code=" + code + "=reason=" + reason );
            // Clearing connecting lets the next ping tick reconnect; webSocket is not cleared
            // here, and sends on a closed OkHttp socket return false, which triggers that
            // reconnect.
            connecting = false;
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response)
        {
            super.onFailure(webSocket, t, response);
            logErrorWithTag(TAG, "==WebSocketListener==onFailure=Message=" + t.getMessage() );
            connecting = false;
            // With the socket dropped, each following ping tick sends nothing and calls reconnect.
            WSService.this.webSocket = null;
        }
    };

    public final void disconnect()
    {
        logErrorWithTag(TAG, "========disconnect========"  );
        // Set first so a ping tick running during shutdown cannot reconnect.
        closedByUser = true;

        if ( httpClient != null )
            httpClient.dispatcher().cancelAll();

        // close returns false when the socket is already closing or closed; the listener's
        // onClosed is then called directly with code 1001, which resets connecting.
        if ( ( webSocket != null ) && !webSocket.close( 1000, "normal close" ) )
        {
            if ( webSocket != null )
                socketListener.onClosed( webSocket, 1001, "abnormal close");
        }
    }

    public final void startForegroundNotification()
    {
        Notification notification = NotificationHelper.buildNotification( this );
        startForeground( NotificationHelper.getNotificationId(), notification);
    }

    public final void reconnect()
    {
        logErrorWithTag(TAG, "========reconnect========"  );
        if (closedByUser)
            return;

        connect();
    }


    public final void showNotification(MessageBean msgBean)
    {
        // 组装推送数据
        Map<String, String> extras = new HashMap<>();
        // The map is serialised to JSON and passed to MinePushActivity as "push_value"; "extra"
        // holds the message's own extra map as a nested JSON string.
        extras.put( "push_type", "1");
        extras.put( "title",     msgBean.getTitle() );
        extras.put( "text",      msgBean.getText() );
        extras.put( "extra",     new Gson().toJson(msgBean.getExtra()) );
        String ssDict = JsonUtils.mapToJson(extras);
        logError("推送数据～～～ umeng"+ssDict );

        Intent intent = new Intent(this, MinePushActivity.class);
        intent.putExtra("push_value", ssDict );
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions; with request
        // code 0 and FLAG_UPDATE_CURRENT, an earlier matching PendingIntent gets this message's
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString( R.string.default_notification_channel_id) )
                .setSmallIcon(com.baidu.ocr.sdk.R.mipmap.ic_launcher)
                .setContentTitle( msgBean.getTitle() )
                .setContentText( msgBean.getText() )
                .setContentIntent( pendingIntent )
                .setPriority( NotificationCompat.PRIORITY_HIGH )
                .setAutoCancel( true);
        // The id is the current time in milliseconds cast to int, so each message normally posts
        // its own notification instead of replacing the last one.
        NotificationManagerCompat.from(this).notify((int) System.currentTimeMillis(), builder.build());
    }

    public final void startPing()
    {
        logErrorWithTag(TAG, "========startSendPing========"  );
        // Ticks come at 2 s, 52 s, 102 s and so on; both the send and any reconnect run on the I/O
        // scheduler.
        pingSubscription = Observable.interval( 2, 50, TimeUnit.SECONDS).map(new Function<Long, Boolean>()
        {
            @Override
            public Boolean apply(Long aLong) throws Throwable
            {
                logErrorWithTag(TAG, "========startSendPing========aLong=" + aLong );
                boolean isSend = false;
                // The field is copied once so the null check and the send use the same socket even
                // if the listener changes the field meanwhile.
                WebSocket socket = webSocket;
                if ( ( socket != null ) && !connecting )
                {
                    logErrorWithTag(TAG, "========startSendPing========uid=" + AppPrefs.getUid() );
                    // The user id itself is the keep-alive payload; send returns false when OkHttp
                    // will not transmit it.
                    isSend = socket.send(AppPrefs.getUid());
                }
                return isSend;
            }
        }).subscribeOn( Schedulers.io() ).observeOn( Schedulers.io()).subscribe(new Consumer<Boolean>()
        {
            @Override
            public void accept(Boolean isSend) throws Throwable
            {
                logErrorWithTag(TAG, "========startSendPing========isSend=" + isSend );
                // False covers a failed send, a missing socket and a connect in progress; in the
                // last case reconnect reaches connect, which returns at its connecting check.
                if ( !isSend )
                    reconnect();
            }
        } );
    }

    public final void stopPing()
    {
        logErrorWithTag(TAG, "========stopSendPing========" );
        if ( ( pingSubscription != null ) && !pingSubscription.isDisposed() )
        {
            pingSubscription.dispose();
            // Nulling the field makes a second stopPing do nothing.
            pingSubscription = null;
        }
    }

}
