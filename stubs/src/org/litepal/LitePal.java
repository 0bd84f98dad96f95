/*
 * Replacement for LitePal (org.litepal, not served): the called members only. Reads the database
 * name, version and mapped classes from assets/litepal.xml, keeps one table per mapped class (the
 * class name in lower case, an id plus one column per field) on the platform's SQLite, and finds
 * rows with where(clause, args...).find(Class).
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(p.getName())) name = p.getAttributeValue(null, "value");
                if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                if ("mapping".equals(p.getName())) classes.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml", e);
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String c : classes) {
                    try {
                        db.execSQL(createTable(Class.forName(c)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (String c : classes) {
                    try {
                        db.execSQL("drop table if exists " + tableName(Class.forName(c)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
                onCreate(db);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize was not called");
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    public static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String createTable(Class<?> c) {
        StringBuilder sql = new StringBuilder("create table " + tableName(c) + " (id integer primary key autoincrement");
        for (Field f : columns(c)) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName().toLowerCase()).append(t == String.class ? " text"
                    : t == float.class || t == double.class ? " real" : " integer");
            Column col = f.getAnnotation(Column.class);
            if (col != null && !col.nullable()) sql.append(" not null");
            if (col != null && col.unique()) sql.append(" unique");
        }
        return sql.append(")").toString();
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> c) {
            List<T> result = new ArrayList<>();
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            try (Cursor cursor = getDatabase().query(tableName(c), null, conditions[0], args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    T row = c.getDeclaredConstructor().newInstance();
                    for (Field f : columns(c)) {
                        int i = cursor.getColumnIndexOrThrow(f.getName().toLowerCase());
                        Class<?> t = f.getType();
                        if (cursor.isNull(i)) continue;
                        if (t == boolean.class) f.setBoolean(row, cursor.getInt(i) != 0);
                        else if (t == int.class) f.setInt(row, cursor.getInt(i));
                        else if (t == long.class) f.setLong(row, cursor.getLong(i));
                        else if (t == float.class) f.setFloat(row, cursor.getFloat(i));
                        else if (t == double.class) f.setDouble(row, cursor.getDouble(i));
                        else f.set(row, cursor.getString(i));
                    }
                    result.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }
    }
}
