/*
 * Loads the ordinary tables (RELKIND 'r') of one schema, ordered by name, through a DBAConnection
 * and keeps their names, OIDs and comments in three parallel arrays indexed alike. The arrays are
 * sized by the count given to the constructor or to getTableInfo(int), which reallocates and then
 * reloads. The query does not size them, so the count must be at least the number of tables
 * returned. getProperties and getTableDataVector then expose name and comment pairs.
 */
package com.fenvevo.anywhere.bakres;

import java.sql.SQLException;
import java.util.Vector;

public class TableInfo {
	private String tableNames[];
	private long tableOID[];
	private String comments[];
	private int tableCount;
	private String schemaName;
	private long schemaOID;
	private boolean added;

	private DBAConnection dbaConnection;

	/**
	 * Only allocates the arrays; nothing is read from the database until getTableInfo runs.
	 */
	public TableInfo(int initailCount, String schema, long schemaId,
			DBAConnection connection) {
		tableCount = initailCount;
		dbaConnection = connection;
		
		tableNames = new String[initailCount];
		comments = new String[initailCount];
		tableOID = new long[initailCount];
		schemaName = schema;
		schemaOID = schemaId;
	}

	/**
	 * based on the schemaOID
	 * 
	 * @throws SQLException
	 */
	public void getTableInfo() throws SQLException {
		String sql = "SELECT RELNAME,OID FROM INFO_SCHEM.V_SYS_CLASS WHERE RELKIND = 'r' AND RELNAMESPACE ="
				+ schemaOID + " ORDER BY " + "RELNAME";

		Vector inforFromSQL = dbaConnection.executeQuery(sql);
		Vector tempv;
		Object tempObj;
		// Row i fills slot i of every array, so more rows than the arrays hold throws
		// ArrayIndexOutOfBoundsException. With fewer rows, later slots keep null names and
		// comments and zero OIDs.
		for (int i = 0; i < inforFromSQL.size(); i++) {
			tempv = (Vector) inforFromSQL.elementAt(i);
			tableNames[i] = (String) tempv.elementAt(0);

			tempObj = tempv.elementAt(1);
			// The OID may come back as Integer or Long; any other type leaves the slot's previous
			// value, which is zero after a fresh allocation.
			if (tempObj instanceof Integer) {
				tableOID[i] = ((Integer) tempObj).longValue();
			} else if (tempObj instanceof Long) {
				tableOID[i] = (Long) tempObj;
			}

			sql = "SELECT description FROM INFO_SCHEM.V_SYS_DESCRIPTION WHERE objoid = "
					+ tableOID[i];

			// One extra query per table; a missing description becomes an empty string, so
			// comments hold no null for a loaded row.
			tempObj = dbaConnection.getSQLResult(sql);
			if (tempObj == null)
				comments[i] = "";
			else
				comments[i] = (String) tempObj;
		}
	}

	/**
	 * Reallocates the arrays for the given count and reloads the tables.
	 * 
	 * @param c
	 * @throws SQLException
	 */
	public void getTableInfo(int c) throws SQLException {
		this.tableCount = c;
		tableNames = new String[c];
		comments = new String[c];
		tableOID = new long[c];

		getTableInfo();
	}

	public DBAConnection getConnection() {
		return dbaConnection;
	}

	public boolean hasAddNodes() {
		return added;
	}

	public void setAddNodes(boolean b) {
		added = b;
	}

	public String[] getTableNames() {
		return tableNames;
	}

	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * Covers the whole array length, not just loaded rows: with arrays of 5 and 3 tables found,
	 * rows 3 and 4 hold nulls.
	 */
	public String[][] getProperties() {
		int length = tableNames.length;
		String re[][] = new String[length][2];
		for (int i = 0; i < length; i++) {
			re[i][0] = tableNames[i];
			re[i][1] = comments[i];
		}
		return re;
	}

	public int getTableCount() {
		return tableCount;
	}

	/**
	 * One row per loaded table: name, comment.
	 */
	public Vector<Vector<String>> getTableDataVector() {
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		// Stops at the first null name, so unfilled slots are skipped: arrays of 5 with 3 tables
		// found give 3 rows.
		for (int i = 0; i < tableNames.length && tableNames[i] != null; i++) {
			Vector<String> row = new Vector<String>();
			row.add(tableNames[i]);
			row.add(comments[i]);
			rows.add(row);
		}
		return rows;
	}

}
