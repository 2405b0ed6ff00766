/*
 * Drives the sound button of the chapter, hymn and chord screens. Background AsyncTask work is
 * held in a paused executor, so each test chooses when loading runs. Playback goes through
 * ShadowMediaPlayer, which can only prepare a URL after stream registers it. playThrough runs one
 * fixed sequence on a screen: a failed load, play, pause, resume, completion, replay and release.
 * The player is read from each screen's mediaPlayer field by reflection.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.prinotro.bibleharpawomen.vision.view.LetterBibleView;
import com.prinotro.bibleharpawomen.vision.view.LetterChordslView;
import com.prinotro.bibleharpawomen.vision.view.LetterHymnalView;
import com.prinotro.bibleharpawomen.vision.view.ListHymnalView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * The stream that the chapter at book row 7, chapter row 1 requests; chapterAudio and the
     * external-file test both use it.
     */
    private static final String CHAPTER = "http://media-host.example/iBibliaSagradaMP3/rt-02.mp3";
    /**
     * Queues AsyncTask work until runAll, which lets a test see the loading state between a tap
     * and the finished load.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void runBackgroundTasksOnRequest() {
        // Runs before any screen opens, so every AsyncTask those screens start lands in this
        // queue.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Puts a three-minute stream at the url. */
    private static void stream(String url) {
        // MediaInfo takes the duration in milliseconds, here 180 000 ms or three minutes, and a
        // preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    private static LetterHymnalView openHymn() {
        ListHymnalView hymns = AppDriver.openFromHome(1, ListHymnalView.class);
        return AppDriver.openRow(hymns, 1, LetterHymnalView.class);
    }

    private static ShadowMediaPlayer player(Activity screen) {
        // Reads the private field named mediaPlayer by reflection, so renaming that field breaks
        // every test here.
        return shadowOf(ReflectionHelpers.<MediaPlayer>getField(screen, "mediaPlayer"));
    }

    /**
     * The click queues the load, runAll executes it, and idling the main looper delivers the
     * callbacks that update the player and icon.
     */
    private void tap(Activity screen) {
        screen.findViewById(R.id.btnsound).performClick();
        background.runAll();
        AppDriver.idle();
    }

    /**
     * From taps: a stream that fails to load, then play, pause, resume from the same place,
     * completion, and play again; closing the screen releases the player.
     */
    private void playThrough(Activity screen, String url) {
        ImageButton sound = screen.findViewById(R.id.btnsound);
        // This tap comes before stream registers the URL, so the load fails: the player stays IDLE
        // and the icon stays on ic_action_next.
        tap(screen);
        assertEquals(State.IDLE, player(screen).getState());
        assertEquals(R.drawable.ic_action_next, AppDriver.icon(sound));

        stream(url);
        // A plain click without runAll leaves the load pending, so the spinner is visible and the
        // button hidden mid-load.
        sound.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, sound.getVisibility());
        background.runAll();
        AppDriver.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertEquals(R.drawable.ic_action_pause, AppDriver.icon(sound));
        assertEquals(State.STARTED, player(screen).getState());
        assertEquals(DataSource.toDataSource(url), player(screen).getDataSource());

        // Advancing the fake clock by 5 s moves playback on, so the paused position must be at
        // least 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(screen);
        assertEquals(State.PAUSED, player(screen).getState());
        assertEquals(R.drawable.ic_action_next, AppDriver.icon(sound));
        int position = player(screen).getCurrentPositionRaw();
        assertTrue(position >= 5000);

        tap(screen);
        assertEquals(State.STARTED, player(screen).getState());
        assertEquals(R.drawable.ic_action_pause, AppDriver.icon(sound));
        // An equal position shows that resuming starts from where it paused, with no seek back to
        // 0.
        assertEquals(position, player(screen).getCurrentPositionRaw());

        // Another 180 s passes the three-minute end, so completion returns the player to IDLE and
        // the icon to ic_action_next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(State.IDLE, player(screen).getState());
        assertEquals(R.drawable.ic_action_next, AppDriver.icon(sound));

        tap(screen);
        assertEquals(State.STARTED, player(screen).getState());
        // After completion, play starts again from position 0.
        assertEquals(0, player(screen).getCurrentPositionRaw());

        // Closing runs pause, stop and destroy, and the END state shows that the player was
        // released.
        AppDriver.close(screen);
        assertEquals(State.END, player(screen).getState());
    }

    @Test
    public void chapterAudio() {
        // Book row 7 lies before the ad at row 8, so no offset applies; chapter row 1 is the
        // second chapter.
        playThrough(AppDriver.openChapter(7, 1), CHAPTER);
    }

    @Test
    public void hymnAudio() {
        playThrough(openHymn(), "http://127.0.0.1/~hymnuser/hymnal/hymn_mp3/hino2.mp3");
    }

    @Test
    public void chordAudio() {
        LetterHymnalView hymn = openHymn();
        hymn.findViewById(R.id.btntcifra).performClick();
        playThrough(AppDriver.follow(hymn, LetterChordslView.class), "http://127.0.0.1/~media/hymnal/hymn_mp3/hino642.mp3");
    }

    @Test
    public void offlineTapOnlyTellsThereIsNoConnection() {
        LetterBibleView chapter = AppDriver.openChapter(7, 1);
        LetterHymnalView hymn = openHymn();
        hymn.findViewById(R.id.btntcifra).performClick();
        Activity[] screens = {chapter, hymn, AppDriver.follow(hymn, LetterChordslView.class)};
        // Going offline after the screens are open means only the taps see the lost network.
        AppDriver.offline();
        for (Activity screen : screens) {
            // Reset so the latest toast is the one this screen's tap raised.
            ShadowToast.reset();
            tap(screen);
            assertEquals("Sem conexão de internet\nConecter Wifi ou Rede Dados\nTente novamento", ShadowToast.getTextOfLatestToast());
            assertEquals(State.IDLE, player(screen).getState());
        }
    }

    @Test
    public void chapterFileOnExternalStorageShowsPlayAndBackStopsPlayback() throws Exception {
        // An empty file at this path is enough to switch the chapter's first icon to play; mkdirs
        // && createNewFile also asserts that neither the folders nor the file existed yet.
        File mp3 = new File(Environment.getExternalStorageDirectory(), "appmobible/media/soung/chapter/rt02video-rt-02");
        assertTrue(mp3.getParentFile().mkdirs() && mp3.createNewFile());
        // Registered so that the tap can still start playback before back is pressed.
        stream(CHAPTER);
        LetterBibleView chapter = AppDriver.openChapter(7, 1);
        assertEquals(R.drawable.ic_action_play, AppDriver.icon(chapter.findViewById(R.id.btnsound)));

        tap(chapter);
        chapter.onBackPressed();
        // Back stops the player, leaving it STOPPED rather than released, and finishes the screen.
        assertEquals(State.STOPPED, player(chapter).getState());
        assertTrue(chapter.isFinishing());
    }
}
