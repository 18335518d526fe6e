/*
 * Checks that TTSService speaks texts posted on the event bus. A "tts" post replaces whatever is
 * being spoken (QUEUE_FLUSH), and a "ttsAdd" post is queued behind it (QUEUE_ADD). The engine's
 * init callback is fired by hand with SUCCESS before anything is posted.
 */
package com.cyvetix.app.service;

import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.util.EventBus;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The announcer speaks the texts the screens post on "tts" (at once) and "ttsAdd" (queued). */
@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {

    @Test
    public void postedTextsAreSpokenAndQueued() {
        Robolectric.buildService(TTSService.class).create().startCommand(0, 1);
        ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        voice.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the system engine reports it is ready

        EventBus.getDefault().post("tts", "乘客已上车，请系好安全带"); // OrderServeActivity
        assertTrue(Backend.waitFor(() -> "乘客已上车，请系好安全带".equals(voice.getLastSpokenText())));
        assertEquals(TextToSpeech.QUEUE_FLUSH, voice.getQueueMode());

        // The same shadow engine receives both texts, so getQueueMode reflects the mode of the
        // latest speak call.
        EventBus.getInstance().post("ttsAdd", "前方路口右转"); // RouteNaviActivity
        assertTrue(Backend.waitFor(() -> "前方路口右转".equals(voice.getLastSpokenText())));
        assertEquals(TextToSpeech.QUEUE_ADD, voice.getQueueMode());
    }
}
