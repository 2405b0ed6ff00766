/*
 * Drives the hymnal from the home menu through the hymn list, lyrics and chords screens, then
 * checks the DAO's hymn lookups, inserts and favourites. The list test taps rows on both sides of
 * the ad row and reads the started intent's extras, checking that hymn number and video name stay
 * paired. Each DAO test opens the database on a fresh launch and closes it afterwards. The
 * favourites test relies on no bundled hymn being a favourite at start.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Hymn;
import com.prinotro.bibleharpawomen.vision.view.LetterChordslView;
import com.prinotro.bibleharpawomen.vision.view.LetterHymnalView;
import com.prinotro.bibleharpawomen.vision.view.ListHymnalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HymnalTest {

    @Test
    public void hymnListThenLyricsThenChords() {
        ListHymnalView list = AppDriver.openFromHome(1, ListHymnalView.class);
        // List rows show the hymn number padded to three digits, two tabs, then the title. The
        // lyrics and chords titles show the number unpadded.
        assertEquals("001\t\tLouvor ao Criador", AppDriver.text(AppDriver.row(list, 0).findViewById(R.id.txtItem)));
        LetterHymnalView lyrics = AppDriver.openRow(list, 0, LetterHymnalView.class);
        assertEquals("1\t\tLouvor ao Criador", AppDriver.text(lyrics.findViewById(R.id.textTitle)));
        assertTrue(AppDriver.text(lyrics.findViewById(R.id.letter)).startsWith("Ao Criador de tudo\nerguemos nossa voz,"));

        lyrics.findViewById(R.id.btntcifra).performClick();
        // The chord button starts a new screen; the test takes it from what the lyrics screen
        // started.
        LetterChordslView chords = AppDriver.follow(lyrics, LetterChordslView.class);
        assertEquals("1\t\tLouvor ao Criador", AppDriver.text(chords.findViewById(R.id.textTitle)));
        // Chord lines sit between the lyric lines, with chords spaced by non-breaking spaces and
        // no markup left in the shown text.
        assertTrue(AppDriver.text(chords.findViewById(R.id.letter)).startsWith("C\u00a0\u00a0\u00a0G\nAo Criador de tudo\nG"));
    }

    @Test
    public void listNumbersAndVideoEntriesStayPairedPastTheAdRow() {
        ListHymnalView list = AppDriver.openFromHome(1, ListHymnalView.class);
        // Row 10 shows hymn 010 because the ad row at position 8 shifts every later row by one.
        // Rows 0-7 are hymns 1-8, and from row 9 on the row index equals the hymn number.
        assertEquals("010\t\tHino da Vitória", AppDriver.text(AppDriver.row(list, 10).findViewById(R.id.txtItem)));
        for (int row : new int[] {0, 9, 10}) {
            AppDriver.tap(list, row);
            Intent next = shadowOf(list).getNextStartedActivity();
            int hymn = next.getIntExtra("hymn", 0);
            // Worked: row 0 gives hymn 1, row 9 gives hymn 9 and row 10 gives hymn 10, so rows on
            // both sides of the ad row are checked.
            assertEquals(row < 8 ? row + 1 : row, hymn);
            // The video extra is built from the hymn number, for example hymn 9 gives
            // hymn009video. Both extras must therefore come from the same row.
            assertEquals(String.format("hymn%03dvideo", hymn), next.getStringExtra("youtube"));
        }
    }

    @Test
    public void lyricsReadingToolsAndShare() {
        ListHymnalView list = AppDriver.openFromHome(1, ListHymnalView.class);
        // Row 1 comes before the ad row, so it opens hymn 2 with no offset.
        LetterHymnalView lyrics = AppDriver.openRow(list, 1, LetterHymnalView.class);
        AppDriver.checkReadingTools(lyrics);
        lyrics.findViewById(R.id.btnshared).performClick();
        // The share text keeps the double space after "Estou" and the space before "Hino". Any
        // change to the share format breaks this prefix.
        assertTrue(AppDriver.shared(lyrics).startsWith("Estou  Bíblia e Harpa\n Hino Graça Sem Fim\nGraça sem fim, graça tão grande,\n"));
    }

    @Test
    public void chordsReadingToolsAndShare() {
        ListHymnalView list = AppDriver.openFromHome(1, ListHymnalView.class);
        LetterHymnalView lyrics = AppDriver.openRow(list, 1, LetterHymnalView.class);
        lyrics.findViewById(R.id.btntcifra).performClick();
        LetterChordslView chords = AppDriver.follow(lyrics, LetterChordslView.class);
        AppDriver.checkReadingTools(chords);
        chords.findViewById(R.id.btnshared).performClick();
        // Shared chord text keeps its HTML tags such as <b>, unlike the text shown on screen
        // above.
        assertTrue(AppDriver.shared(chords).startsWith("Estou  Bíblia e Harpa\n Hino Graça Sem Fim\n<b>G</b>"));
    }

    @Test
    public void hymnLookupsAndInserts() throws Exception {
        BibleDao dao = new BibleDao(AppDriver.launch());
        dao.openDB();
        assertEquals(10, dao.getAllHymn().size());
        // Both whole-table queries see the 10 bundled hymns.
        assertEquals(10, dao.getTotalHymn().size());
        assertEquals("Rocha Firme", dao.getIntHymnal(4).getTitle());
        assertEquals("Rocha Firme", dao.getIntCC(4).getTitle());
        // Lookups past the last hymn return null instead of throwing.
        assertNull(dao.getIntHymnal(11));
        assertNull(dao.getIntCC(11));
        assertEquals(4, dao.getTitle("Rocha Firme").getId());
        assertEquals(4, dao.getSearchTitle("Rocha Firme").getId());
        // getTitle matches only a whole title; a part of one gives null.
        assertNull(dao.getTitle("Rocha"));

        // chord rows sit at the hymn number + 640
        Hymn chord = dao.getIntChords(5);
        // Worked: hymn 5 plus 640 is row 645.
        assertEquals(645, chord.getId());
        assertEquals("Paz no Vale", chord.getTitle());
        assertTrue(chord.getText().startsWith("<b>E</b>"));
        assertNull(dao.getIntChords(11));

        Hymn hymn = new Hymn();
        hymn.setId(11);
        hymn.setTitle("Novo Hino");
        hymn.setText("<b>C</b><br>Novo");
        assertEquals(11, dao.insertCap(hymn));
        assertEquals(11, dao.insertChord(hymn));
        // insertCap and the first insertChord both return 11. Inserting the same chord row again
        // returns -1.
        assertEquals(-1, dao.insertChord(hymn));
        assertEquals("Novo Hino", dao.getIntHymnal(11).getTitle());
        dao.close();
    }

    @Test
    public void favouriteHymnsAreThoseWithFavExactlyOne() throws Exception {
        BibleDao dao = new BibleDao(AppDriver.launch());
        dao.openDB();
        // With no favourite yet, the favourites query gives null, not an empty list.
        assertNull(dao.getAllFav());
        Hymn hymn = dao.getIntHymnal(3);
        hymn.setFav(1);
        assertEquals(1, dao.updateFav(hymn));
        Hymn other = dao.getIntHymnal(6);
        // Fav 2 is written but not listed: only fav exactly 1 counts, so the size stays 1.
        other.setFav(2);
        dao.updateFav(other);
        assertEquals(1, dao.getAllFav().size());
        assertEquals("A Luz do Caminho", dao.getAllFav().get(0).getTitle());
        assertEquals(3, dao.getAllFavHymn().get(0).getId());
        hymn.setFav(0);
        // Setting fav back to 0 leaves no favourite, which again reads as null.
        dao.updateFav(hymn);
        assertNull(dao.getAllFavHymn());
        dao.close();
    }
}
