// Stand-in for the database's cluster JDBC driver (com.fenvevo.cluster.Driver), which no registry
// serves. It takes jdbc:oscarcluster://host:port[,host:port...]/db[?...] and connects like
// com.fenvevo.Driver, trying the listed servers in turn (PostgreSQL's own multi-host connect).
package com.fenvevo.cluster;

import java.sql.DriverManager;
import java.sql.SQLException;

public class Driver extends com.fenvevo.Driver {
	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Driver() {
		super("jdbc:oscarcluster://");
	}
}
