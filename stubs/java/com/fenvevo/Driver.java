// Stand-in for the database's JDBC driver (com.fenvevo.Driver), which no registry serves. It takes
// jdbc:oscar://host:port/db[?application=..&requesttimeout=..] and hands on to PostgreSQL's driver
// (the database stand-in, stubs/db). The login properties the code sets are mapped to a PostgreSQL
// login: auth_type PW (or none) and RA log in with user and password (RA's secret is checked as the
// user's password); FP logs in with a secret made from the fingerprint, "FP" + hex SHA-256 of the
// print (SYS_SET_USER_AUTH_TYPE in the stand-in catalog sets it for a user); OS (or osauthen=t)
// logs in as the operating system user over the server's local socket, where the server checks who
// is calling (peer). The user and the database are names as the product reads them: in double
// quotes as written, else folded (PostgreSQL's lower case, see stubs/db/catalog.sql). ssl t/f, the
// wallet (a PKCS#12 file) and the certificate, key, key password and CA files become PostgreSQL's
// ssl settings; role is kept as the session setting fenvevo.role; charSet and NOSSLVersion need
// nothing (PostgreSQL's driver always converts text itself). "audit STMT by USER [whenever [not]
// successful]" and "noaudit ...", which PostgreSQL doesn't know, are handed to the stand-in
// catalog's sys_audit. Every error comes out as OSQLException with the server's SQLState; a lost
// server has the error codes LoginConnection.isServerFailed knows. The host "memory" (the login's
// memory connection) is the server on this machine. Each logon attempt, success or failure, is
// recorded in the stand-in catalog's login history as the server records it.
package com.fenvevo;

import com.fenvevo.jdbc.OSCARTransfer;
import com.fenvevo.jdbc.OscarJdbc2Connection;
import com.fenvevo.util.OSQLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.SocketFactory;

