/*
 * Uses FileUtils, MusicPlayerUtil, CameraParaRequest and the camera file and parameter views as a
 * caller would, under Robolectric. The music tests register player activities in the shadow
 * package manager and read back the Intent that was started. The notification test also advances
 * the main looper clock to see delayed media key events. The HTTP test talks to the camera server
 * of the StandIns rule, and the view tests attach adapters in a real Activity and idle the main
 * looper so that layout and handler messages run before each check.
 */
package com.quavitro.speedfuture.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The utility classes no screen calls yet, used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public StandIns standIns = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileListDropsAndDeletesEmptyFiles() throws Exception {
        File dir = standIns.tmp.newFolder("record");
        Files.write(new File(dir, "a.mp4").toPath(), new byte[]{1});
        File empty = new File(dir, "b.mp4");
        assertTrue(empty.createNewFile());
        // getFileList returns the bare names of non-empty files and deletes the zero-length ones,
        // so b.mp4 is gone afterwards.
        assertEquals(Arrays.asList("a.mp4"), FileUtils.getFileList(dir.getPath()));
        assertFalse(empty.exists());
        // A folder that does not exist gives an empty list rather than null or an exception.
        assertTrue(FileUtils.getFileList(new File(dir, "none").getPath()).isEmpty());
    }

    @Test
    public void playMusicFileOpensAPlayerThroughTheFileProvider() throws Exception {
        File song = new File(app.getCacheDir(), "song.mp3");
        Files.write(song.toPath(), new byte[]{1});
        // While no activity can open the file, playMusic starts nothing.
        MusicPlayerUtil.playMusic(app, song);
        assertNull("no player installed", shadowOf(app).getNextStartedActivity());

        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("audio/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);
        // The overload that takes a String path must lead to the same Intent as the File one.
        MusicPlayerUtil.playMusic(app, song.getPath());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        // The file is shared through the app's FileProvider under its cache root, and read
        // permission on the URI is granted to the player.
        assertEquals("content://com.quavitro.speedfuture.fileprovider/cache/song.mp3", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void notificationSongPlaysInItsAppAfterASecond() {
        StatusBarNotification[] shown = {
                notification("com.example.other", "Other", "Someone"),
                notification("com.tencent.qqmusic", "Song", "Singer - Album - Live")};
        // Only notifications from recognised player packages are kept, so the other package is
        // dropped.
        List<MusicPlayerUtil.MusicInfo> playing = MusicPlayerUtil.getPlayingMusicList(shown);
        assertEquals(1, playing.size());
        // The label joins the app name, the title and the text before the first " - ", and the
        // rest of the text, "Album - Live", becomes the album name.
        assertEquals("QQ音乐: Song - Singer", playing.get(0).toString());
        assertEquals("Album - Live", playing.get(0).getAlbumName());

        MusicPlayerUtil.playSpecificSong(app, playing.get(0));
        // The player's activity starts at once, but no media key has been sent yet.
        assertEquals(new ComponentName("com.tencent.qqmusic", "com.tencent.qqmusic.activity.PlayerActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        assertTrue(audio.getDispatchedMediaKeyEvents().isEmpty());
        // After one second of main-looper time a down and up pair is dispatched, and the up event
        // carries KEYCODE_MEDIA_PLAY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<KeyEvent> keys = audio.getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, keys.get(1).getKeyCode());
    }

    @Test
    public void launchFallsBackToTheAppsLauncherEntry() {
        // Makes startActivity throw for intents that can't be resolved, so launching an app that
        // is not installed must not let an exception out.
        shadowOf(app).checkActivities(true);
        ComponentName main = new ComponentName("com.kugou.android", "com.kugou.android.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        MusicPlayerUtil.launchKugouMusic(app);
        // Kugou is opened through the launcher activity registered for its package.
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        MusicPlayerUtil.launchKuwoMusic(app);
        // For an app that is not installed, nothing is started.
        assertNull("not installed", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cameraParaRequestReturnsBodyOn200ElseMinusOne() {
        String api = "http://" + standIns.camera.ip() + "/cgi-bin/entry.cgi/";
        CameraParaRequest request = new CameraParaRequest();
        // The body is a small JSON object, and post returns the server's reply as text.
        assertTrue(request.post(api + "network/internet", "{\"u\":\"MTM4\"}").contains("\"bound\""));
        assertTrue(request.get(api + "image/0").contains("imageAdjustment"));
        // Any non-200 reply becomes the string "-1".
        assertEquals("-1", request.get(api + "no-such"));
    }

    @Test
    public void tappingAnotherRowSendsMessage49WithItsName() {
        List<Message> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original once handleMessage
                // returns.
                sent.add(Message.obtain(msg));
            }
        };
        List<CameraFileGridItem> files = Arrays.asList(new CameraFileGridItem(R.drawable.ic_camera_file, "a.mp4"),
                new CameraFileGridItem(R.drawable.ic_camera_file, "b.mp4"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CameraFileItemAdapter(files, handler));
        activity.setContentView(list);
        // Taps row 0 and then row 1 twice, idling before each tap so that layout and click
        // handling settle; the tap on row 0 and the repeated tap on row 1 must send nothing.
        for (int row : new int[]{0, 1, 1}) {
            shadowOf(Looper.getMainLooper()).idle();
            list.getChildAt(row).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        // Only what and obj are checked; obj is the tapped file's name.
        assertEquals(49, sent.get(0).what);
        assertEquals("b.mp4", sent.get(0).obj);
    }

    @Test
    public void tappedGridFileAndParameterAreHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraFilesGridView grid = new CameraFilesGridView(activity);
        // The third argument is null, and the click must still highlight the item.
        grid.setAdapter(new CameraFilesGridViewAdapter(activity, Arrays.asList(new CameraFileGridItem(R.drawable.ic_camera_file, "a.jpg"),
                new CameraFileGridItem(R.drawable.ic_camera_file, "b.jpg")), null));
        grid.initUI();
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks position 1, whose file name must then turn green_08dfc2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = grid.getChildAt(1).findViewById(R.id.item_file_name);
        assertEquals(activity.getColor(R.color.green_08dfc2), name.getCurrentTextColor());

        CameraParaListView paras = new CameraParaListView(activity);
        activity.setContentView(paras);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the third entry of the horizontal parameter list, and that row must end up
        // selected.
        paras.hListView.performItemClick(paras.hListView.getChildAt(2), 2, 2);
        assertTrue(paras.hListView.getChildAt(2).isSelected());
    }

    private StatusBarNotification notification(String pkg, String title, String text) {
        Notification n = new Notification.Builder(app, "music").setContentTitle(title).setContentText(text).build();
        // Wraps the notification as if pkg had posted it, with id 1, no tag, this process's uid
        // and user, and post time 0.
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, n, Process.myUserHandle(), null, 0);
    }
}
