/*
 * Checks AccountViewModel against six known rows: year-filtered monthly sums filled out to twelve
 * months, merged summaries in reverse month order, a day's records found by zero-padded date, and
 * the rules for month selection, month index and Entry.
 */
package app.viewmodel;

import static app.Records.await;
import static app.Records.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.stx.xhb.androidx.u7974u569au6a7au8c0bu80acu9b27u8218.u808cu7ded;
import com.xian.bc.accounts.db.entity.AccountRecord;
import com.xian.bc.accounts.db.entity.MonthEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.Records;
import app.config.AppConfig;
import app.model.Entry;
import app.model.MonthSummary;
import app.model.MonthValue;

@RunWith(RobolectricTestRunner.class)
public class AccountViewModelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AccountViewModel model = new AccountViewModel();

    @Before
    public void putRecords() {
        // Emptying the shared database first leaves exactly these six rows.
        Records.clear();
        // For 2026 the March expenses are 10 + 2.5 = 12.5, December has 7 and March income is 100;
        // the 2025 rows test the year filter and the year switch in the summaries test.
        put(true, 10f, "2026", "03", "05");
        put(true, 2.5f, "2026", "03", "15");
        put(true, 7f, "2026", "12", "05");
        put(false, 100f, "2026", "03", "05");
        put(true, 99f, "2025", "03", "05");
        put(false, 99f, "2025", "01", "05");
    }

    @Test
    public void expenseMonthsSumTheYearsExpensesWithZeroForEmptyMonths() throws Exception {
        model.getSelectedYear().setValue(2026);
        List<MonthValue> months = await(model.loadExpenseMonths(context));
        assertEquals(12, months.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, months.get(i).month);
            // Index 2 is March at 12.5 and index 11 is December at 7; every other month gives 0,
            // and so does the 2025 March 99.
            assertEquals(i == 2 ? 12.5f : i == 11 ? 7f : 0f, months.get(i).value, 0f);
        }
    }

    @Test
    public void incomeMonthsCountOnlyIncome() throws Exception {
        model.getSelectedYear().setValue(2026);
        List<MonthValue> months = await(model.loadIncomeMonths(context));
        assertEquals(100f, months.get(2).value, 0f);
        // January stays 0 because the income of 99 in January belongs to 2025.
        assertEquals(0f, months.get(0).value, 0f);
        assertEquals(0f, months.get(11).value, 0f);
    }

    @Test
    public void summariesRunFromDecemberToJanuary() throws Exception {
        model.getSelectedYear().setValue(2026);
        // Both loads are observed before the summaries are awaited, as MainActivity does.
        model.loadExpenseMonths(context).observeForever(months -> { });
        model.loadIncomeMonths(context).observeForever(months -> { });
        List<MonthSummary> summaries = await(model.getSummaries());
        assertEquals(12, summaries.size());
        // Index 0 is December and index 11 is January, so index i holds month 12 − i.
        assertEquals(12, summaries.get(0).month);
        assertEquals(7f, summaries.get(0).expense, 0f);
        assertEquals(3, summaries.get(9).month);
        assertEquals(12.5f, summaries.get(9).expense, 0f);
        assertEquals(100f, summaries.get(9).income, 0f);
        assertEquals(1, summaries.get(11).month);

        // A later subscriber still follows the year.
        LiveData<List<MonthSummary>> later = model.getSummaries();
        await(later);
        model.getSelectedYear().setValue(2025);
        // Changing the year to 2025 reloads the later LiveData, and March's expense becomes 99.
        Records.waitUntil(() -> later.getValue().get(9).expense == 99f);
    }

    @Test
    public void dayEntriesPadMonthAndDay() throws Exception {
        model.toggleExpanded();
        model.getYear().setValue(2026);
        // Month 3 and day 5 go in as numbers but must match the stored text "03" and "05".
        model.getMonth().setValue(3);
        model.getDay().setValue(5);
        List<AccountRecord> records = await(model.loadDayEntries(context));
        // Two rows match, the expense of 10 and the income of 100; the 2025 row with the same
        // month and day does not.
        assertEquals(2, records.size());
        for (AccountRecord record : records) {
            assertEquals("2026" + "03" + "05", record.year + record.month + record.day);
        }
    }

    @Test
    public void selectedMonthIsTheListsFirstOnlyWhileNoneIsSelected() {
        List<MonthEntity> first = List.of(new MonthEntity(), new MonthEntity());
        model.setMonthSummaries(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, model.getMonthSummaries().getValue());
        // With nothing selected, the first month of the list becomes the selection.
        assertSame(first.get(0), model.getSelectedMonth().getValue());

        model.selectMonth(first.get(1));
        List<MonthEntity> second = List.of(new MonthEntity());
        model.resetMonthSummaries(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, model.getMonthSummaryData().getValue());
        // Once a month is chosen, resetting keeps it even though the new list lacks it, and the
        // new list is read through getMonthSummaryData.
        assertSame(first.get(1), model.getSelectedMonth().getValue());
    }

    @Test
    public void monthIndexStartsFromAppConfig() {
        // The field is set after the model was built, so it is read no earlier than getMonthIndex;
        // being static, it stays 4 for later tests.
        AppConfig.monthIndex = 4;
        assertEquals(Integer.valueOf(4), model.getMonthIndex().getValue());
    }

    @Test
    public void entryShowsItsTitleNotItsId() {
        Entry entry = new Entry(7, "Rent");
        u808cu7ded item = entry;
        assertEquals("Rent", item.肌緭());
        assertEquals(7, entry.getId());
    }
}