public class Driver implements java.sql.Driver {
	private static final Pattern AUDIT = Pattern.compile(
			"\\s*(no)?audit\\s+(.+?)\\s+by\\s+(\"[^\"]+\"|\\S+)(\\s+whenever\\s+(not\\s+)?successful)?\\s*;?\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	// The directory of the server's local socket (OS logons): libpq's default.
	private static final String SOCKET_DIR = System.getProperty("fenvevo.socketdir", "/tmp");

	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private final String prefix;

	public Driver() {
		this("jdbc:oscar://");
	}

	protected Driver(String prefix) {
		this.prefix = prefix;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(prefix);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String rest = url.substring(prefix.length());
		String params = "";
		int q = rest.indexOf('?');
		if (q >= 0) {
			params = rest.substring(q + 1);
			rest = rest.substring(0, q);
		}
		int slash = rest.indexOf('/');
		String hosts = (slash < 0 ? rest : rest.substring(0, slash)).replaceAll("(?i)(?<=^|,)memory(?=:|,|$)", "127.0.0.1");
		String db = name(slash < 0 ? "" : rest.substring(slash + 1));
		Properties pg = new Properties();
		String options = "";
		for (String param : params.split("&")) {
			int eq = param.indexOf('=');
			if (eq < 0)
				continue;// a bare word names no setting
			String key = param.substring(0, eq);
			String value = param.substring(eq + 1);
			if (key.equalsIgnoreCase("application"))
				pg.setProperty("ApplicationName", value);
			else if (key.equalsIgnoreCase("requesttimeout") && value.matches("\\d+"))
				options += " -c statement_timeout=" + value + "s";
		}
		String role = info.getProperty("role");
		if (role != null && role.matches("\\w+"))
			options += " -c fenvevo.role=" + role;
		if (options.length() > 0)
			pg.setProperty("options", options.trim());
		String auth = info.getProperty("auth_type", "t".equals(info.getProperty("osauthen")) ? "OS" : "PW");
		if (auth.equals("OS")) {
			String host = hosts.substring(0, Math.max(hosts.lastIndexOf(':'), 0));
			if (!host.matches("127\\.0\\.0\\.1|localhost|::1|\\[::1\\]"))
				throw new OSQLException("operating system authentication is only for the server's own host: " + host, "28000", 0, null);
			localLogon(pg, hosts);
		} else {
			pg.setProperty("user", name(info.getProperty("user", "")));
			if (auth.equals("FP"))
				pg.setProperty("password", fingerprintSecret((byte[]) info.get("fingerprint")));
			else if (info.getProperty("password") != null)
				pg.setProperty("password", info.getProperty("password"));
			setSsl(info, pg);
		}
		Connection c;
		try {
			c = new org.postgresql.Driver().connect("jdbc:postgresql://" + pgHosts(hosts) + "/" + URLEncoder.encode(db, StandardCharsets.UTF_8), pg);
		} catch (SQLException e) {
			record(hosts, db, pg, e);
			throw error(e);
		}
		record(hosts, db, pg, null);
		return (Connection) Handler.wrap(c, OscarJdbc2Connection.class, new OSCARTransfer(hosts + "/" + db), null);
	}

	// Records a logon attempt in the catalog's sys_login_history over the server's local socket as
	// the operating system user who started it (its superuser): no database user writes the table.
	// The client's address is the server's own (it serves this machine alone); a local socket has none.
	private static void record(String hosts, String db, Properties login, SQLException failure) {
		String host = hosts.split(",")[0];
		Properties p = new Properties();
		localLogon(p, host);
		try (Connection c = new org.postgresql.Driver().connect("jdbc:postgresql://localhost/" + URLEncoder.encode(db, StandardCharsets.UTF_8), p);
				PreparedStatement ps = c.prepareStatement("insert into info_schem.sys_login_history (username, logsucc, des, ip) values (info_schem.sys_name(?), ?, ?, ?)")) {
			ps.setString(1, login.getProperty("user"));
			ps.setBoolean(2, failure == null);
			ps.setString(3, failure == null ? null : failure.getMessage());
			ps.setString(4, login.containsKey("socketFactory") ? null
					: InetAddress.getByName(host.substring(0, Math.max(host.lastIndexOf(':'), 0))).getHostAddress());
			ps.execute();
		} catch (SQLException | IOException e) {
			// a server out of reach this way records nothing
		}
	}

	// A logon as the operating system user over the server's local socket, for the port ending hosts.
	private static void localLogon(Properties pg, String hosts) {
		pg.setProperty("user", System.getProperty("user.name"));
		pg.setProperty("socketFactory", LocalSocketFactory.class.getName());
		pg.setProperty("socketFactoryArg", SOCKET_DIR + "/.s.PGSQL." + hosts.substring(hosts.lastIndexOf(':') + 1));
		pg.setProperty("sslmode", "disable");
	}

	private static String name(String name) {
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
			return name.substring(1, name.length() - 1);
		StringBuffer sb = new StringBuffer(name);
		for (int i = 0; i < sb.length(); i++)
			if (sb.charAt(i) >= 'A' && sb.charAt(i) <= 'Z')
				sb.setCharAt(i, Character.toLowerCase(sb.charAt(i)));
		return sb.toString();
	}

	// host:port[,host:port...] with an IPv6 address put in brackets
	private static String pgHosts(String hosts) {
		StringBuffer sb = new StringBuffer();
		for (String hp : hosts.split(",")) {
			int colon = hp.lastIndexOf(':');
			String host = colon < 0 ? hp : hp.substring(0, colon);
			if (host.indexOf(':') >= 0 && !host.startsWith("["))
				host = "[" + host + "]";
			sb.append(sb.length() > 0 ? "," : "").append(host).append(colon < 0 ? "" : hp.substring(colon));
		}
		return sb.toString();
	}

	static String fingerprintSecret(byte[] print) throws SQLException {
		if (print == null || print.length == 0)
			throw new OSQLException("no fingerprint given", "28000", 0, null);
		try {
			StringBuffer sb = new StringBuffer("FP");
			for (byte b : MessageDigest.getInstance("SHA-256").digest(print))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new OSQLException(e.getMessage(), "28000", 0, e);
		}
	}

	private static void setSsl(Properties info, Properties pg) {
		if (!"t".equals(info.getProperty("ssl"))) {
			pg.setProperty("sslmode", "disable");
			return;
		}
		String root = info.getProperty("rootfile", "");
		pg.setProperty("sslmode", root.length() > 0 ? "verify-ca" : "require");
		if (root.length() > 0)
			pg.setProperty("sslrootcert", root);
		boolean wallet = "SSL_LOAD_STYLE_OSCARKEYSTORE".equals(info.getProperty("ssl_load_style"));
		String[][] keys = wallet ? new String[][] { { "OscarKeyStore", "sslkey" }, { "OscarKeyStorePass", "sslpassword" } }
				: new String[][] { { "certfile", "sslcert" }, { "keyfile", "sslkey" }, { "keyfilepwd", "sslpassword" } };
		for (String[] k : keys) {
			String v = info.getProperty(k[0]);
			if (v != null && v.length() > 0)
				pg.setProperty(k[1], v);
		}
	}

	// The driver's own error: the server's SQLState, and for a lost server the codes
	// 0x67 (cannot connect), 0x68 (connection gone), 0x6C (ended by the server's administrator),
	// 0xD3 (server shutting down or starting) and 0x6D (any other broken link).
	static SQLException error(SQLException e) {
		if (e instanceof OSQLException)
			return e;
		String state = e.getSQLState() == null ? "" : e.getSQLState();
		int code = state.equals("08001") ? 0x67 : state.equals("08003") ? 0x68 : state.equals("57P01") ? 0x6C
				: state.equals("57P02") || state.equals("57P03") ? 0xD3 : state.startsWith("08") ? 0x6D : e.getErrorCode();
		OSQLException o = new OSQLException(e.getMessage(), e.getSQLState(), code, e);
		if (e.getNextException() != null)
			o.setNextException(error(e.getNextException()));
		return o;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	// Passes each call to PostgreSQL's object, turning its errors into OSQLException and handing
	// out statements, result sets and metadata that do the same.
	private static final class Handler implements InvocationHandler {
		private final Object target;
		private final OSCARTransfer transfer;
		private Connection connection;

		Handler(Object target, OSCARTransfer transfer) {
			this.target = target;
			this.transfer = transfer;
		}

		// o as type; a connection (connection null) hands out itself
		static Object wrap(Object o, Class<?> type, OSCARTransfer transfer, Connection connection) {
			Handler h = new Handler(o, transfer);
			Object proxy = Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] { type }, h);
			h.connection = connection == null ? (Connection) proxy : connection;
			return proxy;
		}

		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			if (m.getName().equals("getTransfer"))
				return transfer;
			if (m.getDeclaringClass() == Object.class && m.getName().equals("equals"))
				return proxy == args[0];
			if (m.getDeclaringClass() == Object.class && m.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			Object result;
			try {
				if (target instanceof Statement && (m.getName().equals("execute") || m.getName().equals("executeUpdate"))
						&& args != null && args.length == 1 && audit((Statement) target, (String) args[0]))
					return m.getReturnType() == boolean.class ? false : 0;
				result = m.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof SQLException ? error((SQLException) e.getCause()) : e.getCause();
			} catch (SQLException e) {
				throw error(e);
			}
			Class<?> type = m.getReturnType();
			if (result == null)
				return null;
			if (type == Connection.class)
				return connection;
			if (Statement.class.isAssignableFrom(type) || type == ResultSet.class || type == DatabaseMetaData.class)
				return wrap(result, type, transfer, connection);
			return result;
		}
	}

