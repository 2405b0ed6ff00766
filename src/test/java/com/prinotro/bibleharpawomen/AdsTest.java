/*
 * Checks where ads appear across the app. Each test first walks from launch through screens() to
 * reach ten live activities. It then checks the four list adapters for ad rows at positions 8 and
 * 16 when online and for none when offline. It also checks the banner on every screen, and that
 * back finishes every screen but home. The tests depend on the array's order: indexes 0 to 3 are
 * the lists, and index 4 is home.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.prinotro.bibleharpawomen.vision.view.ChapterBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.DicionaryBiblicalView;
import com.prinotro.bibleharpawomen.vision.view.LetterBibleView;
import com.prinotro.bibleharpawomen.vision.view.LetterChordslView;
import com.prinotro.bibleharpawomen.vision.view.LetterHymnalView;
import com.prinotro.bibleharpawomen.vision.view.ListBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.ListHymnalView;
import com.prinotro.bibleharpawomen.vision.view.ListLetterDicionaryView;
import com.prinotro.bibleharpawomen.vision.view.QuizBiblicalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The view type the list adapters report for an ad card; offline, the same position reports
     * the plain row type 1.
     */
    private static final int AD_ROW = 2;

    /** The home menu and, reached from it, every screen below it; lists come first. */
    private static Activity[] screens() {
        // Each openRow taps and then follows the intent that the tap started, so home can be
        // tapped several times, since every opened screen stays alive in AppDriver.
        Activity home = AppDriver.launch();
        ListBookBibleView books = AppDriver.openRow(home, 0, ListBookBibleView.class);
        ChapterBookBibleView chapters = AppDriver.openRow(books, 0, ChapterBookBibleView.class);
        LetterBibleView chapter = AppDriver.openRow(chapters, 0, LetterBibleView.class);
        ListHymnalView hymns = AppDriver.openRow(home, 1, ListHymnalView.class);
        LetterHymnalView hymn = AppDriver.openRow(hymns, 0, LetterHymnalView.class);
        // The chords screen has no list row to tap; its button starts it, and follow picks up that
        // intent.
        hymn.findViewById(R.id.btntcifra).performClick();
        LetterChordslView chords = AppDriver.follow(hymn, LetterChordslView.class);
        DicionaryBiblicalView letters = AppDriver.openRow(home, 2, DicionaryBiblicalView.class);
        ListLetterDicionaryView entries = AppDriver.openRow(letters, 0, ListLetterDicionaryView.class);
        QuizBiblicalView quiz = AppDriver.openRow(home, 3, QuizBiblicalView.class);
        // Lists come first, so the index i in the tests matches sizes[i], and home sits at index
        // 4.
        return new Activity[] {books, hymns, letters, entries, home, chapters, chapter, hymn, chords, quiz};
    }

    private static RecyclerView.Adapter<?> adapter(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rclView)).getAdapter();
    }

    @Test
    public void onlineListsShowAnAdCardAtEveryEighthRow() {
        Activity[] screens = screens();
        // Online sizes are the offline counts plus one ad per full block of eight: 10 rows become
        // 11 with an ad at 8, and 22 become 24 with ads at 8 and 16.
        int[] sizes = {11, 11, 24, 11};
        for (int i = 0; i < sizes.length; i++) {
            RecyclerView.Adapter<?> adapter = adapter(screens[i]);
            assertEquals(sizes[i], adapter.getItemCount());
            for (int row = 0; row < sizes[i]; row++) {
                // A row is an ad exactly when it is 8 or 16, so an 11-row list has one ad and a
                // 24-row list has two.
                assertEquals(screens[i] + " row " + row, row == 8 || row == 16, adapter.getItemViewType(row) == AD_ROW);
            }
            // a new ad card is bound before it is laid out, while it is 0 wide; then rebound once laid out
            View card = AppDriver.row(screens[i], 8);
            assertEquals(R.id.ad_card_view, card.getId());
            RecyclerView.ViewHolder holder = ((RecyclerView) screens[i].findViewById(R.id.rclView)).getChildViewHolder(card);
            ((RecyclerView.Adapter) adapter).bindViewHolder(holder, 8);
            assertEquals(1, ((ViewGroup) card).getChildCount());
            assertTrue(((ViewGroup) card).getChildAt(0) instanceof AdView);
        }
        for (Activity screen : screens) {
            // The banner shows on all ten screens online, not only on the lists.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        }

        // the books and their "prefix-chapters" entries stay paired past the ad row
        AppDriver.tap(screens[0], 9);
        assertEquals("Mateus", ((TextView) AppDriver.row(screens[0], 9).findViewById(R.id.txtItem)).getText().toString());
        assertEquals("mt", shadowOf(screens[0]).getNextStartedActivity().getStringExtra("youtube"));
    }

    @Test
    public void offlineListsHaveNoAdRowsAndEveryBannerIsHidden() {
        // Must run before screens() so the adapters are built with no network and therefore with
        // no ad rows.
        AppDriver.offline();
        Activity[] screens = screens();
        int[] sizes = {10, 10, 22, 10};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], adapter(screens[i]).getItemCount());
            // Without ads, position 8 holds an ordinary row of type 1.
            assertEquals(1, adapter(screens[i]).getItemViewType(8));
        }
        for (Activity screen : screens) {
            assertEquals(screen.toString(), View.GONE, screen.findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void backClosesEveryScreenBelowTheHomeMenu() {
        Activity[] screens = screens();
        for (Activity screen : screens) {
            // screens[4] is home; the test makes no claim about back there.
            if (screen != screens[4]) {
                screen.onBackPressed();
                assertTrue(screen.toString(), screen.isFinishing());
            }
        }
    }
}
