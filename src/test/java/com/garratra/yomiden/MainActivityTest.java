/*
 * Drives MainActivity under Robolectric: it types a formula, presses "=", then reads the shown
 * text and the JSON history in the "dFormula" preferences. The static helpers are shared with
 * RirekiActivityTest, which builds its history through them.
 */
package com.garratra.yomiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before press() is used.
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    /** Types the formula, presses "=" and returns what the screen shows. */
    static String press(MainActivity main, String formula) {
        ((EditText) main.findViewById(R.id.enterFormula)).setText(formula);
        // The click runs the "=" listener at once, so the result can be read on the next line.
        main.findViewById(R.id.buttonEqual).performClick();
        return ((TextView) main.findViewById(R.id.showResult)).getText().toString();
    }

    static String rireki() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("dFormula", Context.MODE_PRIVATE).getString("rFormula", null);
    }

    @Test
    public void launcherStartsTheCalculatorWhichComputesAndStores() {
        MainActivity main = launch();
        assertEquals("7", press(main, "1+2*3"));
        assertEquals("2", press(main, "6/3"));
        // The minus after '*' makes a negative number, and the history keeps the formula as typed.
        assertEquals("-6", press(main, "2*-3"));
        assertEquals("-2", press(main, "-2"));
        assertEquals("[\"1+2*3\\u003d7\",\"6/3\\u003d2\",\"2*-3\\u003d-6\",\"-2\\u003d-2\"]", rireki());
    }

    @Test
    public void rkFormulaIsReadyInTheField() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("rkFormula", "1/3");
        // The extra is read in onCreate, so the field holds it before anything is pressed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("1/3", ((EditText) main.findViewById(R.id.enterFormula)).getText().toString());
        main.findViewById(R.id.buttonEqual).performClick();
        assertEquals("0.33333333333333333333",
                ((TextView) main.findViewById(R.id.showResult)).getText().toString());
    }

    @Test
    public void badFormulaShowsErrorAndStoresNothing() {
        MainActivity main = launch();
        for (String formula : new String[] {"", "1/0", "1+"}) {
            // Passing the formula as the message names the input that failed.
            assertEquals(formula, "Error", press(main, formula));
        }
        // A failing formula returns before addRireki, so the history key is never written.
        assertNull(rireki());
    }
}
