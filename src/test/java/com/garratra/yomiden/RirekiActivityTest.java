/*
 * Fills the history through MainActivity, follows the intent its history button records, and
 * builds RirekiActivity from it. The tests then check row order, taps that send a formula or
 * result back, clearing, the back key and the privacy link. Robolectric only records started
 * intents, so each new screen is built by hand from the intent read off the shadow.
 */
package com.garratra.yomiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RirekiActivityTest {
    private RirekiActivity rireki;
    private ListView listView;

    @Before
    public void openHistory() {
        // Every test starts from the same three entries, stored in this order.
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.press(main, "1+2");
        MainActivityTest.press(main, "2*3");
        // A leading minus, so the stored result is "-2".
        MainActivityTest.press(main, "-5+3");
        main.findViewById(R.id.buttonRireki).performClick();
        // getNextStartedActivity returns the intent without launching anything; open() builds the
        // activity from it.
        rireki = open(shadowOf(main).getNextStartedActivity());
        listView = (ListView) rireki.findViewById(R.id.listView);
    }

    private static RirekiActivity open(Intent intent) {
        // Checks the target class first, so a wrong intent fails here and not while building.
        assertEquals(RirekiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RirekiActivity.class, intent).setup().get();
    }

    private TextView text(int position, int id) {
        // With a null convertView the adapter inflates a fresh row on each call, so each text()
        // call returns a new view.
        return (TextView) listView.getAdapter().getView(position, null, listView).findViewById(id);
    }

    private String rkFormulaAfterTap(int position, int id) {
        // CustomAdapter forwards a tap on either text to the ListView's item listener, which
        // starts MainActivity.
        text(position, id).performClick();
        Intent started = shadowOf(rireki).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("rkFormula");
    }

    @Test
    public void listsEveryEntryNewestFirst() {
        assertEquals(3, listView.getAdapter().getCount());
        // The newest entry comes first, the reverse of the order the history stores.
        String[] formulas = {"-5+3", "2*3", "1+2"};
        String[] results = {"-2", "6", "3"};
        for (int i = 0; i < 3; i++) {
            assertEquals(formulas[i], text(i, R.id.formula).getText().toString());
            assertEquals(results[i], text(i, R.id.result).getText().toString());
        }
    }

    @Test
    public void tapsOpenTheCalculatorWithFormulaOrResult() {
        assertEquals("2*3", rkFormulaAfterTap(1, R.id.formula));
        // Tapping a result text sends only the result, here "-2" from row 0.
        assertEquals("-2", rkFormulaAfterTap(0, R.id.result));
    }

    @Test
    public void clearEmptiesTheHistoryAndReopensWithNoRows() {
        rireki.findViewById(R.id.buttonR).performClick();
        // Clearing starts RirekiActivity again, so the cleared screen is the reopened one.
        RirekiActivity reopened = open(shadowOf(rireki).getNextStartedActivity());
        ListAdapter rows = ((ListView) reopened.findViewById(R.id.listView)).getAdapter();
        // With no history the list has no adapter at all rather than an empty one, and the stored
        // key is gone.
        assertNull(rows);
        assertNull(MainActivityTest.rireki());
    }

    @Test
    public void backStartsTheCalculator() {
        // Only a key-down event is sent, and that is enough to start MainActivity.
        rireki.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(),
                shadowOf(rireki).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyIsALink() {
        TextView pLink = (TextView) rireki.findViewById(R.id.plink);
        // The text is a Spanned carrying a URLSpan, so the title is shown while the address lives
        // in the span.
        Spanned link = (Spanned) pLink.getText();
        URLSpan[] spans = link.getSpans(0, link.length(), URLSpan.class);
        assertEquals("Application Privacy Policy", link.toString());
        assertEquals("http://calc-app.example/privacy-policy/", spans[0].getURL());
    }
}
