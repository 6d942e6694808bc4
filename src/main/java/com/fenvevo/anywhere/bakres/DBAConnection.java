/*
 * Wraps one JDBC connection for the backup and restore tools. The constructor copies host, port
 * and credentials from a ConnectionRegister. One of the connect methods must run before any query
 * method, because connect opens the connection, the shared scroll-sensitive read-only statement
 * and the metadata that the other methods reuse. Most helpers run SQL on that single statement
 * against the INFO_SCHEM views and copy the rows into arrays or Vectors before closing the result
 * set. The failed flag starts true; a successful connect or executeQuery clears it, and
 * releaseConnection or a failed update or query sets it again.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.jdbc.OSCARTransfer;
import com.fenvevo.jdbc.OscarJdbc2Connection;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

/**
 * DBA的数据源连接.
 */
@SuppressWarnings("java:S3776")
public class DBAConnection {
	
	private String server; // 服务器名
	private int port; // 服务器端口
	private String userName; // 用户名
	private String password; // 密码
	private String database; // 数据库名
	/**
	 * Both connect methods load this class by name before DriverManager is asked for a connection.
	 */
	private final String DRIVER = "com.fenvevo.Driver"; // Oscar JDBC驱动
	private String url_pfix = "jdbc:oscar";
	/**
	 * Rebuilt by each connect call from server, port and database, followed by an application name
	 * chosen by the backup/restore flag.
	 */
	private String url; // jdbc统一资源标识符
	private Connection connection; // 对oscar的连接
	/**
	 * Created by connect and shared by most query methods. Under JDBC, opening a new result set on
	 * a statement closes any earlier one from it, so each result must be fully read before the
	 * next call on this object.
	 */
	private Statement statement; // 语句
	private DatabaseMetaData dbmd; // 数据库结构完整性（元）数据
	public static final String defalutDatabase = "SYSTEM"; // 默认数据库
	/**
	 * Starts true and becomes false only at the end of a successful connect or executeQuery.
	 */
	private boolean failed = true; // 数据库连接是否失败
	private String[] errorMessages;
	/**
	 * Static, so it holds the warnings from the latest failed executeUpdate of any instance; it is
	 * null until the first such failure.
	 */
	private static String noticeMessage;

	/**
	 * 构造函数
	 * @param register 连接注册信息（主机、端口、用户名、密码）
	 * @param datebase 数据库名
	 */
	public DBAConnection(ConnectionRegister register, String datebase) {
		server = register.getServer();
		// Throws NumberFormatException when the register's port text is not a decimal integer.
		port = Integer.parseInt(register.getPort());
		userName = register.getUserName();
		password = register.getPassword();
		database = datebase;
	}

