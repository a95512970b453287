/*
 * Starts MainActivity over two known records of the current year and checks the month lines it
 * writes.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheCurrentYearsMonthSummaries() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The database is shared across the process, so it is emptied before the rows are put in.
        Records.clear();
        Records.put(true, 12.5f, year, "03", "05");
        Records.put(false, 40f, year, "12", "24");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView summaries = (TextView) content.getChildAt(0);
        // The loads finish on other threads, so the text stays empty until the main looper has run
        // their results.
        Records.waitUntil(() -> summaries.getText().length() > 0);

        String[] lines = summaries.getText().toString().split("\n");
        assertEquals(12, lines.length);
        assertEquals("12: expense 0.0, income 40.0", lines[0]);
        // Lines run from December down, so index 9 holds month 3 (12 − 9).
        assertEquals("3: expense 12.5, income 0.0", lines[9]);
        assertEquals("1: expense 0.0, income 0.0", lines[11]);
    }
}
