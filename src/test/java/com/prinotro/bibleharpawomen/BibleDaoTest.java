/*
 * Tests BibleDao's Bible queries against the database installed by starting the app. Before each
 * test the app is launched and a fresh DAO is opened, and afterwards it is closed. The cases cover
 * the book list with chapter counts, verse lookups, a book with no rows, word search, passages
 * built from headings, favourite flags and insertion. The expected texts show the formatting that
 * each query applies.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Bible;
import com.prinotro.bibleharpawomen.data.model.NameBible;
import com.prinotro.bibleharpawomen.data.model.Reading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

/** BibleDao's Bible calls on the database that the first start installs. */
@RunWith(RobolectricTestRunner.class)
public class BibleDaoTest {
    private BibleDao dao;

    @Before
    public void install() throws Exception {
        // Launch is called for its side effect: the first start installs the database that openDB
        // then opens.
        AppDriver.launch();
        dao = new BibleDao(RuntimeEnvironment.getApplication());
        dao.openDB();
    }

    @After
    public void close() {
        dao.close();
    }

    @Test
    public void booksAreTheListedOnesWithTheirChapters() {
        Context app = RuntimeEnvironment.getApplication();
        String[] books = app.getResources().getStringArray(R.array.listbook);
        String[] mp3 = app.getResources().getStringArray(R.array.listmp3);
        assertArrayEquals(books, dao.bookAll().toArray());
        for (int i = 0; i < books.length; i++) {
            // The chapter count is the second dash-separated field of the book's listmp3 entry; an
            // entry like "ab-02" gives parseInt("02") = 2.
            int chapters = Integer.parseInt(mp3[i].split("-")[1]);
            // The last chapter holds three verses, and one chapter past it returns null.
            assertEquals(books[i], 3, dao.getAllVers(books[i], chapters).split("\n").length);
            assertNull(books[i], dao.getAllVers(books[i], chapters + 1));
            assertEquals("1", dao.selectTime(books[i]));
            assertEquals(1, dao.getCap(books[i]));
            assertEquals(1, dao.checkNumberCap(books[i]));
        }
    }

    @Test
    public void verseLookups() {
        // getAllVers writes each verse as its number, a dot, a tab and the text, ending in a
        // newline.
        assertEquals("1.\tNo princípio criou Deus os céus e a terra.\n"
                + "2.\tE a terra era sem forma e vazia; e havia trevas sobre a face do abismo.\n"
                + "3.\tE disse Deus: Haja luz; e houve luz.\n", dao.getAllVers("Gênesis", 1));
        // Chapter 2, verses 2 to 3 inclusive, are returned as text lines without numbers.
        assertEquals("E havendo Deus acabado no dia sétimo a obra que fizera, descansou.\n"
                + "E abençoou Deus o dia sétimo, e o santificou.\n", dao.getSelctVers("Gênesis", 2, 2, 3));

        // contextBible gives the chapter's first row; id 4 follows the three rows of Gênesis 1,
        // its subtitle is "" not null, and verse is left unset.
        Bible first = dao.contextBible("Gênesis", 2);
        assertEquals(4, first.getId());
        assertEquals(1, first.getNumverse());
        assertEquals("", first.getSubtitle());
        assertNull(first.getVerse());
    }

    @Test
    public void bookWithNoRows() {
        // With no rows, text lookups give null, selectTime gives "" and the counts give 0.
        assertNull(dao.selectTextChapter("Apocalipse", 1));
        assertNull(dao.contextBible("Apocalipse", 1));
        assertNull(dao.getSelctVers("Apocalipse", 1, 1, 3));
        assertEquals("", dao.selectTime("Apocalipse"));
        assertEquals(0, dao.getCap("Apocalipse"));
        assertEquals(0, dao.checkNumberCap("Apocalipse"));
    }

    @Test
    public void searchMarksOnlyTheExactCaseWord() {
        Vector<Bible> found = dao.searchLike("luz");
        assertEquals(2, found.size());
        // Only the exact-case word is upper-cased in toSearch, which puts the verse number and tab
        // first and the book with chapter:verse on the next line.
        assertEquals("3\tE disse Deus: Haja LUZ; e houve LUZ.\nGênesis\t1:3", found.get(0).toSearch());
        assertEquals("Êxodo\t2:2", found.get(1).toPassage());
        // the match ignores ASCII case, the marking does not
        assertEquals("E disse Deus: Haja luz; e houve luz.", dao.searchLike("LUZ").get(0).getVerse());
        // A word that matches nothing gives null, not an empty Vector.
        assertNull(dao.searchLike("Apocalipse"));
    }

    @Test
    public void passagesRunFromHeadingToTheEndOfItsChapter() {
        Vector<Reading> passages = dao.passageListAll();
        // There are 20 passages, each running from a heading to the end of its chapter.
        assertEquals(20, passages.size());
        assertEquals("Gênesis 1 - 1 : 3", passages.get(0).toString());
        // Gênesis 2:1 has no heading and lies outside chapter 1, so no passage holds it
        Reading second = passages.get(1);
        assertEquals("Gênesis 2 - 2 : 3", second.toString());
        assertEquals("A criação do mundo", passages.get(0).getSubtitle());
        assertEquals("2\tE havendo Deus acabado no dia sétimo a obra que fizera, descansou.\n"
                + "3\tE abençoou Deus o dia sétimo, e o santificou.\n", dao.selectPassageText(second));
        second.setEndVes(2);
        // When the end equals the start, toString collapses the range to one verse number.
        assertEquals("Gênesis 2 - 2", second.toString());
    }

    @Test
    public void favouriteChaptersLiveOnVerseOne() {
        // With no favourites the list is null, not empty.
        assertNull(dao.favoriteListAll());
        assertEquals(0, dao.checkFav("Rute", 2));
        assertEquals(1, dao.upDateBible("Rute", 2, 1));
        // upDateBible returns the number of rows changed: 1 for an existing chapter and 0 for a
        // book with no rows.
        assertEquals(0, dao.upDateBible("Apocalipse", 1, 1));
        assertEquals(1, dao.checkFav("Rute", 2));
        // The flag belongs to the chapter, so marking chapter 2 leaves chapter 1 unmarked.
        assertEquals(0, dao.checkFav("Rute", 1));

        Vector<NameBible> favourites = dao.favoriteListAll();
        assertEquals(1, favourites.size());
        assertEquals("Rute", favourites.get(0).getName());
        // origin carries the chapter number as a string.
        assertEquals("2", favourites.get(0).getOrigin());

        dao.upDateBible("Rute", 2, 0);
        assertNull(dao.favoriteListAll());
    }

    @Test
    public void insertedVerseIsReadBack() {
        Bible verse = new Bible();
        verse.setBook("Apocalipse");
        verse.setChapter(1);
        verse.setSubtitle("A revelação");
        verse.setVerse("Revelação de Jesus Cristo.");
        verse.setNumverse(1);
        verse.setFav(1);
        // insertBible returns the new row id, 61 here, and the read-back chapter upper-cases the
        // subtitle between blank lines before the numbered verse.
        assertEquals(61, dao.insertBible(verse));
        assertEquals("\nA REVELAÇÃO\n\n1\tRevelação de Jesus Cristo.\n", dao.selectTextChapter("Apocalipse", 1));
        // Inserting with fav 1 makes the chapter appear as a favourite at once.
        assertEquals("Apocalipse", dao.favoriteListAll().get(0).getName());
    }
}
