package com.fenvevo.bkrs.command;

import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.anywhere.bakres.DBAConnection;

/**
 * The database stand-in the backup and restore tests use, reached through the program's own
 * connection class.
 */
public final class StandInDb {
	public static final ConnectionRegister REGISTER = new ConnectionRegister("127.0.0.1", "2003", "SYSDBA", "sysdba");
	/** The connection switches osrexp and osrimp take. */
	public static final String ARGS = "-uSYSDBA/sysdba -h127.0.0.1 -p2003 -dosrdb ";

	private StandInDb() {
	}

	public static void sql(String sql) throws Exception {
		sql("osrdb", sql);
	}

	public static void sql(String database, String sql) throws Exception {
		DBAConnection c = new DBAConnection(REGISTER, database);
		c.connect(true);
		try {
			c.executeUpdate(sql);
		} finally {
			c.releaseConnection();
		}
	}

	public static Object first(String database, String sql) throws Exception {
		DBAConnection c = new DBAConnection(REGISTER, database);
		c.connect(true);
		try {
			return c.getSQLResult(sql);
		} finally {
			c.releaseConnection();
		}
	}
}
