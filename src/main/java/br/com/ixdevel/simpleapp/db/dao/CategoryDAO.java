/*
 * Reads the category table into Category objects ordered by _id. It works on whatever open
 * SQLiteDatabase the caller passes to getInstance, builds a new DAO on each call and caches
 * nothing.
 */
package br.com.ixdevel.simpleapp.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.ixdevel.simpleapp.db.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDAO {

	private SQLiteDatabase database;

	private CategoryDAO(SQLiteDatabase database) {
		this.database = database;
	}

	// Each start opens the database anew: the DAO works on the one it is given
	public static CategoryDAO getInstance(SQLiteDatabase database) {
		return new CategoryDAO(database);
	}

	public List<Category> selectAll() {
		List<Category> categories = new ArrayList<Category>();
		Cursor cursor = database.rawQuery(
				"SELECT _id, name FROM category ORDER BY _id", null);
		// Column 0 is _id and column 1 is name, as the SELECT orders them. An empty table gives an
		// empty list.
		while (cursor.moveToNext()) {
			categories.add(new Category(cursor.getLong(0), cursor.getString(1)));
		}
		cursor.close();
		return categories;
	}
}
