// Stand-in for the Bmob cloud SDK: a small working replacement that keeps tables on the device,
// in the SQLite file "bmob_local.db" (one row per object, its fields as JSON).
package cn.bmob.v3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;

/**
 * Storage: table bmob_rows(seq, tableName, objectId, data). tableName is the model's simple class
 * name, data a JSON object of the model's non-null fields. Rows are read back in seq order.
 * Error codes of this stand-in: 101 object not found, 401 duplicate openid, 9001 not initialized,
 * 9002 local storage or model error.
 */
public class Bmob {
    static final String DB_NAME = "bmob_local.db";
    static final String TABLE = "bmob_rows";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;
    private static SQLiteOpenHelper helper;

    private Bmob() {
    }

    /** No server is used, so the domain is ignored. */
    public static void resetDomain(String url) {
    }

    /**
     * appKey is ignored and nothing is contacted, unlike the Bmob SDK, which uses the key to reach
     * its cloud service. A call with a different application context drops the helper, so the next
     * db() opens the file for that context.
     */
    public static void initialize(Context ctx, String appKey) {
        synchronized (Bmob.class) {
            if (context != ctx.getApplicationContext()) {
                // A new application (process) opens its own database file.
                helper = null;
            }
            context = ctx.getApplicationContext();
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static BmobException error(Exception e) {
        if (e instanceof BmobException) {
            return (BmobException) e;
        }
        return new BmobException(9002, String.valueOf(e));
    }

    private static SQLiteDatabase db() throws BmobException {
        if (helper == null) {
            if (context == null) {
                throw new BmobException(9001, "Bmob.initialize has not been called");
            }
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (seq INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " tableName TEXT NOT NULL, objectId TEXT NOT NULL UNIQUE, data TEXT NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Rows of a table in insertion order (objectId null) or the one row with that objectId. */
    static synchronized List<JSONObject> rows(String table, String objectId) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        Cursor c = objectId == null
                ? db().query(TABLE, new String[]{"objectId", "data"}, "tableName = ?",
                new String[]{table}, null, null, "seq")
                : db().query(TABLE, new String[]{"objectId", "data"}, "tableName = ? AND objectId = ?",
                new String[]{table, objectId}, null, null, "seq");
        try {
            while (c.moveToNext()) {
                JSONObject row = new JSONObject(c.getString(1));
                row.put("objectId", c.getString(0));
                rows.add(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** Inserts a new row; fails when the table already has a row with the same openid. */
    static synchronized String save(BmobObject obj) throws Exception {
        String table = obj.getClass().getSimpleName();
        JSONObject data = toJson(obj);
        Object openid = data.opt("openid");
        long lastId = 0;
        for (JSONObject row : rows(table, null)) {
            if (openid != null && openid.equals(row.opt("openid"))) {
                throw new BmobException(401, "unique index cannot has duplicate value: " + openid);
            }
            try {
                lastId = Math.max(lastId, Long.parseLong(row.optString("id", "0")));
            } catch (NumberFormatException ignored) {
            }
        }
        // A null String field named id is set to one more than the largest numeric id in the
        // table: ids 1 and 4 give 5, rows without an id count as 0, and non-numeric ids are
        // skipped. The Bmob SDK fills no such field; it only assigns objectId.
        Field idField = field(obj.getClass(), "id");
        if (idField != null && idField.getType() == String.class && idField.get(obj) == null) {
            String id = String.valueOf(lastId + 1);
            idField.set(obj, id);
            data.put("id", id);
        }
        String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        ContentValues values = new ContentValues();
        values.put("tableName", table);
        values.put("objectId", objectId);
        values.put("data", data.toString());
        db().insertOrThrow(TABLE, null, values);
        obj.objectId = objectId;
        return objectId;
    }

    /** Writes the object's non-null fields into the existing row. */
    static synchronized void update(BmobObject obj, String objectId) throws Exception {
        String table = obj.getClass().getSimpleName();
        List<JSONObject> found = objectId == null ? new ArrayList<JSONObject>() : rows(table, objectId);
        if (found.isEmpty()) {
            throw new BmobException(101, "object not found for " + objectId);
        }
        JSONObject row = found.get(0);
        row.remove("objectId");
        JSONObject changes = toJson(obj);
        for (java.util.Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            row.put(key, changes.get(key));
        }
        ContentValues values = new ContentValues();
        values.put("data", row.toString());
        db().update(TABLE, values, "tableName = ? AND objectId = ?", new String[]{table, objectId});
    }

    /** The type argument T of an anonymous "new Listener<T>() {...}": the model class. */
    static Class<?> modelClass(Object listener, Class<?> listenerBase) throws BmobException {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == listenerBase) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        throw new BmobException(9002, "model class unknown for " + listener.getClass().getName());
    }

    static <T> T fromJson(Class<T> cls, JSONObject row) throws Exception {
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        T obj = constructor.newInstance();
        ((BmobObject) obj).objectId = row.optString("objectId", null);
        for (Field f : fields(cls)) {
            Object v = row.opt(f.getName());
            if (v == null || v == JSONObject.NULL) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(obj, String.valueOf(v));
            } else if (t == Boolean.class || t == boolean.class) {
                f.set(obj, (Boolean) v);
            } else if (t == BmobFile.class) {
                f.set(obj, new BmobFile(String.valueOf(v)));
            } else if (v instanceof Number) {
                Number n = (Number) v;
                if (t == Integer.class || t == int.class) {
                    f.set(obj, n.intValue());
                } else if (t == Long.class || t == long.class) {
                    f.set(obj, n.longValue());
                } else if (t == Double.class || t == double.class) {
                    f.set(obj, n.doubleValue());
                } else if (t == Float.class || t == float.class) {
                    f.set(obj, n.floatValue());
                } else if (t == Short.class || t == short.class) {
                    f.set(obj, n.shortValue());
                }
            }
        }
        return obj;
    }

    private static JSONObject toJson(BmobObject obj) throws Exception {
        JSONObject data = new JSONObject();
        for (Field f : fields(obj.getClass())) {
            Object v = f.get(obj);
            if (v instanceof BmobFile) {
                v = ((BmobFile) v).getUrl();
            }
            if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                data.put(f.getName(), v);
            }
        }
        return data;
    }

    private static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** Non-static fields of the model class and its superclasses below BmobObject. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != BmobObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
