// Stand-in for the calendar library's date class (not served by any registry here); java.time does the work.
package c.a.a;

import java.time.LocalDate;

/**
 * A day, equal to any other u of the same day.
 */
public class u {
    private final LocalDate date;

    /** Today. */
    public u() {
        date = LocalDate.now();
    }

    /** Parses "year-month-day", with or without leading zeros, such as "2026-3-7". */
    public u(String text) {
        String[] parts = text.split("-");
        date = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public u(int year, int month, int day) {
        date = LocalDate.of(year, month, day);
    }

    public int getYear() {
        return date.getYear();
    }

    /** The month, January being 1. */
    public int m() {
        return date.getMonthValue();
    }

    public int getDayOfMonth() {
        return date.getDayOfMonth();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof u && ((u) other).date.equals(date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return date.toString();
    }
}
