/*
 * Walks the Bible screens as a user would: the book list, the chapter grid for one book and the
 * chapter's text. It checks where a heading falls inside a chapter, then runs the shared font and
 * theme checks and the share button on a chapter screen.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.bibleharpawomen.vision.view.ChapterBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.LetterBibleView;
import com.prinotro.bibleharpawomen.vision.view.ListBookBibleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BibleReadingTest {

    @Test
    public void booksThenChaptersThenChapterText() {
        ListBookBibleView books = AppDriver.openFromHome(0, ListBookBibleView.class);
        assertEquals("Êxodo", AppDriver.text(AppDriver.row(books, 1).findViewById(R.id.txtItem)));
        // Each book row shows the book's chapter count beside its name.
        assertEquals("2", AppDriver.text(AppDriver.row(books, 1).findViewById(R.id.txtCapt)));

        ChapterBookBibleView chapters = AppDriver.openRow(books, 0, ChapterBookBibleView.class);
        assertEquals("Gênesis", AppDriver.text(chapters.findViewById(R.id.textTitle)));
        // Gênesis has two chapters in this data, so its grid has two cards.
        assertEquals(2, ((RecyclerView) chapters.findViewById(R.id.rclView)).getAdapter().getItemCount());
        assertEquals("2", AppDriver.text(AppDriver.row(chapters, 1).findViewById(R.id.textCard)));

        LetterBibleView letter = AppDriver.openRow(chapters, 0, LetterBibleView.class);
        assertEquals("Gênesis\t\t1", AppDriver.text(letter.findViewById(R.id.textTitle)));
        // Unlike getAllVers, the chapter screen numbers verses as number and tab, and puts the
        // upper-cased heading between blank lines before the first verse.
        assertEquals("\nA CRIAÇÃO DO MUNDO\n\n1\tNo princípio criou Deus os céus e a terra.\n"
                + "2\tE a terra era sem forma e vazia; e havia trevas sobre a face do abismo.\n"
                + "3\tE disse Deus: Haja luz; e houve luz.\n", AppDriver.text(letter.findViewById(R.id.letter)));
    }

    @Test
    public void headingStandsBeforeTheVerseThatCarriesIt() {
        // online, row 8 of the books list is an ad, so Mateus stands at row 9
        String text = AppDriver.text(AppDriver.openChapter(9, 1).findViewById(R.id.letter));
        // The heading of verse 2 appears just before it, after verse 1, and not at the top of the
        // chapter.
        assertTrue(text, text.startsWith("1\tE, tendo nascido Jesus em Belém de Judéia, vieram do oriente a Jerusalém uns magos.\n"
                + "\nA VISITA DOS MAGOS\n\n2\t"));
    }

    @Test
    public void chapterReadingToolsAndShare() {
        LetterBibleView letter = AppDriver.openChapter(0, 0);
        AppDriver.checkReadingTools(letter);

        letter.findViewById(R.id.btnshared).performClick();
        // The shared text starts with a fixed prefix and then the chapter's title line, book and
        // number separated by two tabs.
        assertTrue(AppDriver.shared(letter).startsWith("Estou  Bíblia e Harpa\n Gênesis\t\t1"));
    }
}
