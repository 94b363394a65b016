package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.qwcd.player.music.GlobalMusicPlayer;
import com.garrilix.qwcd.player.music.MusicData;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import server.AppServer;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private AppServer server;
    private final GlobalMusicPlayer player = GlobalMusicPlayer.INSTANCE;
    private int playStarts;
    private final Observer<Boolean> startCounter = playing -> playStarts += playing ? 1 : 0;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        PrefsHelper.putBoolean("KEY_TOOL_GUIDE_SHOWN", true);
        player.isPlayingLiveData().observeForever(startCounter);
    }

    /**
     * Does what starts the engine and waits until the engine reports playing. Robolectric's audio
     * track takes a track's samples at once, so a track plays through in a few steps of the clock
     * and a wait that polls isPlaying can step over it; the engine's LiveData tells each change.
     */
    private void startAndAwaitPlaying(Runnable start) {
        int before = playStarts;
        start.run();
        TestServer.await(() -> playStarts > before);
    }

    /** The engine lives as long as the process; each test starts it afresh, as a new process would. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        player.isPlayingLiveData().removeObserver(startCounter);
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

    /** Opens the music list from the tool home's music entry, and from it the player on the track at position. */
    private static FragmentActivity openPlayer(int position) {
        ToolMainActivity host = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        RecyclerView tools = host.findViewById(R.id.rvMain);
        TestServer.await(() -> tools.getAdapter().getItemCount() == 4);
        tools.measure(0, 0);
        tools.layout(0, 0, 1000, 2000);
        tools.findViewHolderForAdapterPosition(2).itemView.performClick();
        FragmentActivity list = follow(host);
        RecyclerView tracks = list.findViewById(R.id.rvMusicList);
        TestServer.await(() -> tracks.getAdapter().getItemCount() == 3);
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1080, 2000);
        tracks.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(list);
    }

    private static String currentTrack() throws ReflectiveOperationException {
        java.lang.reflect.Field field = GlobalMusicPlayer.class.getDeclaredField("currentMusic");
        field.setAccessible(true);
        return ((MusicData) field.get(null)).getMusicName();
    }

    @Test
    public void theListShowsTheServersTracksAndATapOpensThePlayer() {
        FragmentActivity playerScreen = openPlayer(1);
        assertEquals("海浪", ((TextView) playerScreen.findViewById(R.id.tvMusicName)).getText().toString());
        assertEquals("播放", ((TextView) playerScreen.findViewById(R.id.btnPlay)).getText().toString());
    }

    @Test
    public void nextPlaysTheFollowingTrackOfTheListAndAfterTheLastTheFirst() throws ReflectiveOperationException {
        FragmentActivity screen = openPlayer(1);
        TextView name = screen.findViewById(R.id.tvMusicName);
        startAndAwaitPlaying(screen.findViewById(R.id.btnNext)::performClick);
        assertEquals("森林", name.getText().toString());
        assertEquals("森林", currentTrack());
        startAndAwaitPlaying(screen.findViewById(R.id.btnNext)::performClick);
        assertEquals("雨声", name.getText().toString());
        assertEquals("雨声", currentTrack());
    }

    @Test
    public void playAfterATrackHasEndedPlaysItAgain() {
        FragmentActivity screen = openPlayer(0);
        screen.findViewById(R.id.btnMode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList<android.view.View> once = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(once, "播放一次", android.view.View.FIND_VIEWS_WITH_TEXT);
        once.get(0).performClick();
        TextView play = screen.findViewById(R.id.btnPlay);
        startAndAwaitPlaying(play::performClick);
        TestServer.await(() -> !player.isPlayRequested());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the track has ended", "播放", play.getText().toString());
        startAndAwaitPlaying(play::performClick);
    }

    @Test
    public void playAndPauseChangeTheEnginesState() {
        player.playMusic(RuntimeEnvironment.getApplication(), track("play-pause"));
        startAndAwaitPlaying(player::play);
        player.pause();
        TestServer.await(() -> !player.isPlaying());
        assertFalse(player.isPlayRequested());
    }

    @Test
    public void aTimedModeStopsPlaybackWhenItsTimeIsUp() {
        // The mode comes first: the short track plays through in a step of the clock, and a repeat
        // mode set just as it ends can come too late for the engine, whose end then arrives after
        // the play below.
        player.setPlayMode(GlobalMusicPlayer.MusicPlayMode.Play30Min);
        player.playMusic(RuntimeEnvironment.getApplication(), track("timed"));
        startAndAwaitPlaying(player::play);
        // Paused with two seconds of the 30 minutes left, then played on: the rest runs out.
        player.pause();
        TestServer.await(() -> !player.isPlaying());
        player.setPendingTimerMillis(2_000);
        startAndAwaitPlaying(player::play);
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
    public void aTrackThatFailsIsRetriedThenGivenUpAndTheNextTrackGetsItsOwnRetries() throws Exception {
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

        // The next track fails once (its file comes after the failure) and has retries of its own: one plays it.
        java.io.File later = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "later.wav");
        java.lang.reflect.Field engine = GlobalMusicPlayer.class.getDeclaredField("exoPlayer");
        engine.setAccessible(true);
        player.playMusic(RuntimeEnvironment.getApplication(), new MusicData("later", android.net.Uri.fromFile(later).toString(), ""));
        Object failing = engine.get(null);
        player.play();
        TestServer.await(() -> {
            try {
                return engine.get(null) != failing;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        int before = playStarts;
        try (java.io.InputStream wav = AppServer.class.getResourceAsStream("media/rain.wav")) {
            java.nio.file.Files.copy(wav, later.toPath());
        }
        TestServer.await(() -> playStarts > before);
    }
}
