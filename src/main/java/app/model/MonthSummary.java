/*
 * Mutable holder of one month's expense and income totals, both zero by default.
 */
package app.model;

public class MonthSummary {
    public int month = 0;
    public float expense = 0;
    public float income = 0;
}
