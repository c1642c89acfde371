/*
 * Maps annotated entity classes onto one SQLite file by reflection: columns picks the fields, name
 * gives each its column, and table builds the CREATE statement, while insertAll and findAll bind
 * or read values in that same field order. The static save, saveAll and deleteAll log errors and
 * return, while the instance methods reached through getDbInstance throw DbException.
 */
package com.belbetra.db.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belbetra.base.CldBase;
import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.log.CldLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one database. An entity class is a table named after the class; its fields marked
 * {@link Column} or {@link Id} are the columns (int, long, String, byte[]). Tables are made at
 * first use. An int or long {@link Id} without {@link NoAutoIncrement} is numbered by the
 * database. Saving a row whose key exists replaces it. All access is serialized on the instance.
 */
public class CldDbUtils {
	private static final String TAG = "db";
	private static final String DB_NAME = "cldols.db";
	private static CldDbUtils instance;

	private final Context ctx;
	private final SQLiteDatabase db;

	private CldDbUtils(Context ctx) {
		this.ctx = ctx;
		db = ctx.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	/** Opens the database of CldBase's app context at first use, and again if that context changes. */
	public static synchronized CldDbUtils getDbInstance() {
		Context ctx = CldBase.getAppContext();
		// Requires CldBase.init first. A closed database or a changed context makes a new
		// instance, and callers still holding the old one keep using it.
		if (instance == null || instance.ctx != ctx || !instance.db.isOpen())
			instance = new CldDbUtils(ctx);
		return instance;
	}

	public static void save(Object entity) {
		saveAll(Collections.singletonList(entity));
	}

	/** Inserts the rows in one transaction, replacing rows with the same key; errors are logged. */
	public static void saveAll(List<?> entities) {
		// Null or empty lists do nothing, which also keeps entities.get(0) in insertAll from
		// failing.
		if (entities == null || entities.isEmpty())
			return;
		try {
			getDbInstance().insertAll(entities);
		} catch (Exception e) {
			CldLog.e(TAG, "saveAll: " + e);
		}
	}

	public static void deleteAll(Class<?> entityType) {
		try {
			CldDbUtils dbu = getDbInstance();
			// Locks the same monitor as the synchronized instance methods, so the delete cannot
			// interleave with an insert or query.
			synchronized (dbu) {
				dbu.db.execSQL("DELETE FROM " + dbu.table(entityType));
			}
		} catch (Exception e) {
			CldLog.e(TAG, "deleteAll: " + e);
		}
	}

	/** The rows the selector picks; an empty list when there are none. */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> cls = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		// table runs first, so querying a class never saved creates its empty table and returns an
		// empty list. E.g. where("name", "=", "a") with orderBy("id", true) on X runs SELECT *
		// FROM "X" WHERE "name" = ? ORDER BY "id" DESC with "a".
		try (Cursor c = db.rawQuery("SELECT * FROM " + table(cls) + selector.getClause(), selector.getArgs())) {
			List<Field> fields = columns(cls);
			while (c.moveToNext()) {
				// Each entity class needs a no-argument constructor; without one the query ends
				// with DbException.
				Object o = cls.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndexOrThrow(name(f));
					Class<?> t = f.getType();
					// A NULL column leaves a boxed, String or byte[] field unset; a primitive
					// field cannot hold null, so it still takes getInt or getLong.
					if (c.isNull(i) && !t.isPrimitive())
						continue;
					f.set(o, t == int.class || t == Integer.class ? (Object) c.getInt(i)
							: t == long.class || t == Long.class ? (Object) c.getLong(i)
							: t == byte[].class ? c.getBlob(i) : c.getString(i));
				}
				result.add((T) o);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	public synchronized long count(Class<?> entityType) throws DbException {
		try (SQLiteStatement st = db.compileStatement("SELECT COUNT(*) FROM " + table(entityType))) {
			return st.simpleQueryForLong();
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		try {
			// Uses the quoted simple name directly, since table would first create the table.
			db.execSQL("DROP TABLE IF EXISTS \"" + entityType.getSimpleName() + '"');
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private synchronized void insertAll(List<?> entities) throws Exception {
		// Every element must be of the first element's class, since that class's fields are read
		// from each one.
		Class<?> cls = entities.get(0).getClass();
		List<Field> fields = new ArrayList<Field>();
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		for (Field f : columns(cls)) {
			// An auto-numbered key is left out of the insert, so each save adds a row with a new
			// number, and that number is not written back to the entity.
			if (isAutoId(f))
				continue;
			fields.add(f);
			cols.append(cols.length() > 0 ? ",\"" : "\"").append(name(f)).append('"');
			marks.append(marks.length() > 0 ? ",?" : "?");
		}
		// One transaction covers the whole list: a failing row skips setTransactionSuccessful, so
		// endTransaction rolls back every row and the exception reaches saveAll.
		db.beginTransaction();
		try (SQLiteStatement st = db.compileStatement(
				"INSERT OR REPLACE INTO " + table(cls) + " (" + cols + ") VALUES (" + marks + ")")) {
			for (Object o : entities) {
				for (int i = 0; i < fields.size(); i++) {
					Object v = fields.get(i).get(o);
					// Positions are 1-based in the column order built above; Integer and Long bind
					// as long, any other object as its toString text.
					if (v == null)
						st.bindNull(i + 1);
					else if (v instanceof byte[])
						st.bindBlob(i + 1, (byte[]) v);
					else if (v instanceof Number)
						st.bindLong(i + 1, ((Number) v).longValue());
					else
						st.bindString(i + 1, v.toString());
				}
				st.executeInsert();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The quoted table name of the entity class, creating the table if it is missing. */
	private String table(Class<?> cls) {
		String table = '"' + cls.getSimpleName() + '"';
		// IF NOT EXISTS keeps an existing table unchanged, so its columns stay as the class was at
		// first use.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
		List<Field> fields = columns(cls);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			Class<?> t = f.getType();
			sql.append(i > 0 ? ", \"" : "\"").append(name(f)).append('"')
					.append(t == int.class || t == long.class || t == Integer.class || t == Long.class ? " INTEGER"
							: t == byte[].class ? " BLOB" : " TEXT");
			// E.g. @Id long id becomes "id" INTEGER PRIMARY KEY AUTOINCREMENT, while an @Id String
			// field gets only PRIMARY KEY.
			if (f.isAnnotationPresent(Id.class))
				sql.append(isAutoId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
		}
		db.execSQL(sql.append(')').toString());
		return table;
	}

	private static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : cls.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())
					&& (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(Id.class))) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static String name(Field f) {
		Column c = f.getAnnotation(Column.class);
		return c != null ? c.column() : f.getName();
	}

	private static boolean isAutoId(Field f) {
		Class<?> t = f.getType();
		return f.isAnnotationPresent(Id.class) && !f.isAnnotationPresent(NoAutoIncrement.class)
				&& (t == int.class || t == long.class || t == Integer.class || t == Long.class);
	}
}
