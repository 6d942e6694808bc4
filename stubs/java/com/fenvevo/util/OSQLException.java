// Stand-in for the database's JDBC driver error type (com.fenvevo.util.OSQLException), which no
// registry serves. The driver stand-in (com.fenvevo.Driver) raises every error as one of these,
// with the server's SQLState and, for a lost server, the error codes LoginConnection.isServerFailed
// knows.
package com.fenvevo.util;

import java.sql.SQLException;

public class OSQLException extends SQLException {
	public OSQLException(String reason, String sqlState, int vendorCode, Throwable cause) {
		super(reason, sqlState, vendorCode, cause);
	}
}
