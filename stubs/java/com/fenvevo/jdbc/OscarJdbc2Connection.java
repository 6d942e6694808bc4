// Stand-in for the database's JDBC driver connection (com.fenvevo.jdbc.OscarJdbc2Connection),
// which no registry serves. The code casts a driver connection to it for getTransfer(); the driver
// stand-in (com.fenvevo.Driver) hands out connections of this type over PostgreSQL's.
package com.fenvevo.jdbc;

import java.sql.Connection;

public interface OscarJdbc2Connection extends Connection {
	OSCARTransfer getTransfer();
}
