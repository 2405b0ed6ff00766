/*
 * Plays the quiz screen from the home menu. It checks the question, the rotated order of the four
 * options, and the right and wrong colouring. It also checks the right and error counters kept in
 * shared preferences, sharing, and the clear dialog. Helpers read the shown question by reflection
 * from the screen's private question list and index, and find an option by comparing its text with
 * the first reply, the answer the screen marks as right. answer clicks an option, runs pending
 * work so the result dialog exists, and returns the latest dialog.
 */
package com.prinotro.bibleharpawomen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prinotro.bibleharpawomen.data.model.QuestionBible;
import com.prinotro.bibleharpawomen.vision.view.QuizBiblicalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The four radio buttons in screen order; the rotation check indexes replies in this same
     * order.
     */
    private static final int[] OPTIONS = {R.id.rd01, R.id.rd02, R.id.rd03, R.id.rd04};

    private static QuestionBible shown(QuizBiblicalView quiz) {
        // listReading and number are private fields of the screen, so renaming or retyping them
        // breaks every test here.
        List<QuestionBible> all = ReflectionHelpers.getField(quiz, "listReading");
        return all.get(ReflectionHelpers.<Integer>getField(quiz, "number"));
    }

    private static RadioButton option(QuizBiblicalView quiz, boolean right) {
        String answer = shown(quiz).getReply()[0];
        for (int id : OPTIONS) {
            RadioButton option = quiz.findViewById(id);
            // With right true this returns the option equal to the first reply. With right false
            // it returns the first differing option in OPTIONS order.
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        // Reached only when no option fits, for example when the first reply is not among the
        // options.
        throw new AssertionError("no such option");
    }

    private static int background(View view) {
        // Any background that is not a plain colour, including none, counts as 0, which is how a
        // cleared option reads.
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    private static String count(QuizBiblicalView quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static AlertDialog answer(RadioButton option) {
        option.performClick();
        // The dialog exists only after the click's queued work runs, so idling first lets
        // getLatestDialog return it.
        AppDriver.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void questionWithItsRepliesRotatedOverTheOptionsAndTheTopButtonSharesIt() {
        QuizBiblicalView quiz = AppDriver.openFromHome(3, QuizBiblicalView.class);
        QuestionBible question = shown(quiz);
        assertEquals(6, ReflectionHelpers.<List<?>>getField(quiz, "listReading").size());
        assertEquals(question.getQuestion(), count(quiz, R.id.txtQuestion));
        // Next stays hidden until a reply is chosen.
        assertEquals(View.GONE, quiz.findViewById(R.id.btnnext).getVisibility());
        String first = ((RadioButton) quiz.findViewById(OPTIONS[0])).getText().toString();
        // The first option may hold any reply; its index in the reply array is the rotation
        // offset.
        int start = java.util.Arrays.asList(question.getReply()).indexOf(first);
        for (int i = 0; i < 4; i++) {
            // Worked: if the first option shows reply 2, the options read replies 2, 3, 0 and 1.
            assertEquals(question.getReply()[(start + i) % 4], ((RadioButton) quiz.findViewById(OPTIONS[i])).getText().toString());
        }

        quiz.findViewById(R.id.btnshared).performClick();
        // The top share button sends the question, the right reply, then the app name.
        assertTrue(AppDriver.shared(quiz).startsWith(question.getQuestion() + "\n" + question.getReply()[0] + "\nBíblia e Harpa\n"));
    }

    @Test
    public void rightReplyCountsOnceAndTheDialogSharesTheReading() {
        QuizBiblicalView quiz = AppDriver.openFromHome(3, QuizBiblicalView.class);
        QuestionBible question = shown(quiz);
        RadioButton right = option(quiz, true);
        AlertDialog dialog = answer(right);
        assertEquals(quiz.getColor(R.color.md_green_500), background(right));
        assertEquals("1", count(quiz, R.id.txtNumberCerto));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btnnext).getVisibility());
        String expected = question.getQuestion() + "\n" + question.getReading().getBook() + " "
                + question.getReading().getChapter() + " - 1 : 3\n" + question.getReply()[0];
        assertEquals(expected, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The dialog's positive button shares that same text followed by the app name.
        assertTrue(AppDriver.shared(quiz).startsWith(expected + "\nBíblia e Harpa\n"));

        dialog.dismiss();
        // A second reply to the same question, without pressing next, changes neither count, so
        // only the first reply is scored.
        answer(option(quiz, false));
        assertEquals("1", count(quiz, R.id.txtNumberCerto));
        assertEquals("0", count(quiz, R.id.txtNumberErro));
    }

    @Test
    public void wrongReplyIsRedTheRightOneGreenAndCountsAreKept() {
        QuizBiblicalView quiz = AppDriver.openFromHome(3, QuizBiblicalView.class);
        RadioButton wrong = option(quiz, false);
        answer(wrong).dismiss();
        assertEquals(quiz.getColor(R.color.md_red_500), background(wrong));
        // A wrong reply also marks the right option green.
        assertEquals(quiz.getColor(R.color.md_green_500), background(option(quiz, true)));
        assertEquals("1", count(quiz, R.id.txtNumberErro));
        // The error count is written to the "Preferences" file under "Error" as soon as the reply
        // is scored.
        assertEquals(1, quiz.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt("Error", 0));

        quiz.findViewById(R.id.btnnext).performClick();
        // Next hides itself again and clears all four backgrounds.
        assertEquals(View.GONE, quiz.findViewById(R.id.btnnext).getVisibility());
        for (int id : OPTIONS) {
            assertEquals(0, background(quiz.findViewById(id)));
        }
        answer(option(quiz, true)).dismiss();

        // A newly opened quiz reads both counts back from preferences: one wrong and one right
        // reply give 1 and 1.
        QuizBiblicalView again = AppDriver.openFromHome(3, QuizBiblicalView.class);
        assertEquals("1", count(again, R.id.txtNumberCerto));
        assertEquals("1", count(again, R.id.txtNumberErro));
    }

    @Test
    public void clearAsksFirstThenZeroesBothCounts() {
        QuizBiblicalView quiz = AppDriver.openFromHome(3, QuizBiblicalView.class);
        answer(option(quiz, true)).dismiss();
        quiz.findViewById(R.id.btnnext).performClick();
        answer(option(quiz, false)).dismiss();

        // Clear asks first; the negative button leaves both counts as they were.
        quiz.findViewById(R.id.imgclear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("1", count(quiz, R.id.txtNumberCerto));
        assertEquals("1", count(quiz, R.id.txtNumberErro));

        // The positive button zeroes both counts on screen and in preferences. The -1 defaults
        // show that both keys were written as 0, not removed.
        quiz.findViewById(R.id.imgclear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("0", count(quiz, R.id.txtNumberCerto));
        assertEquals("0", count(quiz, R.id.txtNumberErro));
        assertEquals(0, quiz.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt("Certo", -1));
        assertEquals(0, quiz.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt("Error", -1));
    }
}
