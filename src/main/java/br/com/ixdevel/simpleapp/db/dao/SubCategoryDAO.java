/*
 * Loads the subcategories of one category, each with its _id, drawer name and video file name,
 * ordered by _id. It reads from the database handed to getInstance, and every call builds a fresh
 * DAO holding only that database.
 */
package br.com.ixdevel.simpleapp.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryDAO {

	private SQLiteDatabase database;

	private SubCategoryDAO(SQLiteDatabase database) {
		this.database = database;
	}

	// Each start opens the database anew: the DAO works on the one it is given
	public static SubCategoryDAO getInstance(SQLiteDatabase database) {
		return new SubCategoryDAO(database);
	}

	public List<Subcategory> selectAll(long categoryId) {
		List<Subcategory> subcategories = new ArrayList<Subcategory>();
		// The category id is bound as a query argument instead of being pasted into the SQL. An id
		// with no rows gives an empty list, never null.
		Cursor cursor = database.rawQuery(
				"SELECT _id, name, url FROM subcategory WHERE category_id = ? ORDER BY _id",
				new String[] { String.valueOf(categoryId) });
		while (cursor.moveToNext()) {
			// Columns 0, 1 and 2 are _id, name and url, in the order the SELECT names them.
			subcategories.add(new Subcategory(cursor.getLong(0), cursor
					.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return subcategories;
	}
}
