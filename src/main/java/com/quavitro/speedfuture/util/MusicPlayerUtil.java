/*
 * Opens audio in an external player through ACTION_VIEW, starts five specific music apps, and
 * simulates media button presses through AudioManager. It also reads status bar notifications into
 * MusicInfo entries. getPlayingMusicList passes each notification to extractMusicInfo, which uses
 * getAppNameFromPackage to turn a package name into a display name. playSpecificSong maps that
 * display name back to a launch method, so the two switches must list the same names. Every method
 * is static, and no state is kept between calls.
 */
package com.quavitro.speedfuture.util;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放工具类
 * 支持播放本地音频文件、启动三方APP音乐
 */
public class MusicPlayerUtil {

    /**
     * 播放本地音频文件（通过 FileProvider 生成 Uri）
     *
     * @param context   上下文（用于启动 Intent）
     * @param musicFile 音频文件，不存在时不做任何处理
     *
     * 如果没有合适播放器，则不启动
     */
    public static void playMusic(Context context, File musicFile) {
        // A null or missing file returns quietly, with no exception and no activity started.
        if (musicFile == null || !musicFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", so a provider with that
        // authority must be declared and must cover the file's directory; FileProvider throws
        // IllegalArgumentException for a file outside its configured roots.
        Uri musicUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", musicFile);
        // The player gets a content Uri it could not otherwise open, so this flag lets the started
        // activity read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(musicUri, "audio/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
    
    /**
     * 播放本地音频文件
     * @param musicPath
     */
    public static void playMusic(Context context, String musicPath) {
        // An empty path returns here; any other path goes to the File overload, which also returns
        // for a missing file.
        if (musicPath == null || musicPath.isEmpty()) {
            return;
        }
        playMusic(context, new File(musicPath));
    }

    /**
     * 播放本地音频（使用文件Uri）
     * @param musicUri
     */
    public static void playMusic(Context context, Uri musicUri) {
        // No read-grant flag is added here, unlike the File overload, so the receiving player must
        // already be able to read the Uri it is given.
        if (musicUri == null) {
            return;
        }

        // 创建意图，使用 ACTION_VIEW 让系统选择合适的播放选择器
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(musicUri, "audio/*");   // 设置MIME类型为音频
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 非Activity上下文需要此Flag

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    // ---------- 网易云音乐 ----------
    private static final String NETEASE_MUSIC_PACKAGE = "com.netease.cloudmusic";
    /**
     * Each package constant is used twice: as the explicit component target, and as a case label
     * in getAppNameFromPackage, where it has to stay a compile-time constant.
     */
    private static final String NETEASE_MUSIC_ACTIVITY = "com.netease.cloudmusic.activity.PlayerActivity";
    /**
     * 启动网易云音乐APP并打开播放页
     * @param context 上下文
     */
    public static void launchNeteaseMusic(Context context) {
        launchThirdPartyMusicApp(context, NETEASE_MUSIC_PACKAGE, NETEASE_MUSIC_ACTIVITY);
    }
    /**
     * 打开网易云音乐并发送播放命令（使用系统媒体控制）
     */
    public static void playNeteaseMusicDefault(Context context) {
        // startActivity returns before the app has finished starting, so the play key sent right
        // away goes to whichever media session receives media buttons at that moment.
        launchNeteaseMusic(context);
        controlThirdPartyMusicPlay(context);
    }
    
    // ---------- QQ音乐 ----------
    private static final String QQ_MUSIC_PACKAGE = "com.tencent.qqmusic";
    private static final String QQ_MUSIC_ACTIVITY = "com.tencent.qqmusic.activity.PlayerActivity";
    /**
     * 启动QQ音乐APP
     * @param context 上下文
     */
    public static void launchQQMusic(Context context) {
        launchThirdPartyMusicApp(context, QQ_MUSIC_PACKAGE, QQ_MUSIC_ACTIVITY);
    }
    /**
     * 打开QQ音乐并发送播放命令
     */
    public static void playQQMusicDefault(Context context) {
        launchQQMusic(context);
        controlThirdPartyMusicPlay(context);
    }
    
     // ---------- 酷我音乐 ----------
    private static final String KUWO_MUSIC_PACKAGE = "cn.kuwo.player";
    private static final String KUWO_MUSIC_ACTIVITY = "cn.kuwo.player.activities.PlayerActivity";
    /**
     * 启动酷我音乐APP
     * @param context 上下文
     */
    public static void launchKuwoMusic(Context context) {
        launchThirdPartyMusicApp(context, KUWO_MUSIC_PACKAGE, KUWO_MUSIC_ACTIVITY);
    }
    /**
     * 打开酷我音乐并发送播放命令
     */
    public static void playKuwoMusicDefault(Context context) {
        launchKuwoMusic(context);
        controlThirdPartyMusicPlay(context);
    }
    
    // ---------- 酷狗音乐 ----------
    private static final String KUGOU_MUSIC_PACKAGE = "com.kugou.android";
    private static final String KUGOU_MUSIC_ACTIVITY = "com.kugou.android.app.MediaActivity";
    /**
     * 启动酷狗音乐APP
     * @param context 上下文
     */
    public static void launchKugouMusic(Context context) {
        launchThirdPartyMusicApp(context, KUGOU_MUSIC_PACKAGE, KUGOU_MUSIC_ACTIVITY);
    }
    /**
     * 打开酷狗音乐并发送播放命令
     */
    public static void playKugouMusicDefault(Context context) {
        launchKugouMusic(context);
        controlThirdPartyMusicPlay(context);
    }
    
     // ---------- 虾米音乐 ----------
    private static final String XIAMI_MUSIC_PACKAGE = "fm.xiami.main";
    private static final String XIAMI_MUSIC_ACTIVITY = "fm.xiami.main.MainActivity";
    /**
     * 启动虾米音乐APP
     * @param context 上下文
     */
    public static void launchXiamiMusic(Context context) {
        launchThirdPartyMusicApp(context, XIAMI_MUSIC_PACKAGE, XIAMI_MUSIC_ACTIVITY);
    }
    /**
     * 打开虾米音乐并发送播放命令
     */
    public static void playXiamiMusicDefault(Context context) {
        launchXiamiMusic(context);
        controlThirdPartyMusicPlay(context);
    }
    
     /**
      * The explicit PlayerActivity component is tried first; if startActivity throws, for example
      * because that activity does not exist or is not exported, the app's launcher intent is used
      * instead. An app that is not installed gives a null launch intent, so nothing happens.
      * Failures are only printed, never thrown to the caller.
      */
     private static void launchThirdPartyMusicApp(Context context, String appPackageName, String activityName) {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(appPackageName, activityName);
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // 备选方案：使用应用的默认启动入口
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * 发送后台播放控制指令（模拟媒体按键）
     */
    public static void controlThirdPartyMusicPlay(Context context) {
        // KEYCODE_MEDIA_PLAY only starts playback, while the play-pause variant below toggles
        // whatever state the player is in.
        sendMediaButton(context, KeyEvent.KEYCODE_MEDIA_PLAY);
    }
    public static void controlThirdPartyMusicPlayPause(Context context) {
        sendMediaButton(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }
    public static void controlThirdPartyMusicStop(Context context) {
        sendMediaButton(context, KeyEvent.KEYCODE_MEDIA_STOP);
    }
    public static void controlThirdPartyMusicNext(Context context) {
        sendMediaButton(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }
    public static void controlThirdPartyMusicPrevious(Context context) {
        sendMediaButton(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * A key-down event followed by a key-up event makes one full press; most receivers act on the
     * complete pair.
     */
    private static void sendMediaButton(Context context, int keyCode) {
        // 依次发送按下和抬起事件
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is unavailable, the key is dropped silently.
        if (am != null) {
            am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            am.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }
    
    /**
     * 停止音乐播放（模拟停止按键，适用于支持的三方应用）
     */
    public static void stopMusic(Context context) {
        // Sends the same down and up pair of KEYCODE_MEDIA_STOP as controlThirdPartyMusicStop.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // 模拟停止键按下
            audioManager.dispatchMediaKeyEvent(new android.view.KeyEvent(
                    android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_STOP));
            // 再发送抬起事件
            audioManager.dispatchMediaKeyEvent(new android.view.KeyEvent(
                    android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MEDIA_STOP));
        }
    }

    /**
     * 暂停/继续播放（模拟媒体按键）
     * 该方法控制的是当前处于活动状态的媒体播放器。
     */
    public static void pauseOrResumeMusic(Context context) {
        // Sends the same down and up pair as controlThirdPartyMusicPlayPause.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.dispatchMediaKeyEvent(new android.view.KeyEvent(
                    android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            audioManager.dispatchMediaKeyEvent(new android.view.KeyEvent(
                    android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        }
    }
    
    // ================================ 音乐信息类 ================================
    public static class MusicInfo {
        /**
         * MusicInfo has no setters, so its values are fixed once it is constructed.
         */
        private String appName;       // 应用名称，如 "网易云音乐"
        private String trackTitle;        // 歌曲标题
        private String artistName;     // 艺术家
        private String albumName;      // 专辑名称（可选）

        public MusicInfo(String appName, String trackTitle, String artistName, String albumName) {
            this.appName = appName;
            this.trackTitle = trackTitle;
            this.artistName = artistName;
            this.albumName = albumName;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getAppName() {
            return appName;
        }

        public String getArtistName() {
            return artistName;
        }

        public String getTrackTitle() {
            return trackTitle;
        }

        @Override
        public String toString() {
            // The album is left out, so "QQ音乐: Song - Singer" is printed even when an album was
            // parsed.
            return appName + ": " + trackTitle + " - " + artistName;
        }
    }

    /**
     * 从状态栏通知中获取所有正在播放的音乐列表
     * @param notifications  状态栏通知数组
     * @return 正在播放的音乐信息列表，如果无音乐则返回空列表
     */
    public static List<MusicInfo> getPlayingMusicList(StatusBarNotification[] notifications) {
        // The result is never null; a null array gives an empty list.
        List<MusicInfo> resultList = new ArrayList<>();
        if (notifications == null) return resultList;

        // Every notification from a supported package becomes one entry, whether it is a playback
        // notification or not. For example, three notifications with one from com.tencent.qqmusic
        // give a list of one.
        for (StatusBarNotification sbn : notifications) {
            String pkg = sbn.getPackageName();
            Notification notification = sbn.getNotification();
            MusicInfo info = extractMusicInfo(pkg, notification);
            if (info != null) {
                resultList.add(info);
            }
        }
        return resultList;
    }

    /**
     * 从通知中提取音乐信息（支持网易云、QQ音乐、酷我、酷狗、虾米）
     * @param packageName 发送通知的APP包名
     * @param notification 通知对象
     * @return 如果是音乐通知则返回 MusicInfo，否则返回 null
     */
    private static MusicInfo extractMusicInfo(String packageName, Notification notification) {
        if (packageName == null || notification == null) return null;

        // A package outside the five supported ones maps to null here and ends the method.
        String appName = getAppNameFromPackage(packageName);
        if (appName == null) return null; // 不是我们支持的音乐APP

        android.os.Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);   // 第一行：歌曲名
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);     // 第二行：艺术家

        // A missing title or text is replaced by placeholder strings rather than null, so every
        // field of the result is non-null.
        String trackTitle = title != null ? title.toString() : "未知歌曲";
        String artist = "未知艺术家";
        String album = "未知专辑";

        // Text "Singer - Album" gives artist "Singer" and album "Album". "A - B - C" is split with
        // limit 2 into "A" and "B - C". Text without " - " becomes the artist as a whole, and the
        // album keeps its placeholder.
        if (text != null) {
            String textStr = text.toString();
            artist = textStr;
            // 尝试从 text 中解析艺术家和专辑（格式多为 "艺术家 - 专辑"）
            if (textStr.contains(" - ")) {
                String[] parts = textStr.split(" - ", 2);
                if (parts.length >= 2) {
                    artist = parts[0];
                    album = parts[1];
                }
            }
        }

        return new MusicInfo(appName, trackTitle, artist, album);
    }

    /**
     * 根据包名返回应用显示名称，若包名不在支持列表则返回 null
     */
    private static String getAppNameFromPackage(String packageName) {
        // These display names are the exact strings that playSpecificSong switches on; renaming
        // one here breaks the match there.
        switch (packageName) {
            case NETEASE_MUSIC_PACKAGE: return "网易云音乐";
            case QQ_MUSIC_PACKAGE: return "QQ音乐";
            case KUWO_MUSIC_PACKAGE: return "酷我音乐";
            case KUGOU_MUSIC_PACKAGE: return "酷狗音乐";
            case XIAMI_MUSIC_PACKAGE: return "虾米音乐";
            default: return null;
        }
    }

    /**
     * 打开指定音乐对应的APP，并可在延迟后发送播放命令
     * @param context 上下文
     * @param musicInfo 要播放的音乐信息
     * @param justPlay 是否直接开始播放
     */
    public static void playSpecificSong(Context context, MusicInfo musicInfo, boolean justPlay) {
        if (musicInfo == null) return;

        // 启动对应APP
        String appName = musicInfo.getAppName();
        // Switching on a null String throws NullPointerException, so a MusicInfo built with a null
        // app name fails here.
        switch (appName) {
            case "网易云音乐":
                launchNeteaseMusic(context);
                break;
            case "QQ音乐":
                launchQQMusic(context);
                break;
            case "酷我音乐":
                launchKuwoMusic(context);
                break;
            case "酷狗音乐":
                launchKugouMusic(context);
                break;
            case "虾米音乐":
                launchXiamiMusic(context);
                break;
            // An unrecognised app name returns before any play key is scheduled.
            default:
                return;
        }
        if (justPlay) {
            // 延迟1秒发送播放指令
            new Handler().postDelayed(() -> {
                controlThirdPartyMusicPlay(context);
            }, 1000);
        }
    }
    
    
    /**
     * Same as the three-argument form with justPlay set to true, so the play key is sent after the
     * one-second delay.
     */
    public static void playSpecificSong(Context context, MusicInfo musicInfo) {
        playSpecificSong(context, musicInfo, true);
    }
}
