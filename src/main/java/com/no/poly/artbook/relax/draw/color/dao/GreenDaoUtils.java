/*
 * Stores and reads each drawing's progress record and hash in one SQLite table keyed by drawing
 * id. Each call opens the database and closes it before returning.
 */
package com.no.poly.artbook.relax.draw.color.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.no.poly.artbook.relax.draw.color.MyApp;

/**
 * The drawings' progress, in an SQLite database of the app.
 */
public class GreenDaoUtils {

    /**
     * Builds a new helper on every call; the table is created on the first open, and version 1
     * with an empty upgrade means the schema never changes.
     */
    private static SQLiteDatabase open() {
        return new SQLiteOpenHelper(MyApp.app, "poly.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // poly_id as primary key allows at most one row per drawing.
                db.execSQL("CREATE TABLE draw_work (poly_id TEXT PRIMARY KEY, record TEXT, hash TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static void insertUserPage(DrawWorkProperty property) {
        ContentValues values = new ContentValues();
        values.put("poly_id", property.polyId);
        values.put("record", property.record);
        values.put("hash", property.hash);
        try (SQLiteDatabase db = open()) {
            // Saving a drawing that already has a row replaces that row, so the last save wins.
            db.insertWithOnConflict("draw_work", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static DrawWorkProperty queryUserPage(String polyId) {
        try (SQLiteDatabase db = open(); Cursor c = db.rawQuery(
                "SELECT record, hash FROM draw_work WHERE poly_id = ?", new String[]{polyId})) {
            // Returns null when the drawing has no stored row.
            return c.moveToFirst() ? new DrawWorkProperty(c.getString(0), polyId, c.getString(1)) : null;
        }
    }
}
