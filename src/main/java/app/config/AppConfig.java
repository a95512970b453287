/*
 * Holds one static month index, shared across the process and never reset here.
 */
package app.config;

public class AppConfig {
    /** The month index that the view model's getMonthIndex() starts from. */
    public static int monthIndex;
}
