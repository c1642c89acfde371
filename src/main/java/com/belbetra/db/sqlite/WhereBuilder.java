/*
 * b starts every builder with one term, so a builder is never empty and and(WhereBuilder) never
 * yields a leading AND; Selector reads args directly to bind them.
 */
package com.belbetra.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of "column op ?" terms joined by AND; the values are kept apart and bound as
 * parameters.
 */
public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	final List<Object> args = new ArrayList<Object>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		if (sql.length() > 0)
			sql.append(" AND ");
		// The column is quoted but op is written as given, e.g. and("age", ">=", 18) adds "age" >=
		// ? with 18 in args.
		sql.append('"').append(column).append("\" ").append(op).append(" ?");
		args.add(value);
		return this;
	}

	WhereBuilder and(WhereBuilder wb) {
		sql.append(" AND (").append(wb.sql).append(')');
		args.addAll(wb.args);
		return this;
	}

	@Override
	public String toString() {
		return sql.toString();
	}
}
