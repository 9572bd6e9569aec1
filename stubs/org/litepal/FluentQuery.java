// Stand-in for the LitePal library: a query built by LitePal.where(...), answered from the local SQLite file.
package org.litepal;

import java.util.List;

/**
 * Offers only find, unlike LitePal's, which adds order, limit and offset.
 */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Rows of the model's table matching the conditions, in insertion order; never null. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions);
    }
}
