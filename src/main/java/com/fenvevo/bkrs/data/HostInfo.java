package com.fenvevo.bkrs.data;

import com.fenvevo.anywhere.bakres.DBAConnection;
import com.fenvevo.anywhere.bakres.DBAGlobal;

import java.sql.SQLException;

/**
 * The database a tree is built for: how many user schemas it holds.
 */
public class HostInfo {
	private DBAConnection dbaConnection;
	private int schemaCount;

	public void setConnection(DBAConnection connection) {
		dbaConnection = connection;
	}

	/**
	 * Counts the schemas that are not system schemas; without a connection the count stays 0.
	 */
	public void getHostInfo() throws SQLException {
		if (dbaConnection.isConnectionFailed()) {
			return;
		}
		Object count = dbaConnection.getSQLResult("SELECT count(*) FROM " + DBAGlobal.SYSTEM_NAMESPACE
				+ " N WHERE " + DBAGlobal.CLAUSE_N_NONSYSTEMSCHEMA);
		if (count instanceof Integer) {
			schemaCount = ((Integer) count).intValue();
		} else if (count instanceof Long) {
			schemaCount = ((Long) count).intValue();
		}
	}

	public int getSchemaCount() {
		return schemaCount;
	}
}
