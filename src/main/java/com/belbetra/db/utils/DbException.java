/*
 * Thrown by CldDbUtils' findAll, count and dropTable, wrapping the reflection or SQLite exception
 * that stopped them.
 */
package com.belbetra.db.utils;

/**
 * A failed database operation.
 */
public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
