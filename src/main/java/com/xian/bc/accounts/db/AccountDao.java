/*
 * Declares Room queries over AccountRecord: per-month sums of expenses or incomes for one year,
 * and one day's records as observable data.
 */
package com.xian.bc.accounts.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.xian.bc.accounts.db.entity.AccountRecord;

import java.util.List;

import app.model.MonthValue;

/**
 * Month is stored as text such as "03", so the CAST turns it into the number 3 for MonthValue; a
 * month with no matching records gives no row at all.
 */
@Dao
public interface AccountDao {
    /**
     * A row per month of that year that has expense records: month 1 to 12 and the month's sum.
     */
    @Query("SELECT CAST(month AS INTEGER) AS month, SUM(amount) AS value FROM AccountRecord"
            + " WHERE year = :year AND expense = 1 GROUP BY month")
    List<MonthValue> getExpenseByMonth(int year);

    /**
     * The same for income records.
     */
    @Query("SELECT CAST(month AS INTEGER) AS month, SUM(amount) AS value FROM AccountRecord"
            + " WHERE year = :year AND expense = 0 GROUP BY month")
    List<MonthValue> getIncomeByMonth(int year);

    /**
     * The records of one date; month and day are two digits, such as "03".
     */
    @Query("SELECT * FROM AccountRecord WHERE year = :year AND month = :month AND day = :day")
    LiveData<List<AccountRecord>> getRecordsForDate(String year, String month, String day);
}
