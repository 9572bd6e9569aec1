// Stand-in for the LitePal library: base class of the local table models; save() inserts one row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Inserts this object as a new row and fills its field "id" (if declared) with the row id. */
    public boolean save() {
        // Unlike LitePal, whose save() updates an already saved row, this always calls insert.
        return LitePal.insert(this) != -1;
    }
}
