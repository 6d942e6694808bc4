/*
 * Loads the user schemas of the connected database as rows of schema name, owner name and comment,
 * sorted by name. The count comes from the constructor and is returned as given, and the row
 * vector stays empty until getSchemaInfo runs.
 */
package com.fenvevo.bkrs.data;

import com.fenvevo.anywhere.bakres.DBAConnection;
import com.fenvevo.anywhere.bakres.DBAGlobal;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The user schemas of one database, one row each: name, owner, comment.
 */
public class SchemaInfo {
	private int schemaCount;
	private DBAConnection dbaConnection;
	private Vector<Vector<Object>> schemaDataVector = new Vector<Vector<Object>>();

	public SchemaInfo(int count, DBAConnection connection) {
		schemaCount = count;
		dbaConnection = connection;
	}

	public void getSchemaInfo() throws SQLException {
		// The LEFT JOIN keeps schemas that have no comment, and COALESCE turns their missing
		// description into ''.
		String sql = "SELECT N.nspname, sys_get_userbyid(N.nspowner), COALESCE(D.description, '')"
				+ " FROM " + DBAGlobal.SYSTEM_NAMESPACE + " N LEFT JOIN " + DBAGlobal.SYSTEM_DESCRIPTION
				+ " D ON D.objoid = N.OID WHERE " + DBAGlobal.CLAUSE_N_NONSYSTEMSCHEMA + " ORDER BY N.nspname";
		// Replaces the initial empty vector with the query's rows.
		schemaDataVector = dbaConnection.executeQuery(sql);
	}

	public int getSchemaCount() {
		return schemaCount;
	}

	public Vector<Vector<Object>> getSchemaDataVector() {
		return schemaDataVector;
	}
}
