/*
 * Room entity for the AccountRecord table; because the dates are text, the DAO casts month to a
 * number when grouping.
 */
package com.xian.bc.accounts.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One expense or income. The date is kept as the view model passes it: year "2026", month and
 * day two digits each ("03").
 */
@Entity
public class AccountRecord {
    @PrimaryKey(autoGenerate = true)
    public int id;
    /** True for an expense, false for an income. */
    public boolean expense;
    public float amount;
    public String year;
    public String month;
    public String day;
}
