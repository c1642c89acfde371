/*
 * Built by chaining from, where, and and orderBy; CldDbUtils.findAll then joins "SELECT * FROM"
 * with the table, getClause and getArgs, whose values fill the clause's ? marks in order.
 */
package com.belbetra.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT of all columns of one entity's table, with an optional WHERE and ORDER BY.
 */
public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		return where(WhereBuilder.b(column, op, value));
	}

	public Selector where(WhereBuilder wb) {
		where = wb;
		return this;
	}

	/** Adds "AND (wb)" to the WHERE clause. */
	public Selector and(WhereBuilder wb) {
		// With no WHERE yet, wb itself becomes the clause; otherwise it is added in brackets, e.g.
		// where("a", "=", 1) then and(b("b", ">", 2).and("c", "<", 3)) gives "a" = ? AND ("b" > ?
		// AND "c" < ?) with args 1, 2, 3.
		if (where == null)
			return where(wb);
		where.and(wb);
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		// Replaces any earlier order; e.g. orderBy("id", true) gives "id" DESC.
		orderBy = '"' + column + '"' + (desc ? " DESC" : "");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The statement after "SELECT * FROM table". */
	public String getClause() {
		return (where != null ? " WHERE " + where : "") + (orderBy != null ? " ORDER BY " + orderBy : "");
	}

	/** The values of the WHERE clause, in order, as text (column affinity converts them back). */
	public String[] getArgs() {
		List<String> args = new ArrayList<String>();
		if (where != null)
			for (Object o : where.args)
				args.add(String.valueOf(o));
		return args.toArray(new String[0]);
	}
}
