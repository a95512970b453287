/*
 * Mutable holder pairing a month number with one float value, both zero by default.
 */
package app.model;

public class MonthValue {
    public int month = 0;
    public float value = 0;
}
