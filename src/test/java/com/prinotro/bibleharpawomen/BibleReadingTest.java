package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.bibleharpawomen.vision.view.ChapterBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.LetterBibleView;
import com.prinotro.bibleharpawomen.vision.view.ListBookBibleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BibleReadingTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static LetterBibleView openChapter(int book, int chapter) {
        Activity home = AppDriver.launch();
        AppDriver.tap(home, 0);
        ListBookBibleView books = AppDriver.follow(home, ListBookBibleView.class);
        AppDriver.tap(books, book);
        ChapterBookBibleView chapters = AppDriver.follow(books, ChapterBookBibleView.class);
        AppDriver.tap(chapters, chapter - 1);
        return AppDriver.follow(chapters, LetterBibleView.class);
    }

    @Test
    public void booksThenChaptersThenChapterText() {
        Activity home = AppDriver.launch();
        AppDriver.tap(home, 0);
        ListBookBibleView books = AppDriver.follow(home, ListBookBibleView.class);
        assertEquals("Êxodo", ((TextView) AppDriver.row(books, 1).findViewById(R.id.txtItem)).getText().toString());
        assertEquals("2", ((TextView) AppDriver.row(books, 1).findViewById(R.id.txtCapt)).getText().toString());

        AppDriver.tap(books, 0);
        ChapterBookBibleView chapters = AppDriver.follow(books, ChapterBookBibleView.class);
        assertEquals("Gênesis", text(chapters, R.id.textTitle));
        assertEquals(2, ((RecyclerView) chapters.findViewById(R.id.rclView)).getAdapter().getItemCount());
        assertEquals("2", ((TextView) AppDriver.row(chapters, 1).findViewById(R.id.textCard)).getText().toString());

        AppDriver.tap(chapters, 0);
        LetterBibleView letter = AppDriver.follow(chapters, LetterBibleView.class);
        assertEquals("Gênesis\t\t1", text(letter, R.id.textTitle));
        assertEquals("\nA CRIAÇÃO DO MUNDO\n\n1\tNo princípio criou Deus os céus e a terra.\n"
                + "2\tE a terra era sem forma e vazia; e havia trevas sobre a face do abismo.\n"
                + "3\tE disse Deus: Haja luz; e houve luz.\n", text(letter, R.id.letter));
    }

    @Test
    public void headingStandsBeforeTheVerseThatCarriesIt() {
        // online, row 8 of the books list is an ad, so Mateus stands at row 9
        String text = text(openChapter(9, 2), R.id.letter);
        assertTrue(text, text.startsWith("1\tE, tendo nascido Jesus em Belém de Judéia, vieram do oriente a Jerusalém uns magos.\n"
                + "\nA VISITA DOS MAGOS\n\n2\t"));
    }

    @Test
    public void chapterReadingToolsAndShare() {
        LetterBibleView letter = openChapter(0, 1);
        AppDriver.checkReadingTools(letter);

        letter.findViewById(R.id.btnshared).performClick();
        assertTrue(AppDriver.shared(letter).startsWith("Estou  Bíblia e Harpa\n Gênesis\t\t1"));
    }
}
