// Stand-in for the permission library's result callback (not served by any registry here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** The permissions granted; all is true when every one asked for is. */
    void hasPermission(List<String> granted, boolean all);

    /** The permissions denied; never is true when the system will not ask for one again. */
    void noPermission(List<String> denied, boolean never);
}
