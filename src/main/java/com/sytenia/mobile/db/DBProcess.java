/*
 * Stores entities in one local SQLite file by reflection. The constructor takes the table name
 * from the Table annotation and the key column from the Id field. Every other non-static field
 * becomes a column named after the field, and the table is created if absent. All instances share
 * one static helper. Rows go through values on write and read on load. Date and Integer map to
 * INTEGER columns and everything else to TEXT.
 */
package com.sytenia.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.sytenia.mobile.entity.NotifyEntity;
import com.sytenia.mobile.entity.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地数据库：登录用户表和通知时间表，表名和主键列取实体的注解，其余列与字段同名
 */
public class DBProcess<T> {

	private static final String DB_NAME = "sytenia.db";

	/**
	 * Shared by every instance; db rebuilds it only when a different application context arrives.
	 */
	private static DBHelper helper;

	private final Context context;

	private final Class<T> cls;

	private final String table;

	private final Field idField;

	private final String idColumn;

	private final List<Field> fields = new ArrayList<Field>();

	private DBProcess(Context context, Class<T> cls) {
		this.context = context.getApplicationContext();
		this.cls = cls;
		// The class must carry Table and an Id field, or construction fails. If several fields
		// carry Id, the last declared becomes the key and the others get no column.
		this.table = cls.getAnnotation(Table.class).name();
		Field id = null;
		for (Field field : cls.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			if (field.isAnnotationPresent(Id.class)) {
				id = field;
			} else {
				fields.add(field);
			}
		}
		this.idField = id;
		this.idColumn = id.getAnnotation(Id.class).column();
		// Example: an Integer field marked Id with column "uid" plus a String field name gives
		// (uid INTEGER PRIMARY KEY, name TEXT).
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " ("
				+ idColumn + " " + sqlType(idField) + " PRIMARY KEY");
		for (Field field : fields) {
			sql.append(", ").append(field.getName()).append(" ").append(sqlType(field));
		}
		// This runs on every construction and IF NOT EXISTS makes later runs no-ops. A field added
		// to an entity afterwards therefore gets no column in an existing table.
		db(context).execSQL(sql.append(")").toString());
	}

	/** 登录用户 */
	public static DBProcess<UserInfo> getUserProcess(Context context) {
		return new DBProcess<UserInfo>(context, UserInfo.class);
	}

	/** 通知查看时间 */
	public static DBProcess<NotifyEntity> getNotifyProcess(Context context) {
		return new DBProcess<NotifyEntity>(context, NotifyEntity.class);
	}

	/** 退出登录：删除保存的用户 */
	public static void clearLoginCache(Context context) {
		getUserProcess(context).deleteAll();
	}

	public List<T> select() {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db(context).query(table, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				list.add(read(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public T findById(Object id) {
		Cursor cursor = db(context).query(table, null, idColumn + " = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			return cursor.moveToNext() ? read(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	public void insert(T entity) {
		// insertOrThrow raises SQLException on a duplicate key rather than returning -1.
		db(context).insertOrThrow(table, null, values(entity));
	}

	public void update(T entity) {
		// Matches the row by the entity's current key; if no row has it, nothing changes.
		db(context).update(table, values(entity), idColumn + " = ?",
				new String[] { String.valueOf(get(idField, entity)) });
	}

	/** 只保留这一条：删除全部后插入 */
	public void upDelete(T entity) {
		SQLiteDatabase db = db(context);
		// Delete and insert share one transaction, so an insert that throws rolls back the delete
		// and the old rows remain.
		db.beginTransaction();
		try {
			deleteAll();
			insert(entity);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteAll() {
		db(context).delete(table, null, null);
	}

	private ContentValues values(T entity) {
		ContentValues values = new ContentValues();
		put(values, idColumn, get(idField, entity));
		for (Field field : fields) {
			put(values, field.getName(), get(field, entity));
		}
		return values;
	}

	/**
	 * Date is stored as epoch milliseconds and Integer as a number; anything else goes through
	 * toString.
	 */
	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Date) {
			values.put(column, ((Date) value).getTime());
		} else if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else {
			values.put(column, value.toString());
		}
	}

	private T read(Cursor cursor) {
		try {
			// Needs an accessible no-argument constructor; reflection failures surface as
			// IllegalStateException.
			T entity = cls.newInstance();
			set(entity, idField, cursor, cursor.getColumnIndex(idColumn));
			for (Field field : fields) {
				set(entity, field, cursor, cursor.getColumnIndex(field.getName()));
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Object entity, Field field, Cursor cursor, int index)
			throws IllegalAccessException {
		// A NULL column leaves the field at its constructor default.
		if (cursor.isNull(index)) {
			return;
		}
		// Mirrors put: INTEGER columns come back as Date or Integer. Anything else is read as a
		// string, so other field types must accept a String.
		if (field.getType() == Date.class) {
			field.set(entity, new Date(cursor.getLong(index)));
		} else if (field.getType() == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String sqlType(Field field) {
		return field.getType() == Date.class || field.getType() == Integer.class ? "INTEGER" : "TEXT";
	}

	private static synchronized SQLiteDatabase db(Context context) {
		Context app = context.getApplicationContext();
		// Reuses the helper while the application context is unchanged; getWritableDatabase opens
		// or creates the file on first use.
		if (helper == null || helper.app != app) {
			helper = new DBHelper(app);
		}
		return helper.getWritableDatabase();
	}

	private static class DBHelper extends SQLiteOpenHelper {

		final Context app;

		/**
		 * onCreate and onUpgrade do nothing because each DBProcess constructor creates its own
		 * table.
		 */
		DBHelper(Context app) {
			super(app, DB_NAME, null, 1);
			this.app = app;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
