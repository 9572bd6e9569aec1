// Stand-in for the Bmob cloud SDK: equality filter, order and limit over the tables kept on the device.
package cn.bmob.v3;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/** The model class (and so the table) is taken from the listener's type argument. */
public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();
    private String order;
    private int limit;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    /** "key" ascending, "-key" descending; rows without the key come last. */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        List<T> found = null;
        BmobException error = null;
        // Unlike the Bmob SDK, which runs the query against its cloud service in the background,
        // this stub reads and filters the stored rows on the calling thread and only posts the
        // answer.
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Bmob.modelClass(listener, FindListener.class);
            found = new ArrayList<>();
            for (JSONObject row : select(cls.getSimpleName())) {
                found.add(Bmob.fromJson(cls, row));
            }
        } catch (Exception e) {
            found = null;
            error = Bmob.error(e);
        }
        final List<T> result = found;
        final BmobException failure = error;
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, failure);
            }
        });
    }

    public void getObject(String objectId, final QueryListener<T> listener) {
        T found = null;
        BmobException error = null;
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Bmob.modelClass(listener, QueryListener.class);
            List<JSONObject> rows = objectId == null ? new ArrayList<JSONObject>()
                    : Bmob.rows(cls.getSimpleName(), objectId);
            if (rows.isEmpty()) {
                throw new BmobException(101, "object not found for " + objectId);
            }
            found = Bmob.fromJson(cls, rows.get(0));
        } catch (Exception e) {
            error = Bmob.error(e);
        }
        final T result = found;
        final BmobException failure = error;
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(result, failure);
            }
        });
    }

    /**
     * Here filtering, sorting and the limit all run on the device after every row of the table is
     * read, while the Bmob SDK has its server do them.
     */
    private List<JSONObject> select(String table) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : Bmob.rows(table, null)) {
            boolean match = true;
            for (Map.Entry<String, Object> w : where.entrySet()) {
                match &= same(w.getValue(), row.opt(w.getKey()));
            }
            if (match) {
                rows.add(row);
            }
        }
        if (order != null && !order.isEmpty()) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            Collections.sort(rows, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    Object x = a.opt(key);
                    Object y = b.opt(key);
                    if (x == null || y == null) {
                        return x == y ? 0 : (x == null ? 1 : -1);
                    }
                    int c = x instanceof Number && y instanceof Number
                            ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                            : String.valueOf(x).compareTo(String.valueOf(y));
                    return descending ? -c : c;
                }
            });
        }
        if (limit > 0 && rows.size() > limit) {
            rows = new ArrayList<>(rows.subList(0, limit));
        }
        return rows;
    }

    private static boolean same(Object wanted, Object stored) {
        if (wanted == null || stored == null) {
            return wanted == stored;
        }
        if (wanted instanceof Number && stored instanceof Number) {
            return ((Number) wanted).doubleValue() == ((Number) stored).doubleValue();
        }
        return String.valueOf(wanted).equals(String.valueOf(stored));
    }
}