	/**
	 * 创建连接
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public void connect(boolean isBak) throws ClassNotFoundException, SQLException {
		// Example: server db1, port 2003 and database SYSTEM give url_pfix +
		// "://db1:2003/SYSTEM?application=" followed by the localized backup or restore tool name.
		url = url_pfix + "://" + server + ":" + port + "/" + database + "?application=";
		url += isBak?UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_BACKUP"):UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_RESTORE");
		Class.forName(DRIVER);
		Properties properties = new Properties();
		properties.setProperty("user", userName);
		properties.setProperty("password", password);

		// The role is first picked from the server major version that LoginConnection reports. The
		// isBak branch below runs afterwards and overwrites it, so a backup connection gets role 0
		// whatever the version.
		if (LoginConnection.getServerMajorVersion() == 69) {
			properties.setProperty("role", "1");// 连接6.9版本，采用系统管理员用户
		} else {
			properties.setProperty("role", "11");// 其他服务端版本，采用安全管理员
		}
		if(isBak) {
			properties.setProperty("role", "0");// 仅备份数据库的时候，采用sysdba用户登录
		}
		connection = DriverManager.getConnection(url, properties);
		// Scroll-sensitive so that getTables can rewind with beforeFirst and count the rows before
		// reading them.
		statement = connection.createStatement(
				ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		dbmd = connection.getMetaData();
		// Reached only after every earlier step succeeds; an exception above leaves the flag
		// unchanged.
		failed = false;
	}

	
	/**
	 * 创建连接
	 * 
	 * @param osAuth
	 *            true：使用操作系统身份验证方式登录 false:使用数据库身份验证方式登录
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public void connect(boolean osAuth, boolean isBak)
			throws ClassNotFoundException, SQLException {
		url = url_pfix + "://" + server + ":" + port + "/" + database + "?application=";
		url += isBak?UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_BACKUP"):UniverLanguage.getStringInAnywhere("ANYWHERE_DBACONNECTION_TOOL_RESTORE");
		Class.forName(DRIVER);
		Properties properties = new Properties();
		// With OS authentication only the osauthen flag is sent and the stored user name and
		// password are left out; the URL and role are built as in the other connect method.
		if (osAuth) {
			properties.setProperty("osauthen", "t");
		} else {
			properties.setProperty("user", userName);
			properties.setProperty("password", password);
		}
		if (LoginConnection.getServerMajorVersion() == 69) {
			properties.setProperty("role", "1");// 连接6.9版本，采用系统管理员用户
		} else {
			properties.setProperty("role", "11");// 其他服务端版本，采用安全管理员
		}
		if(isBak) {
			properties.setProperty("role", "0");// 仅备份数据库的时候，采用sysdba用户登录
		}
		connection = DriverManager.getConnection(url, properties);
		statement = connection.createStatement(
				ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		dbmd = connection.getMetaData();
		failed = false;

	}

	// 判断当前用户是否为Oscar超级用户
	// Return: true表示为超级用户，false表示不是
	public boolean isSuperUser() throws SQLException {
		try {
			// Reads the text of the first row; the result is true only when that text is exactly
			// "true", compared case-sensitively.
			ResultSet resultSet = statement
					.executeQuery("select sys_is_currentuser_dba()");
			resultSet.next();
			return resultSet.getString(1).compareTo("true") == 0 ? true : false;
		} catch (SQLException ex) {
			throw ex;
		}
	}

	// 获取设置
	public boolean isConnectionFailed() {
		return failed;
	}

	// 获得错误消息
	public String[] getErrorMessages() {
		return errorMessages;
	}

	// 获取数据库名字
	public String getDatabaseName() {
		return database;
	}

	// 设置数据库名字
	public boolean setDatabase(String databaseName) throws SQLException {
		boolean success = false;
		// Changes only the name that the next connect puts into the URL, and the open connection
		// stays on its old database. Returns false when the name is unchanged.
		if (!databaseName.equals(database)) {
			database = databaseName;
			success = true;
		}
		return success;
	}

	public static String getNoticeMessage(){
		return noticeMessage;
	}
	
	// 获得注册
	public ConnectionRegister getConnectionRegister() {
		// Builds a new register from the stored fields, turning the port back into text.
		return new ConnectionRegister(server, String.valueOf(port), userName,
				password);
	}

	// 获得连接
	public Connection getConnection() {
		return connection;
	}

	// 获得sql语句
	public Statement getStatement() {
		return statement;
	}

	// 获得OSCAR传输
	public OSCARTransfer getOSCARTransfer() {
		if (connection != null) {
			// Casts to the driver's own connection class, so a connection from another driver
			// throws ClassCastException; returns null before connect.
			return ((OscarJdbc2Connection) connection).getTransfer();
		} else {
			return null;
		}
	}

	// 提交
	public boolean commit() {
		try {
			// An SQLException becomes a false result instead of propagating.
			connection.commit();
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	// 回滚
	public boolean rollback() {
		try {
			connection.rollback();
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	// 释放连接
	public void releaseConnection() throws SQLException {
		// The statement is closed before its connection. The fields still hold the closed objects,
		// so connect must run again before any further query.
		if (statement != null) {
			statement.close();
		}
		if (connection != null) {
			connection.close();
		}
		failed = true;
	}

	// 执行数据库更新，失败时收集语句上的警告信息
	public int executeUpdate(String sql) throws SQLException {
		int returnValue = -1;
		try {
			returnValue = statement.executeUpdate(sql);
		} catch (SQLException ex) {
			failed = true;
			// The shared message is cleared first, so a failure without warnings leaves it empty
			// rather than holding an older failure's text.
			noticeMessage = "";
			SQLWarning warning = statement.getWarnings();
			if (warning != null) {
				noticeMessage = warning.toString();
				// Chained warnings are appended with no separator. Clearing them afterwards keeps
				// them out of the next failure's message.
				while ((warning = warning.getNextWarning()) != null) {
					noticeMessage += warning.toString();
				}
				statement.clearWarnings();
			}
			throw ex;
		}
		return returnValue;
	}

	// 执行sql语句
	public Object getSQLResult(String sql) throws SQLException {
		Object returnValue = null;
		// Returns the first column of the first row as the driver's Java object, or null when
		// there are no rows; any further rows are ignored.
		ResultSet resultSet = statement.executeQuery(sql);
		if (resultSet.next()) {
			returnValue = resultSet.getObject(1);
		}
		resultSet.close();
		return returnValue;
	}

	public String getAclReslut(String sql)
            throws SQLException
    {
        // Works like getSQLResult but reads the column as text.
        String returnValue = null;
        ResultSet resultSet = statement.executeQuery(sql);
        if(resultSet.next()) 
            returnValue = resultSet.getString(1);
        resultSet.close();
        return returnValue;
    }
	
	// 执行查询
	public Vector executeQuery(String sql) throws SQLException {
		Vector returnValue = new Vector();
		try {
			ResultSet resultSet = statement.executeQuery(sql);
			// Each row becomes a Vector of its column values in column order. The outer Vector
			// holds the rows in result order and is empty when the query returns no rows.
			int columnCounts = resultSet.getMetaData().getColumnCount();
			while (resultSet.next()) {
				Vector<Object> currentTuple = new Vector<>();
				for (int i = 1; i <= columnCounts; i++) {
					Object tmpObject = resultSet.getObject(i);
					// SQL NULL is stored as a Java null in the row.
					if (resultSet.wasNull())
						tmpObject = null;
					currentTuple.addElement(tmpObject);
				}
				returnValue.addElement(currentTuple);
			}
			failed = false;
			resultSet.close();

		} catch (SQLException ex) {
			// Marks the connection as failed and prints the trace, then rethrows so the caller
			// still sees the exception.
			failed = true;
			ex.printStackTrace();
			throw ex;
		}
		return returnValue;
	}

	/**
	 * 获取数据库的路径
	 * 返回服务器名 + 路径分隔符 + 数据库名
	 */
	public String getDatabasePath() {
		// Example: server db1 and database SYSTEM give db1/SYSTEM with a Unix separator, or
		// db1\SYSTEM on Windows.
		return server + File.separator + database;
	}
	
	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return userName;
	}
	
	// 获得JDBC驱动
	public String getJDBCDriver() throws SQLException {
		// Read from the metadata captured at connect, so calling this before connect throws
		// NullPointerException.
		return dbmd.getDriverName();
	}

	// 获得驱动版本
	public String getDriverVersion() throws SQLException {
		return dbmd.getDriverVersion();
	}

	// 获得DB产品版本
	public String getDatabaseProductVersion() throws SQLException {
		return dbmd.getDatabaseProductVersion();
	}

	/**
	 * @return 返回所有用户表（模式名, 表名）
	 * @throws java.sql.SQLException
	 */
	public String[][] getTables() throws SQLException {
		int counts = 0;
		ResultSet resultSet = statement
				.executeQuery("SELECT schemaname,tablename from INFO_SCHEM.V_SYS_table where schemaname<>'INFO_SCHEM'");
		// Makes two passes over the same scrollable result: the first counts rows to size the
		// array, and the second fills it after rewinding. Example: rows (PUBLIC,T1) and
		// (PUBLIC,T2) give {{PUBLIC,T1},{PUBLIC,T2}}. Tables in INFO_SCHEM are left out.
		resultSet.beforeFirst();
		while (resultSet.next()) {
			counts++;
		}
		String[][] returnValue = new String[counts][2];
		resultSet.beforeFirst();
		counts = 0;
		while (resultSet.next()) {
			returnValue[counts][0] = resultSet.getString(1);
			returnValue[counts][1] = resultSet.getString(2);
			counts++;
		}
		resultSet.close();
		return returnValue;
	}

	/**
	 * 获取指定表的字段列表
	 */
	public String[] getColumns(String tableSchema, String table)
			throws SQLException {
		int counts = 0;
		// Joins attributes to their table and schema, keeping rows with RELKIND 'r', ATTNUM above
		// 0 and ATTISDROPPED 'false'. The table and schema names are bound as parameters, not
		// spliced into the text.
		String sql = new StringBuilder()
				.append("SELECT ATTNAME FROM INFO_SCHEM.V_SYS_ATTRIBUTE as a ,INFO_SCHEM.V_SYS_CLASS as c," +
						"INFO_SCHEM.V_SYS_NAMESPACE as n ")
				.append(" WHERE a.ATTRELID=c.OID and c.RELNAME=?")
				.append(" and c.").append("RELKIND").append("='r'")
				.append(" and c.").append("RELNAMESPACE").append("=n.").append("OID")
				.append(" and n.").append("nspname").append("=?")
				.append(" and a.").append("ATTNUM").append(">0")
				.append(" and a.").append("ATTISDROPPED").append("='false'").toString();
		// Uses a separate scrollable statement, so the shared one is untouched; the finally block
		// closes it even when the query throws.
		PreparedStatement ps = connection.prepareStatement(sql,
				ResultSet.TYPE_SCROLL_SENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		try {
			ps.setString(1, table);
			ps.setString(2, tableSchema);
			ResultSet resultSet = ps.executeQuery();
			// Uses the same count-then-fill double pass as getTables.
			resultSet.beforeFirst();
			while (resultSet.next()) {
				counts++;
			}
			String[] returnValue = new String[counts];
			resultSet.beforeFirst();
			counts = 0;
			while (resultSet.next()) {
				returnValue[counts++] = resultSet.getString(1);
			}
			resultSet.close();
			return returnValue;
		} finally {
			ps.close();
		}
	}

	/**
	 * 获得所有用户名.
	 */
	public String[] getUsers() throws SQLException {
		ResultSet resultSet = statement
				.executeQuery("select distinct usename from INFO_SCHEM.V_SYS_user");
		Vector<String> elems = new Vector<String>();
		while (resultSet.next()) {
			elems.addElement(resultSet.getString(1));
		}
		String[] returnValue = new String[elems.size()];
		for (int i = 0; i < returnValue.length; ++i) {
			returnValue[i] = elems.elementAt(i);
		}
		resultSet.close();
		return returnValue;
	}

	/**
	 * 获取所有模式名称
	 */
	public Vector getAllSchemaNames() throws SQLException {
		Vector schemaNames = new Vector();
		// The filter text from DBAGlobal.CLAUSE_NONSYSTEMSCHEMA is appended after WHERE as it
		// stands.
		String query = "SELECT nspname FROM INFO_SCHEM.V_SYS_NAMESPACE WHERE " + DBAGlobal.CLAUSE_NONSYSTEMSCHEMA;

		ResultSet resultSet = statement.executeQuery(query);

		while (resultSet.next())
			schemaNames.add(resultSet.getString(1));
		resultSet.close();
		return schemaNames;
	}

	/**
	 * 获取所有数据库名称
	 */
	public Vector getAllDatabaseNames() throws SQLException {
		Vector dbNames = new Vector();

		ResultSet resultSet = statement
				.executeQuery("select datname from INFO_SCHEM.V_SYS_DATABASE ORDER BY datname ASC");
		while (resultSet.next())
			dbNames.add(resultSet.getString(1));
		resultSet.close();
		return dbNames;
	}

	/**
	 * 获取当前数据库所有用户表名
	 */
	public Vector getAllTableNamesOfDatabase(String dbName) throws SQLException {
		Vector tableNames = new Vector();

		ResultSet resultSet = statement
				.executeQuery("select tablename from INFO_SCHEM.V_SYS_table where schemaname!='INFO_SCHEM'");
		while (resultSet.next()) {
			tableNames.add(resultSet.getString(1));
		}
		resultSet.close();
		return tableNames;
	}

	/**
	 * 将备份文件信息写入系统表pg_backup.
	 * @param userName 用户名
	 * @param dbName 备份数据库
	 * @param fileName 备份文件全路径
	 */
	public void writeBackupInfo(String userName, String dbName, String fileName)
			throws SQLException {
		String sql = "insert into pg_backup(bkdbname, bkuser, bktime, bkfile) values(?,?,?,?)";
		PreparedStatement ps = connection.prepareStatement(sql);
		try {
			ps.setString(1, dbName);
			ps.setString(2, userName);
			// bktime is the client's clock at the moment of the insert. No commit happens here, so
			// whether the row persists depends on auto-commit or a later commit call.
			ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			ps.setString(4, fileName);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * 根据用户名验证该用户是否有超级用户权限
	 */
	public boolean verifySuperUser(String userName) throws SQLException {
		boolean returnValue = false;
		// The name passes through toQueryString before it is placed inside quotes. The result is
		// true when at least one super-user row matches.
		String sql = "select usename from INFO_SCHEM.V_SYS_user where usesuper=true and usename='"
				+ toQueryString(userName) + "'";
		ResultSet resultSet = statement.executeQuery(sql);
		if (resultSet.next()) {
			returnValue = true;
		}
		resultSet.close();
		return returnValue;
	}

	/**
	 * 根据用户名验证该用户是否为usesysid为1的超级用户.
	 * @param userName 用户名
	 */
	public boolean verifySysIdOneUser(String userName) throws SQLException {
		boolean returnValue = false;
		String sql = "select usename from INFO_SCHEM.V_SYS_user where usesuper=true and usename='"
				+ toQueryString(userName) + "' and usesysid = 1" ;
		ResultSet resultSet = statement.executeQuery(sql);
		if (resultSet.next()) {
			returnValue = true;
		}
		resultSet.close();
		return returnValue;
	}

	/**
	 * 处理不合法字符，在不合法字符前加一个\
	 * @param name
	 * @return
	 */
	public static String toQueryString(String name) {
		int len = name.length();
		String newName = "";
		for (int i = 0; i < len; i++) {
			char ch = name.charAt(i);
			// Each single quote, double quote or backslash gets a backslash in front of it, and
			// other characters pass through unchanged. Example: O'Brien becomes O\'Brien.
			if ((ch == '\'') || (ch == '\\') || (ch == '\"')) {
				newName += "\\";
			}
			newName += ch;
		}
		return newName;
	}


	// 获取当前时间
	private String getCurrentTime() {
		GregorianCalendar nowCal = new GregorianCalendar();
		Date nowDate = nowCal.getTime();
		// DateFormat.getInstance uses the default locale's short date and time style.
		return DateFormat.getInstance().format(nowDate); // 现在时间
	}

	
	public static void main(String[] args) {
		// Standalone routine that does not use this class. It opens a hard-coded URL with its own
		// driver class, reads each row's first column as boolean, int and text, and prints a
		// separator per row. Any exception is printed, not rethrown.
		String url = "jdbc:microsoft:sqlserver://203.0.113.66:1433;DatabaseName=pubs";
		try {
			Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
			Connection connection = DriverManager.getConnection(url, "sa", "");
			Statement statement = connection.createStatement();
			ResultSet resultSet = statement.executeQuery("select * from yi");
			while (resultSet.next()) {
				resultSet.getBoolean(1);
				resultSet.getInt(1);
				resultSet.getString(1);
				UniverOptionPane.print("---");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
