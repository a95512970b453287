/*
 * Starts the screen by choosing the current calendar year in the view model, keeps the expense and
 * income month loads observed, and writes each month summary the model publishes into one
 * TextView, one line per month.
 */
package app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;

import app.model.MonthSummary;
import app.viewmodel.AccountViewModel;

/**
 * The launcher activity: shows the current year's twelve month summaries.
 */
public class MainActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView summaryText = new TextView(this);
        setContentView(summaryText);
        AccountViewModel model = new ViewModelProvider(this).get(AccountViewModel.class);
        model.getSelectedYear().setValue(Calendar.getInstance().get(Calendar.YEAR));
        // The empty observers only keep both month loads active for this activity's lifecycle; the
        // text itself comes from getSummaries below.
        model.loadExpenseMonths(this).observe(this, months -> { });
        model.loadIncomeMonths(this).observe(this, months -> { });
        model.getSummaries().observe(this, summaries -> {
            StringBuilder text = new StringBuilder();
            for (MonthSummary summary : summaries) {
                text.append(summary.month).append(": expense ").append(summary.expense)
                        .append(", income ").append(summary.income).append('\n');
            }
            summaryText.setText(text);
        });
    }
}
