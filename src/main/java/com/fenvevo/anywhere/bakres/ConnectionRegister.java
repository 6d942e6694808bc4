/*
 * Holds the four strings a connection needs. The constructor takes them as server, port, user
 * name, password, and each getter returns its field as given; there are no setters.
 */
package com.fenvevo.anywhere.bakres;

/**
 * 连接注册信息（主机、端口、用户名、密码）
 */
public class ConnectionRegister {

	private String server; // 服务器名
	private String port; // 服务器端口
	private String userName; // 用户名
	private String password; // 密码

	public ConnectionRegister(String server, String port, String userName, String password) {
		this.server = server;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}

	public String getServer() {
		return server;
	}

	public String getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
