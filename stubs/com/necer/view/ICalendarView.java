// Stand-in for the calendar library's page view type (not served by any registry here).
package com.necer.view;

/**
 * A calendar page, as handed to a painter's background call.
 */
public interface ICalendarView {
}