	// An audit or noaudit statement, recorded by the stand-in catalog; the user is a name as the
	// product reads it (in double quotes as written, else in upper case).
	private static boolean audit(Statement st, String sql) throws SQLException {
		Matcher m = AUDIT.matcher(sql);
		if (!m.matches())
			return false;
		String user = m.group(3);
		user = user.startsWith("\"") ? user.substring(1, user.length() - 1) : user.toUpperCase(Locale.ROOT);
		PreparedStatement ps = st.getConnection().prepareStatement("select info_schem.sys_audit(?, ?, ?, ?)");
		try {
			ps.setString(1, m.group(2));
			ps.setString(2, user);
			ps.setString(3, m.group(4) == null ? "a" : m.group(5) == null ? "s" : "f");
			ps.setBoolean(4, m.group(1) == null);
			ps.execute();
		} finally {
			ps.close();
		}
		return true;
	}

	// Sockets to the server's local (Unix domain) socket at the path given, for OS logons.
	public static class LocalSocketFactory extends SocketFactory {
		private final String path;

		public LocalSocketFactory(String path) {
			this.path = path;
		}

		public Socket createSocket() {
			return new LocalSocket(path);
		}

		public Socket createSocket(String host, int port) throws IOException {
			return connected();
		}

		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			return connected();
		}

		public Socket createSocket(InetAddress host, int port) throws IOException {
			return connected();
		}

		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			return connected();
		}

		private Socket connected() throws IOException {
			Socket s = createSocket();
			s.connect(null);
			return s;
		}
	}

	private static final class LocalSocket extends Socket {
		private final String path;
		private SocketChannel channel;
		private int timeout;

		LocalSocket(String path) {
			this.path = path;
		}

		public void connect(SocketAddress address, int timeout) throws IOException {
			channel = SocketChannel.open(UnixDomainSocketAddress.of(path));
		}

		public void connect(SocketAddress address) throws IOException {
			connect(address, 0);
		}

		public boolean isConnected() {
			return channel != null && channel.isConnected();
		}

		public boolean isClosed() {
			return channel != null && !channel.isOpen();
		}

		public InputStream getInputStream() throws IOException {
			if (channel == null)
				throw new SocketException("not connected");
			return Channels.newInputStream(channel);
		}

		public OutputStream getOutputStream() throws IOException {
			if (channel == null)
				throw new SocketException("not connected");
			return Channels.newOutputStream(channel);
		}

		public void close() throws IOException {
			if (channel != null)
				channel.close();
		}

		public void setSoTimeout(int timeout) {
			this.timeout = timeout;
		}

		public int getSoTimeout() {
			return timeout;
		}

		public void setTcpNoDelay(boolean on) {
		}

		public void setKeepAlive(boolean on) {
		}
	}
}
