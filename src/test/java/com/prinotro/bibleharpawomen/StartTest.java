/*
 * Checks app start. The launcher's splash screen finishes and leads to the home menu. The bundled
 * database is installed on the first launch and not replaced on the next. Each of the eight menu
 * cards starts its screen or opens a web page. Activities start from the launch intent or a
 * launched home screen, and every intent they start is read from Robolectric's shadow of the
 * starting activity.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Bible;
import com.prinotro.bibleharpawomen.vision.view.DicionaryBiblicalView;
import com.prinotro.bibleharpawomen.vision.view.ListBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.ListHymnalView;
import com.prinotro.bibleharpawomen.vision.view.PresenttionBbileView;
import com.prinotro.bibleharpawomen.vision.view.QuizBiblicalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenHomeMenuWithEightLabels() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent opens the splash screen, which is already finishing once
        // opened.
        Activity splash = AppDriver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash.isFinishing());
        Activity home = AppDriver.follow(splash, PresenttionBbileView.class);

        List<String> labels = new ArrayList<>();
        // The home menu has eight cards, read in order by their card text.
        for (int i = 0; i < 8; i++) {
            labels.add(((TextView) AppDriver.row(home, i).findViewById(R.id.textCard)).getText().toString());
        }
        assertEquals(Arrays.asList("Biblia", "Harpa Cristã", "Dicionário", "Jogo de Perguntas",
                "Curtir", "Seguir", "Play Store", "Avaliar"), labels);
    }

    @Test
    public void firstStartInstallsTheBundledDatabaseOnlyOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppDriver.launch();
        BibleDao dao = new BibleDao(app);
        dao.openDB();
        // The bundled data holds 10 books before anything is added.
        assertEquals(10, dao.bookAll().size());
        Bible added = new Bible();
        added.setBook("Apocalipse");
        added.setChapter(1);
        added.setSubtitle("");
        added.setVerse("Revelação de Jesus Cristo.");
        added.setNumverse(1);
        dao.insertBible(added);
        dao.close();

        // A second launch must keep the existing database: if the bundle were copied again, the
        // book added above would be lost and the last book would differ.
        AppDriver.launch();
        dao = new BibleDao(app);
        dao.openDB();
        assertEquals("Apocalipse", dao.bookAll().lastElement());
        dao.close();
    }

    @Test
    public void menuCardsOpenTheScreensAndTheLinkPages() {
        Activity home = AppDriver.launch();
        Class<?>[] screens = {ListBookBibleView.class, ListHymnalView.class, DicionaryBiblicalView.class, QuizBiblicalView.class};
        // Cards 0 to 3 start the four screens; only the class name of the started component is
        // compared.
        for (int i = 0; i < screens.length; i++) {
            AppDriver.tap(home, i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        String[] pages = {"https://www.facebook.com/sampledeveloper", "https://twitter.com/sampledeveloper",
                "https://play.google.com/store/apps/developer?id=Sample%20Developer",
                "https://play.google.com/store/apps/details?id=com.prinotro.bibleharpawomen"};
        // Cards 4 to 7 each send a view intent for a fixed web address, in the same order as the
        // card labels.
        for (int i = 0; i < pages.length; i++) {
            AppDriver.tap(home, 4 + i);
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
    }
}
