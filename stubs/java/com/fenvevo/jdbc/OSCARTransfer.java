// Stand-in for the database's JDBC driver transport (com.fenvevo.jdbc.OSCARTransfer), which no
// registry serves. The code only fetches it from a connection and calls nothing on it; the driver
// stand-in's connection keeps one per connection, naming the server it talks to.
package com.fenvevo.jdbc;

public class OSCARTransfer {
	private final String server;

	public OSCARTransfer(String server) {
		this.server = server;
	}

	public String toString() {
		return server;
	}
}
