package app.util;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

import util.StringUtils;

/**
 * 关于顺序播放，在开发语音播报时，确实存在顺序播放的场景。当不能够保证同步调用播放的时候，可以采用队列播放保证顺序。
 * 此示例使用 MediaPlayer 的 setOnCompletionListener 来确保音频完整播放完毕后再播放下一个音频。
 * 这保证了音频的顺序播放，并避免了重叠播放的问题。
 */
public class SoundPlayer {
    public MediaPlayer mediaPlayer = null;
    public Queue<String> playQueue = new LinkedList<>();
    public boolean isPlaying = false;
    public static SoundPlayer instance = null;
    public String currentName = "";
    public long lastPlayTime = 0;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }
    public void enqueue(String name) {
        playQueue.offer(name);
        // Only ordercomer.mp3 is allowed to finish. For any other current clip the flag is
        // cleared, so playNext() stops it and starts the queue head.
        if(!currentName.equals("ordercomer.mp3")){//当前不是 ordercomer.mp3 时，重置播放状态
            isPlaying=false;
        }
        // lastPlayTime is the last completion time. If the flag still says playing 60 s after it
        // (e.g. 61000 ms later), playback is treated as over.
        if(isPlaying&&lastPlayTime!=0){//距上次播放完成超过60秒仍处于播放状态，视为已结束
            if((System.currentTimeMillis()-lastPlayTime)>60*1000) {
                isPlaying = false;
            }
        }
        // 如果未播放，则开始播放
        if (!isPlaying) {
            playNext();
        }
    }


    public final void playNext() {
        if (playQueue.isEmpty()) {
            isPlaying = false;
            return;
        }
        final String name = playQueue.poll();// 获取下一个播放的名字
        LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======playNext====name=="+name);
        LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======playNext====last name=="+currentName+"  ~~  "+lastPlayTime);
        //与上一次同名且距上次播放完成不到1秒时跳过（orderreal.mp3 除外）
        if(currentName.equals(name)) {
            // The 1 s window counts from when the previous clip finished, not when it began. A
            // dropped duplicate moves straight on to the next queued name.
            if (((System.currentTimeMillis() - lastPlayTime) < 1000)) {
                if (!name.equals("orderreal.mp3")) {
                    stopPlayback();
                    if (!playQueue.isEmpty()) {
                        playNext();
                    }
                    currentName = name;//即使没有播，也赋值即可
                    return;
                }
            }
        }
        currentName = name;
        LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======playNext====new name=="+currentName+"  ~~  "+lastPlayTime);
        // 确定声音文件路径
        String filePath = AppPrefs.getOtherVoicePrompts();
        // An empty directory or name plays nothing; queued items wait for the next enqueue.
        if (StringUtils.isEmpty(filePath)||StringUtils.isEmpty(name)) {
            isPlaying = false;
            return;
        }
        // 初始化或重置 MediaPlayer
        try {
            if (mediaPlayer != null) {
                stopPlayback();
            }
            isPlaying = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(name,mp));
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
            LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======setDataSource===="+filePath+name);
            // Plain concatenation, so the directory needs a trailing separator, e.g. "/voice/" +
            // "a.mp3".
            mediaPlayer.setDataSource(filePath+name);
            mediaPlayer.prepareAsync();// 异步准备，不会阻塞 UI 线程
        } catch (IOException e) {
            e.printStackTrace();
            isPlaying = false;
        }
    }

    private void onPrepared(MediaPlayer mp) {
        // 准备完成后开始播放
        LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======onPrepared====");
        mediaPlayer.start();
    }

    private void onPlaybackCompleted(String name,MediaPlayer mp) {
        lastPlayTime = System.currentTimeMillis();
        // 播放完成后播放下一个
        isPlaying = false;
        // orderreal.mp3 goes to the back of the queue after each play, so it repeats until
        // stopPlayback() stops the player.
        if(name.equals("orderreal.mp3")){
            enqueue(name);
        }else{
            if (playQueue.isEmpty()) {
                stopPlayback();
                LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======playQueue.isEmpty()====");
            }else{
                playNext();
                LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======playNext.isEmpty()!!!!");
            }
        }
    }
    public void stopPlayback() {//直接不播了
        if (mediaPlayer != null) {
            isPlaying = false;
            LogUtils.logErrorWithTag("MediaPlayerUtils", "=======MediaPlayerUtils=======stopPlay====");
            mediaPlayer.stop();// 停止播放
            mediaPlayer.reset();// 重置 MediaPlayer以便重新使用
            // The player is released and dropped, so each clip gets a new MediaPlayer.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
