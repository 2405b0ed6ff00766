/*
 * Exercises the dictionary two ways: through the screens opened from the home menu, and directly
 * through the DAO. The screen tests walk the letter list with each letter's first-to-last range,
 * open one letter's entries and share an entry. The DAO test checks prefix lookups and an insert.
 * It must open the database before querying and close it at the end.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Dictionary;
import com.prinotro.bibleharpawomen.vision.view.DicionaryBiblicalView;
import com.prinotro.bibleharpawomen.vision.view.ListLetterDicionaryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Test
    public void lettersWithTheirRangeThenALettersEntries() {
        DicionaryBiblicalView letters = AppDriver.openFromHome(2, DicionaryBiblicalView.class);
        // 24 adapter rows include the ad rows at 8 and 16 noted below, so 22 rows are letters.
        assertEquals(24, ((RecyclerView) letters.findViewById(R.id.rclView)).getAdapter().getItemCount());
        // A letter row is tab separated: the letter, a dash, the first entry's name, "à", then the
        // last entry's name.
        assertEquals("A\t-\tAarão\tà\tArca", AppDriver.text(AppDriver.row(letters, 0).findViewById(R.id.txtItem)));
        // rows 8 and 16 are ads; Q, the letter with a single entry, has no last name
        assertEquals("Q\t-\tQuerubim\tà\t", AppDriver.text(AppDriver.row(letters, 17).findViewById(R.id.txtItem)));

        // Row 17 is the sixteenth letter. Rows 0-7 hold A to H, rows 9-15 hold I, J and L to P,
        // and with no K entries row 17 is Q. The letter tapped reaches the entries screen as the
        // "dic" string extra.
        ListLetterDicionaryView entries = AppDriver.openRow(letters, 17, ListLetterDicionaryView.class);
        assertEquals("Q", entries.getIntent().getStringExtra("dic"));
        View row = AppDriver.row(entries, 0);
        assertEquals("Querubim", AppDriver.text(row.findViewById(R.id.txtItem)));
        assertEquals("Ser celestial que guarda a presença de Deus.", AppDriver.text(row.findViewById(R.id.desctext)));
        // A letter with one entry gives a list of exactly one row.
        assertEquals(1, ((RecyclerView) entries.findViewById(R.id.rclView)).getAdapter().getItemCount());
    }

    @Test
    public void anEntryIsSharedWithItsMeaning() {
        DicionaryBiblicalView letters = AppDriver.openFromHome(2, DicionaryBiblicalView.class);
        ListLetterDicionaryView entries = AppDriver.openRow(letters, 0, ListLetterDicionaryView.class);
        assertEquals("Arca", AppDriver.text(AppDriver.row(entries, 10).findViewById(R.id.txtItem)));
        // Row 2's share button sends "Palavra :" with the name, then "Significado : " with the
        // meaning; only this prefix is fixed.
        AppDriver.row(entries, 2).findViewById(R.id.btndesct).performClick();
        assertTrue(AppDriver.shared(entries).startsWith("Palavra :Abraão\nSignificado : Pai da fé, chamado por Deus a sair de Ur.\n"));
    }

    @Test
    public void lookupsMatchByPrefixAndInsertAppends() throws Exception {
        BibleDao dao = new BibleDao(AppDriver.launch());
        dao.openDB();
        // 51 bundled words in all; the lowercase prefix "a" still returns 10 entries.
        assertEquals(51, dao.dicionaryAll().size());
        assertEquals(10, dao.dicionaryAll("a").size());
        // A prefix with no match gives null rather than an empty list, from both lookups.
        assertNull(dao.dicionaryAll("K"));
        assertNull(dao.dicionaryListAll("K"));
        // The range string starts with the prefix itself, then the first and last matching names:
        // "Ur" gives Ur and Urias.
        assertEquals("Ur\t-\tUr\tà\tUrias", dao.dicionaryListAll("Ur"));

        Dictionary word = new Dictionary();
        word.setName("Kedar");
        word.setText("Filho de Ismael.");
        // insertDic returns the new row id, 52, one past the 51 bundled words. K then has a single
        // word, so its range has an empty last part, like Q above.
        assertEquals(52, dao.insertDic(word));
        assertEquals("Filho de Ismael.", dao.dicionaryAll("K").get(0).getText());
        assertEquals("K\t-\tKedar\tà\t", dao.dicionaryListAll("K"));
        dao.close();
    }
}
