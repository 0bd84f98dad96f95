/*
 * Replacement for LitePal's model base class (org.litepal, not served): the called members only.
 * saveOrUpdate(conditions...) updates the rows that match, or inserts one when none does.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LitePalSupport {

    public boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePal.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) {
                    values.put(f.getName().toLowerCase(), (Boolean) v ? 1 : 0);
                } else {
                    values.put(f.getName().toLowerCase(), v == null ? null : v.toString());
                }
            }
            if (conditions != null && conditions.length > 0) {
                String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
                if (db.update(table, values, conditions[0], args) > 0) {
                    return true;
                }
            }
            return db.insert(table, null, values) != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
