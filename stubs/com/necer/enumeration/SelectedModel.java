// Stand-in for the calendar library's selection mode (not served by any registry here).
package com.necer.enumeration;

public enum SelectedModel {
    /** One day at a time is selected by a tap; none is selected before the first. */
    SINGLE_UNSELECTED
}
