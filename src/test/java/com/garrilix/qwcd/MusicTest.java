package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.qwcd.player.music.GlobalMusicPlayer;
import com.garrilix.qwcd.player.music.MusicData;
import com.garrilix.qwcd.ui.fragment.ToolMusicListFragment;
import com.google.android.exoplayer2.Player;
import com.weldeza.home.TestServer;
import com.weldeza.home.health.activity.ToolMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import server.AppServer;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private AppServer server;
    private final GlobalMusicPlayer player = GlobalMusicPlayer.INSTANCE;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        PrefsHelper.putBoolean("KEY_TOOL_GUIDE_SHOWN", true);
    }

    /** The engine lives as long as the process; each test starts it afresh, as a new process would. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        player.pause();
        player.setPlayMode(GlobalMusicPlayer.MusicPlayMode.Default);
        for (String name : new String[] {"exoPlayer", "currentMusic", "retryCount"}) {
            java.lang.reflect.Field field = GlobalMusicPlayer.class.getDeclaredField(name);
            field.setAccessible(true);
            if (name.equals("exoPlayer") && field.get(null) != null) {
                ((com.garrilix.qwcd.player.video.VideoPlayer) field.get(null)).release();
            }
            field.set(null, name.equals("retryCount") ? (Object) 0 : null);
        }
        server.stop();
    }

    private static FragmentActivity follow(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A track of the server that no other test played, so the engine takes it as new. */
    private MusicData track(String name) {
        return new MusicData(name, server.url() + "media/rain.wav", server.url() + "media/rain.png");
    }

    @Test
    public void theListShowsTheServersTracksAndATapOpensThePlayer() {
        ToolMainActivity host = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        BaseReplaceFragmentActivity.Companion.startFragment(new ToolMusicListFragment(), host, null);
        FragmentActivity list = follow(host);
        RecyclerView tracks = list.findViewById(R.id.rvMusicList);
        TestServer.await(() -> tracks.getAdapter().getItemCount() == 3);
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1080, 2000);
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();

        FragmentActivity playerScreen = follow(list);
        assertEquals("海浪", ((TextView) playerScreen.findViewById(R.id.tvMusicName)).getText().toString());
        assertEquals("播放", ((TextView) playerScreen.findViewById(R.id.btnPlay)).getText().toString());
    }

    @Test
    public void playAndPauseChangeTheEnginesState() {
        player.playMusic(RuntimeEnvironment.getApplication(), track("play-pause"));
        player.play();
        TestServer.await(() -> player.isPlaying());
        assertTrue(player.isPlayingLiveData().getValue());
        player.pause();
        TestServer.await(() -> !player.isPlaying());
        assertFalse(player.isPlayRequested());
    }

    @Test
    public void aTimedModeStopsPlaybackWhenItsTimeIsUp() {
        player.playMusic(RuntimeEnvironment.getApplication(), track("timed"));
        player.play();
        TestServer.await(() -> player.isPlaying());
        player.setPlayMode(GlobalMusicPlayer.MusicPlayMode.Play30Min);
        // Paused with two seconds of the 30 minutes left, then played on: the rest runs out.
        player.pause();
        TestServer.await(() -> !player.isPlaying());
        player.setPendingTimerMillis(2_000);
        player.play();
        TestServer.await(() -> player.isPlaying());
        TestServer.await(() -> !player.isPlayRequested());
        assertEquals(GlobalMusicPlayer.MusicPlayMode.Default, player.getPlayMode());
    }

    @Test
    public void aTrackThatEndsStopsOnceOrStartsAgainInARepeatMode() {
        player.setPlayMode(GlobalMusicPlayer.MusicPlayMode.PlayOnce);
        player.play();
        player.onPlaybackStateChanged(Player.STATE_ENDED);
        assertFalse(player.isPlayRequested());

        player.setPlayMode(GlobalMusicPlayer.MusicPlayMode.Loop);
        player.play();
        player.onPlaybackStateChanged(Player.STATE_ENDED);
        assertTrue(player.isPlayRequested());
    }

    @Test
    public void aTrackThatFailsIsRetriedThenGivenUp() throws InterruptedException {
        player.playMusic(RuntimeEnvironment.getApplication(),
                new MusicData("missing", server.url() + "media/missing.wav", ""));
        player.play();
        // Each failed load is retried by the player for a few seconds before the engine makes a
        // new player; after five of those it gives up and says so.
        for (int i = 0; i < 300 && !"音乐播放失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals("音乐播放失败", ShadowToast.getTextOfLatestToast());
    }
}
