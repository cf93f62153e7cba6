// Stand-in for LitePal 1.6 (org.litepal, not served here): a query over one model table, built by
// where / order / limit and run by find / findFirst / findLast. Condition values are bound as SQL
// parameters.
package org.litepal.crud;

import android.database.Cursor;

import java.util.List;

public class ClusterQuery {

    private String[] conditions;
    private String orderBy;
    private String limit;

    /** conditions[0] is the where-clause with '?' placeholders, the rest are its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public synchronized <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, limit);
    }

    /** The first row of the query's result, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last row of the query's result, or null. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, limit);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private <T> List<T> query(Class<T> modelClass, String rowLimit) {
        Table table = Table.of(modelClass);
        try (Cursor c = DataSupport.open(table).query(table.name, null, DataSupport.clause(conditions),
                DataSupport.args(conditions), null, null, orderBy, rowLimit)) {
            return table.read(c);
        }
    }
}
