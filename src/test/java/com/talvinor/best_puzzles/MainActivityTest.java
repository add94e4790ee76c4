/*
 * Robolectric tests of MainActivity, driven through its visible UI: each test launches the
 * activity under given resource qualifiers, taps buttons by their exact text, and checks the
 * puzzle text, the answer text, the banner and the saved ad choice. Every tap looks in screen(),
 * so a showing dialog, such as the consent form, gets the tap before the activity does. After each
 * click the main looper is idled, so posted work like the banner load has run before the next
 * check. start only prints every visible text; it reads its qualifiers and comma-separated tap
 * labels from system properties.
 */
package com.talvinor.best_puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Replaced on every launch, so after a relaunch they point at the new activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void start() {
        launch(System.getProperty("qualifiers", ""));
        print(screen());
        // An unset property splits into one empty label, which the check below skips.
        for (String label : System.getProperty("taps", "").split(",")) {
            if (!label.isEmpty()) {
                tap(label);
                System.out.println("== " + label);
                print(screen());
            }
        }
    }

    private void launch(String qualifiers, String... taps) {
        // An empty string keeps the defaults; a locale such as de-rDE sets the country that the
        // consent stub reads.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talvinor.best_puzzles");
        // setup() runs the activity through create, start, resume and making it visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        tap(taps);
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Uses the latest dialog only while it is still showing, so once the consent form closes,
        // taps go back to the activity.
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    private void tap(String... labels) {
        for (String label : labels) {
            ArrayList<View> views = new ArrayList<>();
            screen().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches substrings and ignores case, so "Ответ" would also find
            // "Скрыть ответ"; only exact matches are kept, and each match is assumed to be a
            // TextView.
            views.removeIf(view -> !label.equals(((TextView) view).getText().toString()));
            assertTrue("No button reads " + label, views.size() > 0);
            views.get(0).performClick();
            // Runs the posted tasks, such as the banner's delayed load, before the next tap or
            // check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view) {
        // Skips hidden views together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertScreen(int puzzle, boolean answerShown) {
        assertEquals(activity.task[puzzle], text(R.id.tv));
        // A hidden answer shows activity.otv; a shown answer reads "Ответ: " followed by that
        // puzzle's entry in ans.
        assertEquals(answerShown ? "Ответ: " + activity.ans[puzzle] : activity.otv, text(R.id.tv2));
        assertEquals(answerShown ? "Скрыть ответ" : "Ответ", text(R.id.show));
    }

    private boolean choiceSaved() {
        // The default is the opposite of adPersonal, so a missing key counts as unsaved and the
        // check passes only if the stored value equals the field.
        return activity.getSharedPreferences("MY_SETTINGS", Context.MODE_PRIVATE).getBoolean("adPersonal", !activity.adPersonal)
                == activity.adPersonal;
    }

    @Test
    public void launchShowsFirstPuzzleWithAnswerHidden() {
        launch("");
        assertScreen(0, false);
    }

    @Test
    public void nextSlidesInNextPuzzleFromTopWithAnswerHiddenAndStopsAtLast() {
        launch("", "Ответ");
        // The tall text lets the scroll view really move to 300, so the check that Далее resets it
        // to 0 means something.
        activity.tv.setMinHeight(5000);
        activity.scroll.scrollTo(0, 300);
        tap("Далее");
        assertScreen(1, false);
        assertEquals(0, activity.scroll.getScrollY());
        assertTrue(activity.in.hasStarted());
        // 80 more taps from index 1 go past the last puzzle, so the screen must stop at 71.
        for (int i = 0; i < 80; i++) {
            tap("Далее");
        }
        tap("Ответ");
        assertScreen(71, true);
    }

    @Test
    public void prevShowsPreviousPuzzleAndStaysOnFirst() {
        // Назад on the first puzzle must leave it at index 0.
        launch("", "Назад");
        assertScreen(0, false);
        tap("Далее", "Далее", "Назад");
        assertScreen(1, false);
        assertTrue(activity.out.hasStarted());
    }

    @Test
    public void showRevealsThisPuzzlesAnswerAndHidesItAgain() {
        launch("", "Далее", "Далее", "Ответ");
        assertScreen(2, true);
        tap("Скрыть ответ");
        assertScreen(2, false);
    }

    @Test
    public void turningTheDeviceKeepsPuzzleAndAnswer() {
        launch("", "Далее", "Ответ");
        // "+land" adds landscape to the current qualifiers; the same instance afterwards shows the
        // activity handled the change without being recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(activity == controller.get());
        assertScreen(1, true);
    }

    @Test
    public void outsideEeaPersonalizedBannerLoadsAtOnce() {
        // US is not in the stub's EEA list, so no form is shown and the personalized banner loads
        // directly.
        launch("en-rUS");
        assertEquals("Персональная реклама", text(R.id.adView));
        assertTrue(activity.adPersonal && choiceSaved());
    }

    @Test
    public void inEeaTheOptionTappedLoadsItsBannerAndIsKept() {
        // DE is in the EEA, so the consent dialog opens and its negative button stores
        // NON_PERSONALIZED.
        launch("de-rDE", "Неперсональная");
        assertEquals("Неперсональная реклама", text(R.id.adView));
        assertTrue(!activity.adPersonal && choiceSaved());
        controller.pause().stop().destroy();
        // The stored status now skips the form, so the banner must come from the saved choice.
        launch("de-rDE");
        assertEquals("Неперсональная реклама", text(R.id.adView));
    }

    @Test
    public void bannerShowsBelowTheContentArea() {
        launch("");
        // The smart banner is 50 px high on the default screen, 470 dp at mdpi.
        assertEquals(activity.findViewById(R.id.main_parent).getHeight() - 50, activity.findViewById(R.id.adView).getTop());
    }

    @Test
    public void choiceIsSavedOnPauseStopAndDestroy() {
        launch("");
        // The field is flipped before each step, so the check passes only if that very callback
        // saves it.
        for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
            activity.adPersonal = !activity.adPersonal;
            step.run();
            assertTrue(choiceSaved());
        }
    }
}
