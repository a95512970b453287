package com.xian.bc.accounts.db.entity;

/**
 * A month in the month list of the view model.
 */
public class MonthEntity {
}
