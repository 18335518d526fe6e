/*
 * Lazily created singleton holding one TextToSpeech: init creates the engine once, and its
 * callback sets Chinese and flips ready on success. say, shared by speak and enqueue, silently
 * drops text when the engine is not ready or the text is null or empty. shutdown stops and
 * releases the engine and clears ready, after which init can create a new one.
 */
package tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 系统 TextToSpeech 的封装（中文）。speak 打断正在播的内容，enqueue 排在后面播；引擎就绪前的文字被丢弃。
 */
public class TtsEngine {

    private static TtsEngine instance;

    private final Context context;
    private TextToSpeech tts;
    /**
     * Written by the init callback, which does not hold this object's lock, hence volatile.
     */
    private volatile boolean ready;

    private TtsEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TtsEngine getInstance(Context context) {
        if (instance == null) {
            instance = new TtsEngine(context);
        }
        return instance;
    }

    public synchronized void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINESE);
                    ready = true;
                }
            });
        }
    }

    public void speak(String text) {
        say(text, TextToSpeech.QUEUE_FLUSH);
    }

    public void enqueue(String text) {
        say(text, TextToSpeech.QUEUE_ADD);
    }

    private synchronized void say(String text, int queueMode) {
        if (ready && tts != null && text != null && !text.isEmpty()) {
            // The nanoTime string gives each call its own utterance id.
            tts.speak(text, queueMode, null, String.valueOf(System.nanoTime()));
        }
    }

    public synchronized void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
    }
}
