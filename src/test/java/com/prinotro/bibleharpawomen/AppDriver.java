package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.bibleharpawomen.vision.view.ChapterBookBibleView;
import com.prinotro.bibleharpawomen.vision.view.LetterBibleView;
import com.prinotro.bibleharpawomen.vision.view.ListBookBibleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the app as a person would: from the launcher, through taps, to the next screen.
 */
final class AppDriver {

    /** The screens opened since the last launch, with what drives their lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> OPENED = new HashMap<>();

    private AppDriver() {
    }

    /** Starts the manifest's launcher activity and returns the screen it opens (the home menu). */
    static Activity launch() {
        OPENED.clear();
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return open(shadowOf(splash).getNextStartedActivity());
    }

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            OPENED.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a screen opened here as the system does: pause, stop, destroy. */
    static void close(Activity screen) {
        OPENED.get(screen).pause().stop().destroy();
        idle();
    }

    /** Opens the home menu card at the given position and returns the screen it starts. */
    static <T extends Activity> T openFromHome(int card, Class<T> screen) {
        return openRow(launch(), card, screen);
    }

    /** Home → Biblia → the book at a row → the chapter at a row. */
    static LetterBibleView openChapter(int bookRow, int chapterRow) {
        ListBookBibleView books = openFromHome(0, ListBookBibleView.class);
        ChapterBookBibleView chapters = openRow(books, bookRow, ChapterBookBibleView.class);
        return openRow(chapters, chapterRow, LetterBibleView.class);
    }

    /** Taps the row at a position of from's list and returns the screen that the tap starts. */
    static <T extends Activity> T openRow(Activity from, int row, Class<T> screen) {
        tap(from, row);
        return follow(from, screen);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the screen that the last tap on from started, which must be of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return (T) open(next);
    }

    /** The item view at a position of the screen's list, scrolled into view. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rclView);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(Activity activity, int position) {
        row(activity, position).performClick();
        idle();
    }

    /** The text that the last share started, checked to go through an ACTION_SEND chooser. */
    static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * The reading tools of a chapter, hymn or chord screen: font − and + stay within 10–80 px,
     * and the theme button swaps night (white on dark) and day (black on light).
     */
    static void checkReadingTools(Activity screen) {
        TextView letter = screen.findViewById(R.id.letter);
        for (int i = 0; i < 40; i++) {
            screen.findViewById(R.id.btnplus).performClick();
        }
        assertTrue(letter.getTextSize() < 80 && letter.getTextSize() * 1.1f >= 80);
        for (int i = 0; i < 60; i++) {
            screen.findViewById(R.id.btnmenos).performClick();
        }
        assertTrue(letter.getTextSize() > 10 && letter.getTextSize() * 0.95f <= 10);

        ImageButton theme = screen.findViewById(R.id.btntheme);
        assertEquals(Color.WHITE, letter.getCurrentTextColor());
        theme.performClick();
        assertEquals(Color.BLACK, letter.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.backcline), ((ColorDrawable) screen.findViewById(R.id.scroll).getBackground()).getColor());
        assertEquals(R.drawable.ic_action_night, icon(theme));
        theme.performClick();
        assertEquals(Color.WHITE, letter.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.backblackline), ((ColorDrawable) screen.findViewById(R.id.scroll).getBackground()).getColor());
        assertEquals(R.drawable.ic_action_day, icon(theme));
    }

    /** The drawable resource an image button shows. */
    static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
