/*
 * Runs as a sticky foreground service that speaks text posted on the app's event bus. Messages on
 * the "tts" topic go to TtsEngine.speak and "ttsAdd" messages go to TtsEngine.enqueue.
 * Subscriptions are made in onCreate before the engine is assigned, so each handler checks for a
 * null engine. Both subscriptions are disposed and the engine is shut down in onDestroy.
 */
package com.cyvetix.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.util.EventBus;

import helper.NotificationHelper;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import net.RxSchedulers;

import tts.TtsEngine;

import static app.util.LogUtils.logErrorWithTag;

public class TTSService extends Service
{
    public static final String TAG = "TTSService";

    public TtsEngine ttsEngine;

    /**
     * Kept so disposeSubscriptions can end the event bus streams when the service is destroyed.
     */
    public Disposable ttsSubscription;        // tts 订阅
    public Disposable ttsAddSubscription;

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

        // An event that reaches a handler before initEngine assigns ttsEngine is dropped by that
        // handler's null check.
        subscribeEvents();
        initEngine();
    }

    @Override
    public void onDestroy()
    {
        logErrorWithTag(TAG, "========onDestroy========"  );
        stopForeground(true);
        // The streams are disposed before shutdown so that new events are no longer passed to the
        // engine once it is shut down.
        disposeSubscriptions();

        if ( ttsEngine != null )
            ttsEngine.shutdown();

        super.onDestroy();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        logErrorWithTag(TAG, "========onStartCommand========");
        startForegroundNotification();

        // START_STICKY asks the system to recreate the service after it is killed, so speech keeps
        // working without a new start.
        return START_STICKY;
    }

    public final void startForegroundNotification()
    {
        Notification notification = NotificationHelper.buildNotification( this );
        startForeground( NotificationHelper.getNotificationId(), notification );
    }

    public final void initEngine()
    {
        ttsEngine = TtsEngine.getInstance( getApplicationContext() );
        ttsEngine.init();
    }

    public final void subscribeEvents()
    {
        ttsSubscription = EventBus.getDefault().observe( "tts", String.class ).compose( RxSchedulers.getScheduler() ).subscribe( new Consumer<String>()
        {
            @Override
            public void accept(String ttsText) throws Throwable
            {
                if ( ttsEngine != null )
                {
                    logErrorWithTag(TAG, "========playText========" + ttsText  );
                    ttsEngine.speak( ttsText );
                }
            }
        } );

        ttsAddSubscription = EventBus.getDefault().observe("ttsAdd", String.class ).compose( RxSchedulers.getScheduler() ).subscribe(new Consumer<String>()
        {
            @Override
            public void accept(String ttsText) throws Throwable
            {
                if ( ttsEngine != null )
                {
                    logErrorWithTag(TAG, "========addText========" + ttsText  );
                    ttsEngine.enqueue( ttsText );
                }
            }
        } );
    }

    public final void disposeSubscriptions()
    {
        if ( ( ttsSubscription != null) && !ttsSubscription.isDisposed() )
            ttsSubscription.dispose();

        if ( ( ttsAddSubscription != null ) && !ttsAddSubscription.isDisposed() )
            ttsAddSubscription.dispose();
    }
}
