/*
 * Manages database connections over JDBC for the desktop tools and serves application-wide
 * settings that are loaded when the class initializes. A static block reads the install info file,
 * an XML config with image and HTML pools, and built-in defaults into Properties; getConfigInfo
 * and the many flag getters query these, loaded values first and defaults second. Each instance
 * wraps one LoginRegister plus driver Properties and a URL parameter string, connect or
 * clusterConnect opens the Connection, and a static Vector registers instances by server, port,
 * database and, for non-OS logins, user name. The single-statement execute methods reconnect on
 * demand and retry once after server-failure codes, recording failures in a static message that
 * checkErr shows. Higher-level helpers build catalog queries, indexed function calls, dblink views
 * with forwarding rules, and run setup programs.
 */
package com.fenvevo.anywhere;

import com.fenvevo.anywhere.data.DBLinkData;
import com.fenvevo.anywhere.data.SchemData;
import com.fenvevo.anywhere.data.TableData;
import com.fenvevo.anywhere.data.ViewData;
import com.fenvevo.anywhere.db.util.SQLResult;
import com.fenvevo.pub.OscarRunner;
import com.fenvevo.util.common.OsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Title : 符合LoginRegister规范的数据库连接（公用）<br/>
 * Description : 包含数据库配置及连接信息<br>
 */
public class LoginConnection {
	// 资源目录及配置文件名称
	private static final String RESOURCES_FOLDER_NAME = "resources";
	/**
	 * Read by loadConfigInfo, loadImages and loadHtmls, which each parse this same file under the
	 * resources folder for a different part: the top-level item elements, the imagepool and the
	 * htmlpool.
	 */
	private static final String CONFIG_FILE_NAME = "config.xml";
	// 安装信息文件名称
	private static final String INFO_FILE_NAME = "info.ini";
	// 资源路径
	private static String resourcesPath = "";
	// 配置文件路径
	private static String configFilePath = "";
	// 安装信息文件路径
	private static String infoFilePath = "";
	// 初始资源路径
	private static String defaultImagesPath = "";
	/**
	 * Both default paths stay at resources/images and resources/html after initDefaultPaths, while
	 * imagesPath and htmlPath may be moved by the matching language pool; the getters fall back to
	 * these defaults when a configured file is missing.
	 */
	private static String defaultHtmlPath = "";
	// 当前使用资源路径
	private static String imagesPath = "";
	/**
	 * getHtmlFilePath and getHtmlUrl declare a local variable of the same name, so they reach this
	 * field as LoginConnection.htmlPath.
	 */
	private static String htmlPath = "";
	// 默认配置Key
	private static Properties defaultConfigProps = new Properties();
	/**
	 * Key-to-file maps filled by loadDefaultConfigInfo and read only when the file chosen from the
	 * language pool does not exist.
	 */
	private static Properties defaultImageProps = new Properties();
	private static Properties defaultHtmlProps = new Properties();
	// 当前使用配置Key
	private static Properties configProps = new Properties();
	/**
	 * Together with configProps above, these hold what was loaded from disk: configProps from
	 * info.ini and config.xml items, imageProps and htmlProps from the first pool whose lang list
	 * contains the current language.
	 */
	private static Properties imageProps = new Properties();
	private static Properties htmlProps = new Properties();
	// Locale与字符串映射
	private static Map<String, Locale> strToLangMap = new HashMap<String, Locale>();
	/**
	 * Inverse of strToLangMap, used by chageLanaguage to turn a Locale into the text stored in
	 * info.ini; a Locale missing from it makes that method do nothing.
	 */
	private static Map<Locale, String> langToStrMap = new HashMap<Locale, String>();

    // 安全版本特化SELECT语句
    private static final String INFO_SCHEM = "INFO_SCHEM";
	/**
	 * Each QUERY_* string selects a fixed column list that queryOscar may extend with where and
	 * order by clauses, so the column order written here is the order of values in each row handed
	 * to OscarConstructor.constructInstance.
	 */
	private static final String SYS_GROUP = "INFO_SCHEM.SYS_GROUP";
	private static final String QUERY_SYS_GROUP = "select GRONAME , GROSYSID , GROCREATOR , GROLIST from " + SYS_GROUP;
	private static final String V_SYS_USER = "INFO_SCHEM.V_SYS_USER";
	private static final String QUERY_V_SYS_USER = "select USENAME , USESYSID , ACCESSCOUNT , LOGINCOUNT , DEFAULTTABLESPACE , USESUPER , PASSWD , VALUNTIL from " + V_SYS_USER;
	private static final String V_SYS_ROLE = "INFO_SCHEM.V_SYS_ROLE";
	private static final String QUERY_V_SYS_ROLE = "select ROLENAME , ROLESYSID , USERLIST from " + V_SYS_ROLE;
	private static final String V_SYS_USRAUDCONF = "INFO_SCHEM.V_SYS_USRAUDCONF";
	private static final String QUERY_V_SYS_USRAUDCONF = "select CONFID , USER_NAME , STMT_NAME , MODE from " + V_SYS_USRAUDCONF;
	
	private static final String SYS_MAC_POLICY = "INFO_SCHEM.SYS_MAC_POLICY";// INFO_SCHEM must include 
	private static final String QUERY_SYS_MAC_POLICY = "select MACPOLNAME , MACPOLCOLNAME , MACPOLID , MACPOLOPTION , MACPOLENABLED from " + SYS_MAC_POLICY;
	private static final String SYS_MAC_COMP = "INFO_SCHEM.SYS_MAC_COMP";// INFO_SCHEM must include 
	private static final String QUERY_SYS_MAC_COMP = "select MACCOMPNAME , MACCOMPABBR , MACPOLID , MACCOMPNUM from " + SYS_MAC_COMP;
	private static final String SYS_MAC_AUTH = "INFO_SCHEM.SYS_MAC_AUTH";// INFO_SCHEM must include 
	private static final String QUERY_SYS_MAC_AUTH = "select MACUSERID , MACPOLID , MACAUTHPRIVS , MACAUTHMAXREADLABLE , MACAUTHMAXWRITELABLE , MACAUTHMINWRITELABLE , MACAUTHDEFLABLE , MACAUTHDEFROWLABLE from " + SYS_MAC_AUTH;
	private static final String SYS_MAC_LEVEL = "INFO_SCHEM.SYS_MAC_LEVEL";// INFO_SCHEM must include 
	private static final String QUERY_SYS_MAC_LEVEL = "select MACLEVNAME , MACLEVABBR , MACPOLID , MACLEVNUM from " + SYS_MAC_LEVEL;
	private static final String SYS_MAC_LABEL = "INFO_SCHEM.SYS_MAC_LABEL";// INFO_SCHEM must include 
	private static final String QUERY_SYS_MAC_LABEL = "select MACPOLID , MACLABELNUM , MACLEVELNUM , MACCOMPNUMLIST from " + SYS_MAC_LABEL;

	private static final String V_SYS_NAMESPACE = "INFO_SCHEM.V_SYS_NAMESPACE";// INFO_SCHEM must include 
	private static final String QUERY_V_SYS_NAMESPACE = "select OID , NSPOWNER , NSPNAME , NSPDBID , NSPACL from " + V_SYS_NAMESPACE;
	private static final String V_SYS_CLASS = "INFO_SCHEM.V_SYS_CLASS";// INFO_SCHEM must include 
	/**
	 * Unlike the others this selects every column, so its row layout follows the view's own column
	 * order.
	 */
	private static final String QUERY_V_SYS_CLASS = "select * from " + V_SYS_CLASS;

	private static final String SYS_MAC_POLICY_NAMESPACE = "INFO_SCHEM.SYS_MAC_POLICY_NAMESPACE";// INFO_SCHEM must include 
	private static final String QUERY_SYS_MAC_POLICY_NAMESPACE = "select MACPOLID , MACNAMESPACEID , MACPOLOPTION , MACPOLENABLED from " + SYS_MAC_POLICY_NAMESPACE;

	private static final String V_USER_LOGIN_SUCC = "INFO_SCHEM.V_USER_LOGIN_SUCC";// INFO_SCHEM must include 
	/**
	 * Already ends with ORDER BY and LIMIT 1, so it returns only the most recent successful login
	 * row.
	 */
	private static final String QUERY_V_USER_LOGIN_SUCC = "select USERNAME , LOGIN_TIME , USER_IP from " + V_USER_LOGIN_SUCC + " ORDER BY LOGIN_TIME DESC LIMIT 1";
	private static final String V_USER_LOGIN_FAIL = "INFO_SCHEM.V_USER_LOGIN_FAIL";// INFO_SCHEM must include 
	private static final String QUERY_V_USER_LOGIN_FAIL = "select USERNAME , LOGIN_TIME , ERROR_MSG , USER_IP from " + V_USER_LOGIN_FAIL;
	private static final String V_USER_PASSWORD_VALINFO = "INFO_SCHEM.V_USER_PASSWORD_VALINFO";// INFO_SCHEM must include 
	private static final String QUERY_V_USER_PASSWORD_VALINFO = "select USERNAME , VAL_TIME from " + V_USER_PASSWORD_VALINFO;
	private static final String V_USER_LOGIN_STAT = "INFO_SCHEM.V_USER_LOGIN_STAT";// INFO_SCHEM must include 
	private static final String QUERY_V_USER_LOGIN_STAT = "select USERNAME , SUCC_COUNT , FAIL_COUNT from " + V_USER_LOGIN_STAT;
	// 下标与QUERY_INDEX_*常量对应
	public static final String[] QUERY = {
             QUERY_SYS_GROUP , QUERY_V_SYS_USER , QUERY_V_SYS_ROLE , QUERY_V_SYS_USRAUDCONF , 
			 QUERY_SYS_MAC_POLICY , QUERY_SYS_MAC_COMP , QUERY_SYS_MAC_AUTH , QUERY_SYS_MAC_LEVEL , QUERY_SYS_MAC_LABEL ,
			 QUERY_V_SYS_NAMESPACE , QUERY_V_SYS_CLASS ,
			 QUERY_SYS_MAC_POLICY_NAMESPACE ,
			 QUERY_V_USER_LOGIN_SUCC , QUERY_V_USER_LOGIN_FAIL , QUERY_V_USER_PASSWORD_VALINFO , QUERY_V_USER_LOGIN_STAT
	};
	/**
	 * The QUERY_INDEX_* values chain by +1 from 0, so each must stay at the same position as its
	 * string in QUERY; adding a query means adding its index at the matching point of the chain.
	 * The last one, QUERY_INDEX_V_USER_LOGIN_STAT, is 15, matching the 16 entries of QUERY.
	 */
	public static final int QUERY_INDEX_SYS_GROUP = 0;
    public static final int QUERY_INDEX_V_SYS_USER = 1 + QUERY_INDEX_SYS_GROUP;
    public static final int QUERY_INDEX_V_SYS_ROLE = 1 + QUERY_INDEX_V_SYS_USER;
    public static final int QUERY_INDEX_V_SYS_USRAUDCONF = 1 + QUERY_INDEX_V_SYS_ROLE;
    public static final int QUERY_INDEX_SYS_MAC_POLICY = 1 + QUERY_INDEX_V_SYS_USRAUDCONF;
    public static final int QUERY_INDEX_SYS_MAC_COMP = 1 + QUERY_INDEX_SYS_MAC_POLICY;
    public static final int QUERY_INDEX_SYS_MAC_AUTH = 1 + QUERY_INDEX_SYS_MAC_COMP;
    public static final int QUERY_INDEX_SYS_MAC_LEVEL = 1 + QUERY_INDEX_SYS_MAC_AUTH;
    public static final int QUERY_INDEX_SYS_MAC_LABEL = 1 + QUERY_INDEX_SYS_MAC_LEVEL;
    public static final int QUERY_INDEX_V_SYS_NAMESPACE = 1 + QUERY_INDEX_SYS_MAC_LABEL;
    public static final int QUERY_INDEX_V_SYS_CLASS = 1 + QUERY_INDEX_V_SYS_NAMESPACE;
    public static final int QUERY_INDEX_SYS_MAC_POLICY_NAMESPACE = 1 + QUERY_INDEX_V_SYS_CLASS;
    public static final int QUERY_INDEX_V_USER_LOGIN_SUCC = 1 + QUERY_INDEX_SYS_MAC_POLICY_NAMESPACE;
    public static final int QUERY_INDEX_V_USER_LOGIN_FAIL = 1 + QUERY_INDEX_V_USER_LOGIN_SUCC;
	public static final int QUERY_INDEX_V_USER_PASSWORD_VALINFO = 1 + QUERY_INDEX_V_USER_LOGIN_FAIL;
	public static final int QUERY_INDEX_V_USER_LOGIN_STAT = 1 + QUERY_INDEX_V_USER_PASSWORD_VALINFO;
	private static final String UPDATE_01 = "";
	private static final String UPDATE_02 = "";
	private static final String[] UPDATE = { UPDATE_01 , UPDATE_02 };
	/**
	 * UPDATE_INDEX_* pick an entry of UPDATE by position for updateOscar.
	 */
	public static final int UPDATE_INDEX_01 = 0;
    public static final int UPDATE_INDEX_02 = 1;

	/**
	 * Each EXEC_* string is "select " plus a server function name without parentheses; execOscarYR
	 * and execOscarNR append the argument list, e.g. EXEC_SET_LEVELS becomes "select SET_LEVELS( a
	 * , b )".
	 */
	private static final String SYS_GET_USER_AUTH_TYPE = "SYS_GET_USER_AUTH_TYPE";
	private static final String EXEC_SYS_GET_USER_AUTH_TYPE = "select " + SYS_GET_USER_AUTH_TYPE;
	private static final String SYS_SET_USER_AUTH_TYPE = "SYS_SET_USER_AUTH_TYPE";
	private static final String EXEC_SYS_SET_USER_AUTH_TYPE = "select " + SYS_SET_USER_AUTH_TYPE;
	private static final String SET_LEVELS = "SET_LEVELS";
	private static final String EXEC_SET_LEVELS = "select " + SET_LEVELS;
	private static final String SET_USER_LABELS = "SET_USER_LABELS";
	private static final String EXEC_SET_USER_LABELS = "select " + SET_USER_LABELS;
	private static final String REVOKE_USER_LABELS = "REVOKE_USER_LABELS";
	private static final String EXEC_REVOKE_USER_LABELS = "select " + REVOKE_USER_LABELS;
	private static final String SET_COMPARTMENTS = "SET_COMPARTMENTS";
	private static final String EXEC_SET_COMPARTMENTS = "select " + SET_COMPARTMENTS;
	private static final String DROP_COMPARTMENTS = "DROP_COMPARTMENTS";
	private static final String EXEC_DROP_COMPARTMENTS = "select " + DROP_COMPARTMENTS;
	private static final String APPLY_SCHEMA_POLICY = "APPLY_SCHEMA_POLICY";
	private static final String EXEC_APPLY_SCHEMA_POLICY = "select " + APPLY_SCHEMA_POLICY;
	private static final String ALTER_SCHEMA_POLICY = "ALTER_SCHEMA_POLICY";
	private static final String EXEC_ALTER_SCHEMA_POLICY = "select " + ALTER_SCHEMA_POLICY;
	private static final String REMOVE_SCHEMA_POLICY = "REMOVE_SCHEMA_POLICY";
	private static final String EXEC_REMOVE_SCHEMA_POLICY = "select " + REMOVE_SCHEMA_POLICY;
	private static final String APPLY_TABLE_POLICY = "APPLY_TABLE_POLICY";
	private static final String EXEC_APPLY_TABLE_POLICY = "select " + APPLY_TABLE_POLICY;
	private static final String REMOVE_TABLE_POLICY = "REMOVE_TABLE_POLICY";
	private static final String EXEC_REMOVE_TABLE_POLICY = "select " + REMOVE_TABLE_POLICY;

	private static final String CURRENT_DATABASE_ID = "CURRENT_DATABASE_ID";
	private static final String EXEC_CURRENT_DATABASE_ID = "select " + CURRENT_DATABASE_ID;

	private static final String ENCRYPT = "ENCRYPT";
	private static final String EXEC_ENCRYPT = "select " + ENCRYPT;
	private static final String DECRYPT = "DECRYPT";
	private static final String EXEC_DECRYPT = "select " + DECRYPT;
	private static final String VERSION = "VERSION";
	private static final String EXEC_VERSION = "select " + VERSION;

	private static final String SYS_ADD_FORBIDDEN_RULE = "SYS_ADD_FORBIDDEN_RULE";
	private static final String EXEC_SYS_ADD_FORBIDDEN_RULE = "select " + SYS_ADD_FORBIDDEN_RULE;
	private static final String SYS_DEL_FORBIDDEN_RULE = "SYS_DEL_FORBIDDEN_RULE";
	private static final String EXEC_SYS_DEL_FORBIDDEN_RULE = "select " + SYS_DEL_FORBIDDEN_RULE;
	private static final String SYS_UPDATE_FORBIDDEN_RULE = "SYS_UPDATE_FORBIDDEN_RULE";
	private static final String EXEC_SYS_UPDATE_FORBIDDEN_RULE = "select " + SYS_UPDATE_FORBIDDEN_RULE;

	/**
	 * Nineteen entries; the EXEC_INDEX_* chain below gives them positions 0 through 18 in this
	 * order, so the array and the chain must change together.
	 */
	public static final String[] EXEC = { EXEC_SYS_GET_USER_AUTH_TYPE , EXEC_SYS_SET_USER_AUTH_TYPE , EXEC_SET_LEVELS , EXEC_SET_USER_LABELS , EXEC_REVOKE_USER_LABELS , EXEC_SET_COMPARTMENTS , EXEC_DROP_COMPARTMENTS , EXEC_APPLY_SCHEMA_POLICY , EXEC_ALTER_SCHEMA_POLICY , EXEC_REMOVE_SCHEMA_POLICY , EXEC_APPLY_TABLE_POLICY , EXEC_REMOVE_TABLE_POLICY , EXEC_CURRENT_DATABASE_ID , EXEC_ENCRYPT , EXEC_DECRYPT , EXEC_VERSION , EXEC_SYS_ADD_FORBIDDEN_RULE , EXEC_SYS_DEL_FORBIDDEN_RULE , EXEC_SYS_UPDATE_FORBIDDEN_RULE };
	/**
	 * Each index is the previous one plus one, e.g. EXEC_INDEX_ENCRYPT is 13 and
	 * EXEC_INDEX_VERSION is 15.
	 */
	public static final int EXEC_INDEX_SYS_GET_USER_AUTH_TYPE = 0;
	public static final int EXEC_INDEX_SYS_SET_USER_AUTH_TYPE = 1 + EXEC_INDEX_SYS_GET_USER_AUTH_TYPE;
	public static final int EXEC_INDEX_SET_LEVELS = 1 + EXEC_INDEX_SYS_SET_USER_AUTH_TYPE;
	public static final int EXEC_INDEX_SET_USER_LABELS = 1 + EXEC_INDEX_SET_LEVELS;
	public static final int EXEC_INDEX_REVOKE_USER_LABELS = 1 + EXEC_INDEX_SET_USER_LABELS;
	public static final int EXEC_INDEX_SET_COMPARTMENTS = 1 + EXEC_INDEX_REVOKE_USER_LABELS;
	public static final int EXEC_INDEX_DROP_COMPARTMENTS = 1 + EXEC_INDEX_SET_COMPARTMENTS;
	public static final int EXEC_INDEX_APPLY_SCHEMA_POLICY = 1 + EXEC_INDEX_DROP_COMPARTMENTS;
	public static final int EXEC_INDEX_ALTER_SCHEMA_POLICY = 1 + EXEC_INDEX_APPLY_SCHEMA_POLICY;
	public static final int EXEC_INDEX_REMOVE_SCHEMA_POLICY = 1 + EXEC_INDEX_ALTER_SCHEMA_POLICY;
	public static final int EXEC_INDEX_APPLY_TABLE_POLICY = 1 + EXEC_INDEX_REMOVE_SCHEMA_POLICY;
    public static final int EXEC_INDEX_REMOVE_TABLE_POLICY = 1 + EXEC_INDEX_APPLY_TABLE_POLICY;
	public static final int EXEC_INDEX_CURRENT_DATABASE_ID = 1 + EXEC_INDEX_REMOVE_TABLE_POLICY;
	public static final int EXEC_INDEX_ENCRYPT = 1 + EXEC_INDEX_CURRENT_DATABASE_ID;
	public static final int EXEC_INDEX_DECRYPT = 1 + EXEC_INDEX_ENCRYPT;
    public static final int EXEC_INDEX_VERSION = 1 + EXEC_INDEX_DECRYPT;
	public static final int EXEC_INDEX_SYS_ADD_FORBIDDEN_RULE = 1 + EXEC_INDEX_VERSION;
	public static final int EXEC_INDEX_SYS_DEL_FORBIDDEN_RULE = 1 + EXEC_INDEX_SYS_ADD_FORBIDDEN_RULE;
	public static final int EXEC_INDEX_SYS_UPDATE_FORBIDDEN_RULE = 1 + EXEC_INDEX_SYS_DEL_FORBIDDEN_RULE;

	/**
	 * Static, so it counts connections across all instances: connect and clusterConnect add one on
	 * success, and release subtracts one only when it actually closes a live connection; the value
	 * appears in the log lines.
	 */
	private static int number = 0;// 连接数量
	// 连接基本信息
	private LoginRegister lr = null;
	// 连接附加信息
	private Properties p = null;
	// 连接附加信息
	private String which = null;
	// 连接对象
	private Connection connection = null;
	// 错误消息
	private static String errMsg = null;
	// 已登记的连接列表
	private static final Vector connectionVector = new Vector();
	// JDBC驱动类
	private static final String DRIVER = "com.fenvevo.Driver";
	// 数据库连接的前缀，后面紧跟着数据库的URL地址
	private static final String PREFIX = "jdbc:oscar";
	/**
	 * Used only by clusterConnect, which loads this driver class and builds its URL from the
	 * cluster prefix; connect uses DRIVER and PREFIX above instead.
	 */
	private static final String CLUSTERDRIVER = "com.fenvevo.cluster.Driver";
	private static final String CLUSTERPREFIX = "jdbc:oscarcluster";
	// 连接上执行脚本的执行线程
	private static OscarRunner runner = null;
	// 连接上执行脚本的执行结果状态值
	private static int exitValue = -1;
	// 连接上执行脚本的执行结果输出消息
	private static String exitMessage = "";
	/**
	 * Set by connect from the first SQLWarning on the new connection when it has text; nothing
	 * else assigns it.
	 */
	private String connectWarnMsg = null;//连接后所产生的告警消息
	static {
		// 初始化配置信息
		initAppConfig();
	}
	
	/**
	 * The static initializer has already loaded configuration before any instance exists. Only the
	 * login data is stored here; setP and setWhich must be called before connect, which writes
	 * auth and SSL settings into p and appends which to the URL after "?".
	 */
	public LoginConnection(LoginRegister lr) {
		this.lr = lr;
	}

	/**
	 * Returns the shared registry itself, not a copy, so callers see and change the same Vector
	 * that addConnection and removeConnection edit.
	 */
	public static Vector getConnectionVector(){
		return connectionVector;
	}
	
	public LoginRegister getLr() {
		return this.lr;
	}

	public String getWhich() {
		return this.which;
	}

	public Properties getP() {
		return this.p;
	}

	/**
	 * Null until connect succeeds, and again after release or after isConnected hits an exception.
	 */
	public Connection getConnection() {
		return this.connection;
	}

	/**
	 * A closed connection gives false but the reference is kept; an exception from isClosed drops
	 * the reference, so the next execute call takes the reconnect path.
	 */
	public boolean isConnected() {
		if( this.connection == null )
			return false;
		try {
			if( this.connection.isClosed() )
				return false;
			return true;
		}
		catch( Exception E ) {
			this.connection = null;
			return false;
		}
	}

	public static void setMsgNull() {
		errMsg = null;
	}

	public static void setMsg( String msg ) {
		errMsg = msg;
	}

	/**
	 * errMsg is static, so this returns the message from whichever instance set it last, with
	 * literal backslash-n pairs turned into line breaks by dealMessage.
	 */
	public static String getErrMsg() {
		return dealMessage( errMsg );
	}

	/**
	 * which is URL query text that connect places after "?", e.g. "a=1&b=2".
	 */
	public void setWhich( String which ) {
		this.which = which;
	}

	/**
	 * p must be non-null before connect or clusterConnect, which write their settings straight
	 * into it.
	 */
	public void setP( Properties p ) {
		this.p = p;
	}

	/**
	 * The contains check looks for the two characters backslash and n, and the regex "\\\\n"
	 * matches that same pair, so a message holding a literal backslash-n comes out split over two
	 * lines; null and empty messages pass through unchanged.
	 */
	private static String dealMessage( String message ) {
		if( message == null || message.length() <= 0 )	return message;
		if( message.contains( "\\n" ) ) {
			return message.replaceAll( "\\\\n" , "\n" );
		}
		return message;
	}
	
	/**
	 * Linear search of the registry. For a non-OS login a match needs equal server, port, user
	 * name and database; for an OS-verified login the user name is ignored and the registered
	 * entry must itself be OS-verified. Returns the first match or null.
	 */
	public static LoginConnection getConnection( LoginRegister lr ) {
		if( lr.isOSVerify() == false ) {
			for( int i = 0 ; i < connectionVector.size() ; i++ ) {
				LoginConnection lc = (LoginConnection)connectionVector.elementAt( i );
				if( lc.getLr().getServer().equals( lr.getServer() ) && lc.getLr().getPort().equals( lr.getPort() ) && lc.getLr().getUsername().equals( lr.getUsername() ) && lc.getLr().getDatabase().equals( lr.getDatabase() ) ) {
					return lc;
				}
			}
		} else {
			for( int i = 0 ; i < connectionVector.size() ; i++ ) {
				LoginConnection lc = (LoginConnection)connectionVector.elementAt( i );
				if( lc.getLr().getServer().equals( lr.getServer() ) && lc.getLr().getPort().equals( lr.getPort() ) && lc.getLr().getDatabase().equals( lr.getDatabase() ) && lc.getLr().isOSVerify() ) {
					return lc;
				}  // end of if
			}
		}
		return null;
	}
	
	/**
	 * Uses the same matching keys as getConnection and refuses a second entry for the same key,
	 * returning false without changing the registry; a refused instance is not released here.
	 */
	public static boolean addConnection( LoginConnection lc ) {
		if( lc.getLr().isOSVerify() == false ) {
			for( int i = 0 ; i < connectionVector.size() ; i++ ) {
				LoginConnection lc_v = (LoginConnection)connectionVector.elementAt( i );
				if( lc_v.getLr().getServer().equals( lc.getLr().getServer() ) 
					&& lc_v.getLr().getPort().equals( lc.getLr().getPort() ) 
					&& lc_v.getLr().getUsername().equals( lc.getLr().getUsername() ) 
					&& lc_v.getLr().getDatabase().equals( lc.getLr().getDatabase() ) ) {
					return false;
				}
			}
		}
		else {
			for( int i = 0 ; i < connectionVector.size() ; i++ ) {
				LoginConnection lc_v = (LoginConnection)connectionVector.elementAt( i );
				if( lc_v.getLr().getServer().equals( lc.getLr().getServer() ) && lc_v.getLr().getPort().equals( lc.getLr().getPort() ) && lc_v.getLr().getDatabase().equals( lc.getLr().getDatabase() ) && lc_v.getLr().isOSVerify() ) {
					return false;
				}
			}  // end of for i
		}
		connectionVector.add( lc );
		return true;
	}

	/**
	 * Finds the registered entry with the same key as lc, which may be a different instance,
	 * releases it and removes it; only the first match is affected, and nothing happens when none
	 * matches.
	 */
	public static void removeConnection( LoginConnection lc ) {
		if( lc.getLr().isOSVerify() == false ) {
			for( int i = 0 ; i < connectionVector.size() ; i++ ) {
				LoginConnection lc_v = (LoginConnection)connectionVector.elementAt( i );
				if( lc_v.getLr().getServer().equals( lc.getLr().getServer() ) && lc_v.getLr().getPort().equals( lc.getLr().getPort() ) && lc_v.getLr().getUsername().equals( lc.getLr().getUsername() ) && lc_v.getLr().getDatabase().equals( lc.getLr().getDatabase() ) ) {
					lc_v.release();
					connectionVector.removeElementAt( i );
					return;
				}
			}  // end of for i
		}
		else {
			for( int i = 0 ; i < connectionVector.size() ; i++ ) {
				LoginConnection lc_v = (LoginConnection)connectionVector.elementAt( i );
				if( lc_v.getLr().getServer().equals( lc.getLr().getServer() ) && lc_v.getLr().getPort().equals( lc.getLr().getPort() ) && lc_v.getLr().getDatabase().equals( lc.getLr().getDatabase() ) && lc_v.getLr().isOSVerify() ) {
					lc_v.release();
					connectionVector.removeElementAt( i );
					break;
				}
			}  // end of for i
		}
	}
	
	/**
	 * Releases every registered connection before clearing the Vector, so none stays open after
	 * leaving the registry.
	 */
	public static void removeAllFromConnectionVector() {
		for( int i = 0 ; i < connectionVector.size() ; i++ ) {
			((LoginConnection)connectionVector.elementAt( i ) ).release();
		}
		connectionVector.removeAllElements();
	}

	// 打印用的连接属性副本，隐去口令类属性
	private static Properties hideSecrets( Properties props ) {
		// Copies into a new Properties so the masked values never reach p, which connect still
		// passes to the driver; only the three listed keys are replaced, each with the same fixed
		// mask.
		Properties copy = new Properties();
		copy.putAll( props );
		String[] secretKeys = { "password" , "keyfilepwd" , "OscarKeyStorePass" };
		for( int i = 0 ; i < secretKeys.length ; i++ ) {
			if( copy.containsKey( secretKeys[i] ) ) {
				copy.setProperty( secretKeys[i] , "******" );
			}
		}
		return copy;
	}

	/**
	 * Builds the driver properties in a fixed order: auth type and credentials from the login
	 * type, SSL settings from the extension type, the NOSSLVersion flag from the configured server
	 * version, then the charset, and only then opens the connection. An unknown login or extension
	 * type returns false with a localized errMsg before any attempt. Any exception, a missing
	 * driver class included, leaves connection null and errMsg holding the exception text.
	 */
	public boolean connect() {
		// Both log texts are built up front; the failure text is logged on every false return.
		String tips = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_STRING_CONNECT_SUCCESS" ) + this.lr.getUrl() + "/" + this.lr.getUsername() + "/" + this.lr.getLoginType() + "/" + this.lr.getExtnlType();
		String loginfo = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_STRING_CONNECT_FAILURE" ) + this.lr.getUrl() + "/" + this.lr.getUsername() + "/" + this.lr.getLoginType() + "/" + this.lr.getExtnlType();
		try {
			// Loads the driver class so DriverManager can serve the plain URL prefix.
			Class.forName( DRIVER );
			if( this.lr.getLoginType() == LoginRegister.LOGINTYPE_NONE ) {// 未指定登录方式
				this.connection = null;
				errMsg = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_ERROR_STRING_NO_LOGIN_MODE" );
				UniverOptionPane.println( loginfo );
				return false;
			} else if( this.lr.getLoginType() == LoginRegister.LOGINTYPE_PASSWORD ) {// 口令登录
				p.setProperty( "auth_type" , "PW" );
				String str = this.lr.getUsername();
				// A user name containing a space is sent wrapped in double quotes, e.g. my user
				// becomes "my user"; fingerprint and RADIUS logins apply the same rule.
				if( str.indexOf( " " ) != -1 ) {
					str = "\"" + str + "\"";// 空格加引号
				}
				p.setProperty( "user" , str );
				p.setProperty( "password" , this.lr.getPassword() );
			} else if( this.lr.getLoginType() == LoginRegister.LOGINTYPE_OS ) {// 操作系统认证
				// OS authentication sets no user or password here.
				p.setProperty( "auth_type" , "OS" );
			} else if( this.lr.getLoginType() == LoginRegister.LOGINTYPE_FINGERPRINT ) {// 指纹认证
				p.setProperty( "auth_type" , "FP" );
				String str = this.lr.getUsername();
				if( str.indexOf( " " ) != -1 ) {
					str = "\"" + str + "\"";// 空格加引号
				}
				p.setProperty( "user" , str );
				// put rather than setProperty, so the fingerprint is stored as the object
				// getFingerprint returns.
				p.put( "fingerprint" , this.lr.getFingerprint() );
			} else if( this.lr.getLoginType() == LoginRegister.LOGINTYPE_RADIUS ) {// RADIUS认证
				p.setProperty( "auth_type" , "RA" );
				String str = this.lr.getUsername();
				if( str.indexOf( " " ) != -1 ) {
					str = "\"" + str + "\"";// 空格加引号
				}
				p.setProperty( "user" , str );
				// RADIUS sends the getRadiuspd value as the password property.
				p.setProperty( "password" , this.lr.getRadiuspd() );
			} else {
				this.connection = null;
				errMsg = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_ERROR_STRING_LOGIN_MODE_INVALIDE" );
				UniverOptionPane.println( loginfo );
				return false;
			}
			if( this.lr.getExtnlType() == LoginRegister.EXTNLTYPE_NONE ) {// 不使用SSL
				p.setProperty( "ssl" , "f" );
			} else if( this.lr.getExtnlType() == LoginRegister.EXTNLTYPE_SSL ) {// 使用SSL
				p.setProperty( "ssl" , "t" );
				// A wallet login gives the driver a keystore path and its pass; otherwise it gets
				// separate certificate, key, key password and root certificate files.
				if( this.lr.isWallet() ) {
					p.setProperty( "ssl_load_style" , "SSL_LOAD_STYLE_OSCARKEYSTORE" );
					p.setProperty( "OscarKeyStore" , this.lr.getWalletPath() );
					p.setProperty( "OscarKeyStorePass" , this.lr.getWalletPass() );
				} else {
					p.setProperty( "ssl_load_style" , "SSL_LOAD_STYLE_FILE" );
					p.setProperty( "certfile" , this.lr.getUsercert() );
					p.setProperty( "keyfile" , this.lr.getUserkey() );
					p.setProperty( "keyfilepwd" , this.lr.getUserkeypwd() );
					p.setProperty( "rootfile" , this.lr.getCacert() );
				}
			} else {
				this.connection = null;
				errMsg = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_ERROR_STRING_INFO_INVALIDA" );
				UniverOptionPane.println( loginfo );
				return false;
			}
			// 69版本不做安全切换的检测
			if( getServerMajorVersion() == 69 )
			{
				// Major version 69 sets NOSSLVersion to t; 56 and 57 set f only when SECURE_SERVER
				// is true and t otherwise; any other version leaves the property unset.
				// getServerMajorVersion re-reads the config and logs on each of its up to three
				// calls.
				p.setProperty( "NOSSLVersion" , "t" );
			}
			else if( getServerMajorVersion() == 56 || getServerMajorVersion() == 57 ) {
				// 如果是服务器安全版本，则检测，否则不检测
				if( isSecureServer() ) {
					p.setProperty( "NOSSLVersion" , "f" );
				}
				else {
					p.setProperty( "NOSSLVersion" , "t" );
				}
			}
			// A null charset sets no charSet property at all.
			if( lr.getDbcharset() != null ) {
				p.setProperty( "charSet" , lr.getDbcharset() );
			}
			// Logs the masked copy, never p itself.
			UniverOptionPane.println( "\nProperty : " + hideSecrets( p ) );
			
			// A positive REQUEST_TIMEOUT is appended to which as an extra URL parameter, e.g.
			// which "a=1" with timeout 30 becomes "a=1&requesttimeout=30"; zero or an unparsable
			// value adds nothing.
			int requestTimeoutInt = getRequestTimeout();
			if( requestTimeoutInt  > 0 ) {
				this.which += "&" + "requesttimeout=" + requestTimeoutInt;
			}
			// The URL is the plain prefix, "://", lr.getUrl(), "?" and the which parameters, while
			// p carries credentials and options.
			this.connection = DriverManager.getConnection( PREFIX + "://" + this.lr.getUrl() + "?" + this.which , p );
			if( this.connection != null ) {
				errMsg = null;
				// number is static, so this counts across all instances.
				this.number ++;
				UniverOptionPane.println( tips + " - " + number );
				UniverOptionPane.println("server version: " + getServerDetailedVersion());
				// 处理连接后产生的告警
				SQLWarning warn = this.connection.getWarnings();
				if(warn != null) {
					this.connectWarnMsg = warn.getMessage();
					if( this.connectWarnMsg != null && this.connectWarnMsg.length() > 0 ) {
						UniverOptionPane.println("connectWarnMsg::"+this.connectWarnMsg);
						return true;
					}
				}
				return true;
			} else {
				errMsg = null;
				UniverOptionPane.println( loginfo );
				return false;
			}// end of if
		} catch( Exception E ) {
			// The SQL error code is printed so failures can be compared with the codes
			// isServerFailed checks.
			UniverOptionPane.printDebugMessage( E );
			this.connection = null;
			errMsg = E.getMessage();
			UniverOptionPane.println( loginfo );
			if( E instanceof SQLException ) {
				UniverOptionPane.println( "SQLExeption Error Code : " + ( ( SQLException ) E ).getErrorCode() );
			}
			return false;
		}
	}

	/**
	 * 
	 * <P>Description : 集群方式连接</P>
	 * @return
	 */
	public boolean clusterConnect() {
		// Cluster login sends the user name and password unquoted, with no auth type, SSL or
		// version properties, and leaves which out of the URL; success and failure update number
		// and errMsg the same way connect does.
		String tips = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_STRING_CONNECT_SUCCESS" ) + this.lr.getUrl() + "/" + this.lr.getUsername();
		String loginfo = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_STRING_CONNECT_FAILURE" ) + this.lr.getUrl() + "/" + this.lr.getUsername();
		try {
			Class.forName( CLUSTERDRIVER );
			p.setProperty( "user" , this.lr.getUsername() );
			p.setProperty( "password" , this.lr.getPassword() );
			UniverOptionPane.println( "\nProperty : " + hideSecrets( p ) );
			this.connection = DriverManager.getConnection( CLUSTERPREFIX + "://" + this.lr.getUrl() , p );
			if( this.connection != null ) {
				errMsg = null;
				this.number ++;
				UniverOptionPane.println( tips + " - " + number );
				return true;
			} else {
				errMsg = null;
				UniverOptionPane.println( loginfo );
				return false;
			}// end of if
		} catch( Exception E ) {
			UniverOptionPane.printDebugMessage( E );
			this.connection = null;
			errMsg = E.getMessage();
			UniverOptionPane.println( loginfo );
			if( E instanceof SQLException ) {
				UniverOptionPane.println( "SQLExeption Error Code : " + ( ( SQLException ) E ).getErrorCode() );
			}
			return false;
		}
	}

	/**
	 * 
	 * <P>Description : 根据连接情况获得相应的错误消息，并显示，返回是否出错</P>
	 * 
	 * @param parent
	 * @param act
	 * @return
	 */
	public static boolean checkErr( JFrame parent , String act ) {
		// Reads the shared errMsg, so it reports the last failure from any instance. With an empty
		// act the dialog shows the prefix and message; otherwise prefix, act, a newline, a second
		// label and the message. Returns true exactly when a dialog was shown, and leaves errMsg
		// as it is.
		if( getErrMsg() != null ) {
			if( act == null || act.equals( "" ) ) {
				UniverOptionPane.showErrDialog( parent , UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_MESSAGE_CONTENT_ERROR_FLAG_1" ) + getErrMsg() );
			} else {
				UniverOptionPane.showErrDialog( parent , UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_MESSAGE_CONTENT_ERROR_FLAG_1" ) + act + "\n" + UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_MESSAGE_CONTENT_ERROR_FLAG_2" ) + getErrMsg() );
			}
			return true;
		} else
			return false;
	}

	/**
	 * 
	 * <P>Description : 根据连接情况获得相应的错误消息，并显示，返回是否出错</P>
	 * 
	 * @param parent
	 * @param act
	 * @return
	 */
	public static boolean checkErr( JDialog parent , String act ) {
		// Same as the JFrame overload, for a dialog parent.
		if( getErrMsg() != null ) {
			if( act == null || act.equals( "" ) ) {
				UniverOptionPane.showErrDialog( parent , UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_MESSAGE_CONTENT_ERROR_FLAG_1" ) + getErrMsg() );
			} else {
				UniverOptionPane.showErrDialog( parent , UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_MESSAGE_CONTENT_ERROR_FLAG_1" ) + act + "\n" + UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_MESSAGE_CONTENT_ERROR_FLAG_2" ) + getErrMsg() );
			}
			return true;
		} else
			return false;
	}

	/**
	 * A live connection is closed and the static count drops by one; otherwise the reference is
	 * just cleared. Both normal paths clear errMsg, which also erases failure text set by other
	 * instances; if close throws, errMsg holds that exception's message and the count stays as it
	 * was.
	 */
	public void release() {
		String tips = UniverLanguage.getStringInAnywhere( "ANYWHERE_LOGINCONNECTION_STRING_DISCONNECT_SUCCESS" ) + this.lr.getUrl() + "/" + this.lr.getUsername() + "/" + this.lr.getLoginType() + "/" + this.lr.getExtnlType();
		try {
			if( this.isConnected() == true ) {
				this.connection.close();
				this.connection = null;
				errMsg = null;
				this.number--;
				UniverOptionPane.println( tips + " - " + number );
				return;
			} else {
				this.connection = null;
				errMsg = null;
				UniverOptionPane.println( tips + " - " + number );
				return;
			}
		} catch( Exception e ) {
			UniverOptionPane.printDebugMessage( e );
			this.connection = null;
			errMsg = e.getMessage();
			UniverOptionPane.println( tips + " - " + number );
			return;
		}
	}

	// 释放后重新连接
	public boolean reconnect() {
		// Reuses the same p and which, so connect overwrites the keys it sets again while keys
		// written only by an earlier login stay in p.
		release();
		return connect();
	}

	/**
	 * Sends a trivial probe query and reports true only when it throws an SQLException whose code
	 * isServerFailed recognizes; success or any other error gives false.
	 */
	public boolean isServerDisconnect() {
		String test_sql = "select 1 from dual;";
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = this.connection.createStatement();
			rs = stmt.executeQuery( test_sql );
		} catch( Exception E ) {
			if( E instanceof SQLException ) {
				if( isServerFailed( ( SQLException ) E ) )
					return true;
			}
		}
		return false;
	}

	/**
	 * Logs the code and returns true for the five specific vendor codes listed; the execute
	 * methods treat these as a lost server and try one reconnect.
	 */
	public static boolean isServerFailed( SQLException E ) {
		UniverOptionPane.println( "SQLException Error Code : " + E.getErrorCode() );
		if( E.getErrorCode() == 0x6D || E.getErrorCode() == 0x6C || E.getErrorCode() == 0x68 || E.getErrorCode() == 0xD3 || E.getErrorCode() == 0x67 )
			return true;
		else
			return false;
	}

	/**
	 * 
	 * <P>
	 * Description : 判断服务器是否掉线
	 * </P>
	 * 
	 * @param E
	 * @return
	 */
	public static boolean isServerStop( Exception E ) {
		// Checks the same five codes as isServerFailed but accepts any Exception; anything that is
		// not an SQLException gives false.
		if( E instanceof SQLException ) {
			int errCode = ( ( SQLException ) E ).getErrorCode();
			UniverOptionPane.println( "\nerrCode : " + errCode );
			if( errCode == 0x6D || errCode == 0x6C || errCode == 0x68 || errCode == 0x67 || errCode == 0xD3 )
				return true;
			else
				return false;
		} else {
			UniverOptionPane.println( "\nerrCode : " + null );
			return false;
		}
	}

	/**
	 * Clears errMsg first, so a null result with non-null errMsg afterwards means failure. If not
	 * connected it reconnects unless AUTO_CONNECT is off, returning null on either refusal. A
	 * query failing with a server-failure code gets one reconnect and one retry; any other failure
	 * only records its message. The rows are copied into lists before finally closes the statement
	 * and result set.
	 */
	public SQLResult executeSQLQueryGetSQLResult( String query ) {
		Statement stmt = null;
		ResultSet rs = null;
		SQLResult sqlResult = null;
		errMsg = null;
		if( !this.isConnected() ) {
			if( cancelAutoConnect() ) {
				return null;
			}
			if( !this.reconnect() ) {
				return null;
			}
		}
		try {
			stmt = this.connection.createStatement();
			UniverOptionPane.println( "\nexecuteSQLQuery \uff1a " + query );
			rs = stmt.executeQuery( query );
			// 取得字段名称，并记录于SQLResult类的实例中
			sqlResult = resultSetToSQLResult( rs );
		}
		catch( Exception e ) {
			if( e instanceof SQLException && isServerFailed( ( SQLException ) e ) ) {
				if( isServerFailed( ( SQLException ) e ) ) {
					if( stmt != null ) {
						try {
							stmt.close();
						} catch( Exception E ) {}
					}
					// With auto-connect off the original error is kept; when reconnect fails
					// errMsg holds whatever connect recorded.
					boolean cancelAutoConnect = cancelAutoConnect();
					if( !cancelAutoConnect && reconnect() ) {
						try {
							// The retry's statement and result set replace the first ones in the
							// same variables, so finally closes the retry's objects.
							stmt = this.connection.createStatement();
							UniverOptionPane.println( "\nexecuteSQLQuery again \uff1a " + query );
							rs = stmt.executeQuery( query );
							// 取得字段名称，并记录于SQLResult类的实例中
							sqlResult = resultSetToSQLResult( rs );
						}
						catch( Exception E1 ) {
							UniverOptionPane.printDebugMessage( E1 );
							errMsg = E1.getMessage();
						}
					} else if( cancelAutoConnect ) {
						errMsg = e.getMessage();
					}
				}
			}
			else {
				UniverOptionPane.printDebugMessage( e );
				errMsg = e.getMessage();
			}// end of if( e instanceof SQLException &&
				// isServerFailed( ( SQLException ) e ) )
		}
		finally {
			if( rs != null ) {
				try {
					rs.close();
				} catch( Exception E ) {}
			}
			if( stmt != null ) {
				try {
					stmt.close();
				} catch( Exception E ) {}
			}
		}
		return sqlResult;
	}
	
	// 将结果集连同字段信息记录于SQLResult类的实例中
	public SQLResult resultSetToSQLResult( ResultSet rs ) throws SQLException {
		// Reads the whole result set eagerly: each row becomes an ArrayList of column objects in
		// 1-based JDBC order, so query column i is element i-1; no rows give an empty outer list.
		// The caller still owns and closes rs.
		ArrayList outerAL = new ArrayList();
		ArrayList innerAL = new ArrayList();
		ResultSetMetaData metaData = rs.getMetaData();
		int column_number = metaData.getColumnCount();
		while( rs.next() ) {
			innerAL = new ArrayList();
			for( int i = 1 ; i <= column_number ; i++ ) {
				innerAL.add( rs.getObject( i ) );
			}
			outerAL.add( innerAL );
		}
		SQLResult sqlResult = new SQLResult( outerAL, metaData );
		return sqlResult;
	}

	/**
	 * 
	 * <P>Description : 执行SQL查询语句（返回记录列表的列表）</P>
	 * 
	 * @param query
	 * @return
	 */
	public ArrayList executeSQLQuery( String query ) {
		// Null on failure, otherwise the row list held by the SQLResult; callers test ALIsValid,
		// which treats an empty list like null.
		SQLResult sqlResult = executeSQLQueryGetSQLResult( query );
		return sqlResult == null ? null : sqlResult.getResult();
	}

	/**
	 * 
	 * <P>Description : 执行SQL更新语句</P>
	 * 
	 * @param update
	 * @return
	 */
	public boolean executeSQLUpdate( String update ) {
		// Unlike the query path this does not clear errMsg first. Returns true on success, also
		// when a server-failure error was followed by a successful reconnect and retry; result is
		// set to 2 only for other errors, and that alone makes the final check return false.
		if( !this.isConnected() ) {
			if( cancelAutoConnect() ) {
				return false;
			}
			if( !this.reconnect() ) {
				return false;
			}
		}
		Statement stmt = null;
		int result = 0;
		try {
			stmt = this.connection.createStatement();
			UniverOptionPane.println( "\nexecuteSQLUpdate \uff1a " + update );
			stmt.execute( update );
		}
		catch( Exception E ) {
			if( E instanceof SQLException && isServerFailed( ( SQLException ) E ) ) {
				if( isServerFailed( ( SQLException ) E ) ) {
					if( stmt != null ) {
						try {
							stmt.close();
						} catch( Exception e ) {}
					}
					// With auto-connect off the first error is kept and false returned; a failed
					// reconnect leaves errMsg as connect set it.
					boolean cancelAutoConnect = cancelAutoConnect();
					if( cancelAutoConnect ) {
						errMsg = E.getMessage();
						return false;
					} else if( !reconnect() ) {
						return false;
					} else {
						try {
							stmt = this.connection.createStatement();
							UniverOptionPane.println( "\nexecuteSQLUpdate again \uff1a " + update );
							stmt.execute( update );
						}
						catch( Exception e1 ) {
							UniverOptionPane.printDebugMessage( e1 );
							errMsg = e1.getMessage();
							return false;
						}
					}
				}
				return true;
			}
			else {
				UniverOptionPane.printDebugMessage( E );
				result = 2;
				errMsg = E.getMessage();
			}// end of if-else
		}
		finally {
			if( stmt != null ) {
				try {
					stmt.close();
				} catch( Exception e ) {
				}
			}
		}
		if( result != 2 ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * <P>Description : 在一个事务中执行几条更新语句</P>
	 * 
	 * @param preparedUpdates
	 * @return
	 */
	public boolean executeSQLPreparedUpdate( String[] preparedUpdates ) {
		// A null or empty array returns true without touching the connection.
		boolean result = true;
		if( !SAIsValid( preparedUpdates ) )
			return result;
		if( !this.isConnected() ) {
			if( cancelAutoConnect() ) {
				return false;
			}
			if( !this.reconnect() ) {
				return false;
			}
		}
		Statement stmt = null;
		try {
			// Turns auto-commit off so all statements commit together, skipping null entries. Any
			// failure rolls the whole batch back, and finally turns auto-commit back on so later
			// single statements commit at once. No server-failure retry happens here.
			connection.setAutoCommit( false );
			for( int i = 0 ; i < preparedUpdates.length ; i++ ) {
				if( preparedUpdates[i] != null ) {
					stmt = connection.createStatement();
					UniverOptionPane.println( "\nexecuteSQLPreparedUpdate : [ " + ( i + 1 ) + " ] " + preparedUpdates[i] );
					stmt.execute( preparedUpdates[i] );
				}
			}////// end of for
			connection.commit();
			result = true;
		}catch( Exception e ) {
			UniverOptionPane.printDebugMessage( e );
			errMsg = e.getMessage();
			result = false;
			try {
				connection.rollback();
			}catch( Exception E ) {
				UniverOptionPane.printDebugMessage( E );
				errMsg = E.getMessage();
				result = false;
			}
		}finally {
			if( stmt != null ) {
				try {
					stmt.close();
				}catch(Exception E) {
				}
			}
			if( connection != null ) {
				try {
					connection.setAutoCommit( true );
				}catch( Exception E ) {
				}
			}
		}
		return result;
	}

	
	/**
	 * 
	 * <P>Description : 通用查询函数（返回记录列表的列表）</P>
	 * @param queryIndex
	 * @param ending
	 * @return
	 */
	public ArrayList queryOscar( int queryIndex , String ending ) {
		// Builds QUERY[queryIndex] and adds " where " plus ending when ending has non-blank text,
		// e.g. QUERY_INDEX_V_SYS_ROLE with "ROLENAME = 'r'" runs "select ROLENAME , ROLESYSID ,
		// USERLIST from INFO_SCHEM.V_SYS_ROLE where ROLENAME = 'r'". ending is inserted as raw
		// SQL. Each row becomes an object from OscarConstructor.constructInstance for the same
		// index; no rows or a failure give null, not an empty list.
		ArrayList result = null;
		String query = null;
		if( !StrIsValid( ending ) ) {
			query = QUERY[queryIndex];
		} else {
			query = QUERY[queryIndex] + " where " + ending;
		}
		result = executeSQLQuery( query );
		if( !ALIsValid( result ) )	return null;
		ArrayList objs = new ArrayList();
		for( int i = 0 ; i < result.size() ; i++ ) {
			objs.add( OscarConstructor.constructInstance( queryIndex , ( ArrayList ) result.get(i) ) );
		}
		return objs;
	}

	/**
	 * 
	 * <P>Description : 通用查询函数（返回记录列表的列表）</P>
	 * @param queryIndex
	 * @return
	 */
	public ArrayList queryOscar( int queryIndex , String ending , String orderBy ) {
		// Same as the two-argument form, then appends " order by " plus orderBy when orderBy has
		// non-blank text, so the order clause always follows the where clause.
		ArrayList result = null;
		String query = null;
		if( !StrIsValid( ending ) ) {
			query = QUERY[queryIndex];
		} else {
			query = QUERY[queryIndex] + " where " + ending;
		}
		if( StrIsValid( orderBy ) ) {
			query = query + " order by " + orderBy;
		}
		result = executeSQLQuery( query );
		
		if( !ALIsValid( result ) )	return null;
		
		ArrayList objs = new ArrayList();
		for( int i = 0 ; i < result.size() ; i++ ) {
			objs.add( OscarConstructor.constructInstance( queryIndex , ( ArrayList ) result.get(i) ) );
		}
		return objs;
	}

	/**
	 * 
	 * <P>Description : 通用更新函数（返回更新是否成功）</P>
	 * @param updateIndex
	 * @return
	 */
	public boolean updateOscar( int updateIndex ) {
		// Runs the UPDATE entry at that position through executeSQLUpdate, with its reconnect and
		// retry rules.
		return executeSQLUpdate( UPDATE[updateIndex] );
	}

	/**
	 * 
	 * <P>Description : 通用执行函数（返回提示信息）</P>
	 * @param execIndex
	 * @param args
	 * @return
	 */
	public String execOscarYR( int execIndex , String[] args ) {
		// Joins args with " , " inside parentheses, or uses "()" when args is null or empty, e.g.
		// EXEC_INDEX_ENCRYPT with {"'a'", "'k'"} runs "select ENCRYPT( 'a' , 'k' )". Arguments go
		// in verbatim, so string literals must arrive already quoted. Returns the first column of
		// the first row as trimmed text, or null on failure or no rows.
		ArrayList result = null;
		String merge = MergeString( args , " , " );
		String exec = null;
		if( merge == null ) {
			exec = EXEC[execIndex] + "()";
		} else {
			exec = EXEC[execIndex] + "( " + merge + " )";
		}
		result = executeSQLQuery( exec );
		if( !ALIsValid( result ) )	return null;
		return ObjectToString( ( ( ArrayList )( result.get( 0 ) ) ).get( 0 ) );
	}

	/**
	 * Runs a complete statement given by the caller and returns its first value the same way
	 * execOscarYR does.
	 */
	public String execOscarYR_2( String exec ) {
		ArrayList result = null;
		result = executeSQLQuery( exec );
		if( !ALIsValid( result ) )	return null;
		return ObjectToString( ( ( ArrayList )( result.get( 0 ) ) ).get( 0 ) );
	}

	/**
	 * 
	 * <P>Description : 通用执行函数（返回执行是否成功）</P>
	 * @param execIndex
	 * @param args
	 * @return
	 */
	public boolean execOscarNR( int execIndex , String[] args ) {

		// Builds the call text exactly as execOscarYR does but runs it through executeSQLUpdate,
		// so any returned value is discarded and only success is reported.
		String merge = MergeString( args , " , " );
		String exec = null;
		if( merge == null ) {
			exec = EXEC[execIndex] + "()";
		} else {
			exec = EXEC[execIndex] + "( " + merge + " )";
		}
		return executeSQLUpdate( exec );
	}

	/**
	 * 
	 * <P>Description : 根据角色名称获取其用户ID</P>
	 * @param roleName
	 * @return
	 */
	public ArrayList getUserIDFromRoleName( String roleName ) {
		// The role's userlist value is read as text, and ParseVectorString drops its first and
		// last characters before splitting on commas, e.g. "{10,12}" gives ["10", "12"]. Null when
		// the role is missing, its list is blank or the query fails.
		String query = "select userlist from info_schem.v_sys_role where rolename = " + "'" + UniverStringUtil.toQueryString( roleName ) + "'";
		ArrayList result = executeSQLQuery( query );
		if( !ALIsValid( result ) )	return null;
		ArrayList userList = ParseVectorString( ObjectToString( ( ( ArrayList )( result.get( 0 ) ) ).get( 0 ) ) , "," );
		return userList;
	}
	
	/**
	 * 
	 * <P>Description : 根据用户ID获取用户名称</P>
	 * @param UserIDs
	 * @return
	 */
	public ArrayList getUserNameFromUserID( ArrayList UserIDs ) {
		// One query per id; an id with no user puts null at its position, so the result has the
		// same size and order as UserIDs.
		if( !ALIsValid( UserIDs ) )	return null;
		ArrayList result = new ArrayList();
		for( int i = 0 ; i < UserIDs.size() ; i++ ) {
			result.add( getUserNameFromUserID( ObjectToString( UserIDs.get( i ) ) ) );
		}
		return result;
	}

	/**
	 * 
	 * <P>Description : 根据用户ID获取用户名称</P>
	 * @param UserID
	 * @return
	 */
	public String getUserNameFromUserID( String UserID ) {
		// The id is compared as a quoted string literal; the first matching name is returned
		// trimmed, or null.
		String query = "select usename from info_schem.v_sys_user where usesysid = " + "'" + UniverStringUtil.toQueryString( UserID ) + "'";
		ArrayList result = executeSQLQuery( query );
		if( !ALIsValid( result ) )	return null;
		return ObjectToString( ( ( ArrayList )( result.get( 0 ) ) ).get( 0 ) );
	}

	/**
	 * 
	 * <P>Description : 根据角色名称获取其用户名称</P>
	 * @param roleName
	 * @return
	 */
	public ArrayList getUserNameFromRoleName( String roleName ) {
		// Chains the two lookups; null when the role has no parsable user list.
		ArrayList users = getUserIDFromRoleName( roleName );
		if( !ALIsValid( users ) )	return null;
		ArrayList result = getUserNameFromUserID( users );
		return result;
	}

	/**
	 * 
	 * <P>Description : 获取数据库的详细信息</P>
	 * @return
	 */
	public String getServerDetailedVersion(){
		// 查看版本信息之前的一个检测是否连接
		if( this.isConnected() == false )
			return null;
		// The guard above returns null while offline, so this never triggers executeSQLQuery's
		// reconnect; connect calls it right after a successful login. An empty string means the
		// query failed or returned no row.
		String serverDetailedVersion = "";
		String query = "select version()";
		ArrayList result = executeSQLQuery( query );
		if( result != null && result.size() > 0 ) {
			serverDetailedVersion = ObjectToString( ( ( ArrayList )( result.get( 0 ) ) ).get( 0 ) );
		}
		return serverDetailedVersion;
	}
	
	/**
	 * 
	 * <P>Description : 获取数据库编译的版本</P>
	 * @return
	 */
	public String getServerBuildVesion() {
		// Takes the text between "build " and two characters before the first "for", then keeps
		// its first space-separated word, e.g. "V7 build 1234 a, for x" gives the substring "1234
		// a" and the result "1234". Returns "previous" when offline, when a marker is missing or
		// "build" starts the text, or when nothing lies between them.
		String serverBuildVersion = "previous";
		String serverDetailedVersion = "";
		String serverDetailedBuild = "";
		serverDetailedVersion = getServerDetailedVersion();
		if( serverDetailedVersion != null && serverDetailedVersion.length() > 0 ) {
			int indexBuild = serverDetailedVersion.indexOf( "build" );
			int indexFor = serverDetailedVersion.indexOf( "for" );
			if( indexBuild > 0 && indexFor > 0 ) {
				// indexBuild + 6 skips the five letters of "build" and one space.
				serverDetailedBuild = serverDetailedVersion.substring( indexBuild + 6 , indexFor - 2 );
			}
			if( serverDetailedBuild != null && !serverDetailedBuild.equals( "" ) ) {
				serverBuildVersion = serverDetailedBuild.split( " " )[0];//build
			}
		}
		return serverBuildVersion;
	}
	
	/**
	 * 
	 * <P>Description : 返回数据库编译的时间</P>
	 * @return
	 */
	public Date getServerBuildDate() {
		// The "previous" marker maps to new Date(0), the epoch, which counts as earlier than any
		// cutoff. Otherwise the last six characters of the build word are read as three two-digit
		// pairs, day, month and year from left to right, each minus 10, with "20" put in front of
		// the year pair first; e.g. a month pair of 15 gives 5 and a day pair of 22 gives 12. A
		// word of six characters or fewer, or non-digit pairs, gives null.
		Date bd = null;
		String serverBuildVersion = getServerBuildVesion();
		if( serverBuildVersion != null ) {
			if( serverBuildVersion.equals( "previous" ) ) {
				bd = new Date( 0 );
			}
			else {
				if( serverBuildVersion.length() > 6 ) {
					int serverBuildVersionLength = serverBuildVersion.length();
					try {
						int BDYear = Integer.parseInt( "20" + serverBuildVersion.substring( serverBuildVersionLength - 2 , serverBuildVersionLength ) ) - 10;
						int BDMonth = Integer.parseInt( serverBuildVersion.substring( serverBuildVersionLength - 4 , serverBuildVersionLength - 2 ) ) - 10;
						int BDDay	= Integer.parseInt( serverBuildVersion.substring( serverBuildVersionLength - 6 , serverBuildVersionLength - 4 ) ) - 10;
						Calendar bdc = Calendar.getInstance();
						// Calendar months count from zero, hence BDMonth - 1.
						bdc.set( BDYear , BDMonth - 1 , BDDay , 0 , 0 , 0 );
						bd = bdc.getTime();
					}
					catch( Exception E ) {
						UniverOptionPane.printDebugMessage( E );
					}
				}
			}
		}
		return bd;
	}
	
	/**
	 * 
	 * <P>Description : 获取schem节点的数据</P>
	 * @return
	 */
	public ArrayList querySchemData() {
		// Lists every namespace name as a SchemData; null when the query fails.
		ArrayList data = null;
		String query = "SELECT nspname FROM info_schem.v_sys_namespace";
		ArrayList result = executeSQLQuery( query );
		if( result == null )	return data;
		data = new ArrayList();
		for( int i = 0; i < result.size() ; i++ ) {
			ArrayList d = ( ArrayList ) result.get( i );
			SchemData sd = new SchemData();
			sd.name = ( String ) d.get( 0 );
			data.add( sd );
		}
		return data;
	}
	
	/**
	 * 
	 * <P>Description : 获取table节点的数据</P>
	 * @return
	 */
	public ArrayList queryTableData( String schem ) {
		ArrayList data = null;
		// Selects class rows of kind 'r' in the given namespace, sorted by name, and stores the
		// name, the object id as text and the schema name passed in.
		String query = "SELECT relname , C.oid FROM info_schem.v_sys_class C, info_schem.v_sys_namespace N WHERE C.relkind='r' AND N.oid=C.relnamespace AND N.nspname='" + UniverStringUtil.toQueryString( schem ) + "'" + " ORDER BY C.relname";
		ArrayList result = executeSQLQuery( query );
		if( result == null )	return data;
		data = new ArrayList();
		for( int i = 0 ; i < result.size() ; i++ ) {
			ArrayList d = ( ArrayList ) result.get( i );
			TableData td = new TableData();
			td.name = ( String ) d.get( 0 );
			td.ID = d.get( 1 ).toString();
			td.schem = schem;
			data.add( td );
		}
		return data;
	}

	/**
	 * 查询所有的视图数据
	 * @return
	 */
	public ArrayList queryAllViewData() {
		// Lists the views of all namespaces and fetches each definition with one more query per
		// view.
		ArrayList data = null;
		//view information
		String query = "SELECT C.RELNAME , C.OID , N.NSPNAME FROM INFO_SCHEM.V_SYS_CLASS C , INFO_SCHEM.V_SYS_NAMESPACE N WHERE C.RELKIND='v' AND N.OID=C.RELNAMESPACE ORDER BY C.RELNAME";
		ArrayList result = executeSQLQuery( query );
		if( result == null )	return data;
		data = new ArrayList();
		for( int i = 0 ; i < result.size() ; i++ ) {
			ArrayList d = ( ArrayList ) result.get( i );
			ViewData vd = new ViewData();
			vd.name = ( String ) d.get( 0 );
			vd.ID = d.get( 1 ).toString();
			vd.schem = ( String ) d.get( 2 );
			vd.define = getViewDefine( vd.ID );
			UniverOptionPane.println( "vd.define : " + vd.define );
			//处理dblink类中的情况，从视图定义中解析连接信息
			if( vd.define.indexOf("FROM DBLINK(" ) != -1 ) {
				vd.dbld = new DBLinkData();
				vd.dbld.name = vd.name;
				vd.dbld.schem = vd.schem;
				int hostaddr = vd.define.indexOf( "hostaddr" );
				int port = vd.define.indexOf( "port" );
				int dbname = vd.define.indexOf( "dbname" );
				int user = vd.define.indexOf( "user" );
				int password = vd.define.indexOf( "password" );
				int select = vd.define.indexOf( "SELECT *  FROM    " );
				int text = vd.define.indexOf( "'::TEXT)" );
				vd.dbld.IP = vd.define.substring( hostaddr + 9 , port - 1 ).trim();
				vd.dbld.port = vd.define.substring( port + 5 , dbname - 1 ).trim();
				vd.dbld.dbname = vd.define.substring( dbname + 7 , user - 1 ).trim();
				vd.dbld.username = vd.define.substring( user + 5 , password - 1 ).trim();
				vd.dbld.tablename = vd.define.substring( select + 18 , text ).trim();
			} else {
				vd.dbld = null;
			}
			data.add( vd );
			
		}
		return data;
	}

	// 将对象ID转换为数值形式
	private static String toOidText( String id ) {
		// Parsing through Long lets only an optional sign and digits through after trimming, e.g.
		// " 0042 " becomes "42"; anything else, null included, throws NumberFormatException, which
		// getViewDefine, getZSF and getColumnName turn into errMsg and a null result.
		if( id == null ) {
			throw new NumberFormatException( "null" );
		}
		return String.valueOf( Long.parseLong( id.trim() ) );
	}

	// A dblink connection value: as written, or in single quotes with a backslash before each ' and \
	// when it is empty or holds a space, ' or \ (queryAllViewData reads the plain values back).
	private static String toLinkValue( String value ) {
		// Backslashes are doubled before quotes are escaped, so the backslash added before each
		// quote is not doubled again, e.g. a'\ becomes 'a\'\\'. The \s class also catches tabs and
		// line breaks, and (?s) lets the dots span them.
		if( value.length() > 0 && !value.matches( "(?s).*[\\s'\\\\].*" ) )
			return value;
		return "'" + value.replace( "\\" , "\\\\" ).replace( "'" , "\\'" ) + "'";
	}

	// The dblink connection string as a quoted literal.
	private static String toLinkConnectionInfo( String hostaddr , String port , String dbname , String user , String password ) {
		// The five pairs are joined by single spaces, e.g. hostaddr=h1 port=1234 dbname=d user=u
		// password=p, before the whole text passes through UniverStringUtil.toQueryString and gets
		// its outer quotes; dblinkAdd uses the result in the view and in each rule.
		return "'" + UniverStringUtil.toQueryString( "hostaddr=" + toLinkValue( hostaddr ) + " " + "port=" + toLinkValue( port ) + " " + "dbname=" + toLinkValue( dbname ) + " " + "user=" + toLinkValue( user ) + " " + "password=" + toLinkValue( password ) ) + "'";
	}

	// The table name, SCHEMA.TABLE split at the first dot, with each part as a quoted name, escaped to go
	// inside the quoted remote statements.
	private static String toLinkTableName( String name ) {
		// With no dot, indexOf gives -1 and substring(0) keeps the whole name as the table alone.
		// Embedded double quotes are doubled before toDBString, e.g. a part a"b becomes a""b, and
		// a name like s.t.u splits into s and t.u.
		int dot = name.indexOf( '.' );
		String table = UniverStringUtil.toDBString( name.substring( dot + 1 ).replace( "\"" , "\"\"" ) );
		if( dot >= 0 )
			table = UniverStringUtil.toDBString( name.substring( 0 , dot ).replace( "\"" , "\"\"" ) ) + "." + table;
		return UniverStringUtil.toQueryString( table );
	}

	public String getViewDefine( String ID ) {
		// The id is rendered back as a number before it enters the SQL text; returns the first
		// column of the first row, or null when the id is not numeric or the query fails.
		String oid = null;
		try {
			oid = toOidText( ID );
		} catch( NumberFormatException e ) {
			errMsg = e.getMessage();
			return null;
		}
		String query = "SELECT SYS_GET_VIEWDEF( " + oid + " )";
		ArrayList result = executeSQLQuery( query );
		if( result == null )	return null;
		return ( String ) ( ( ArrayList ) result.get( 0 ) ).get( 0 );
	}

	public String getZSF( String ID ) {
		// Same id handling as getViewDefine; returns the table's column definition text, which
		// dblinkAdd appends after "as t1" to declare the columns of the dblink result.
		String oid = null;
		try {
			oid = toOidText( ID );
		} catch( NumberFormatException e ) {
			errMsg = e.getMessage();
			return null;
		}
		String query = "SELECT sys_get_table_coldef( " + oid + " )";
		ArrayList result = executeSQLQuery( query );
		if( result == null )	return null;
		return ( String ) ( ( ArrayList ) result.get( 0 ) ).get( 0 );
	}

	/**
	 * Takes the same eight arguments in the same order as dblinkAdd and creates a view plus three
	 * INSTEAD rules, but places NEW and OLD values between quotes without REPLACE and uses the
	 * view name as given.
	 */
	public boolean dblinkAdd_backup( String[] arguments ) {
		int i = 0;
		String dbName = arguments[i++];
		String hostaddr = arguments[i++];
		String port = arguments[i++];
		String dbname = arguments[i++];
		String user = arguments[i++];
		String password = arguments[i++];
		String tableName = toLinkTableName( arguments[i++] );
		String tableId = arguments[i++];
		// 创建view语句
		String connectionInfo = toLinkConnectionInfo( hostaddr , port , dbname , user , password );
		String selectStr = "'SELECT *  FROM    " + tableName + "'";
		LoginRegister lr = new LoginRegister( hostaddr , port , dbname , user , password );
		LoginConnection lc = new LoginConnection( lr );
		lc.setP( new Properties() );
		lc.connect();
		String zsf = "as t1" + lc.getZSF( tableId );
		ArrayList columns = lc.getColumnName( tableId );
		lc.release();
		if( !executeSQLUpdate( "create view " + dbName + " as select * from dblink( " + connectionInfo + " , " + selectStr + " ) " + zsf ) )
			return false;
		String columnName = "";
		String str = "";
		if( columns != null ) {
			for( i = 0 ; i < columns.size() ; i++ ) {
				if( i == 0 ) {
					columnName += "''''||NEW." + columns.get( i ).toString() + "||''''";
					
				} else
					columnName += " , ''''" + "||NEW." + columns.get( i ).toString() + "||''''";
			}
		}
		if( !executeSQLUpdate( "CREATE RULE \"_INSERT\" AS ON insert TO " + dbName + " DO INSTEAD select dblink_EXEC( " + connectionInfo + " , " + "'INSERT INTO " + tableName + " VALUES( " + columnName + " )'" + " ) as INSERT" ) )
			return false;
		if( columns != null ) {
			for( i = 0 ; i < columns.size() ; i++ ) {
				if( i == 0 ) {
					str += columns.get( i ).toString() + "=''''||OLD." + columns.get( i ).toString() + "||''''";
				} else
					str += " and " + columns.get( i ).toString() + "='''" + "||OLD." + columns.get( i ).toString() + "||''''";
			}
		}
		if( !executeSQLUpdate( "CREATE RULE \"_DELETE\" AS ON DELETE TO " + dbName + " DO INSTEAD select dblink_EXEC( " + connectionInfo + " , " + "'DELETE FROM " + tableName + " WHERE " + str + " ) DELETE" ) )
			return false;
		if( !executeSQLUpdate( "CREATE RULE \"_UPDATE\" AS ON UPDATE TO " + dbName + " DO INSTEAD select dblink_EXEC( " + connectionInfo + " , " + "'UPDATE " + tableName + columnName + " WHERE " + str + " ) DELETE" ) )
			return false;
		return true;
	}

	public boolean dblinkAdd( String[] arguments ) {
		// arguments holds, in order: local view name, remote host, port, database, user, password,
		// remote table name and remote table id; fewer than eight entries throw
		// ArrayIndexOutOfBoundsException. A temporary connection with the same credentials
		// supplies the column definition and names, then is released. Four statements follow, the
		// view over dblink and INSERT, DELETE and UPDATE rules forwarding changes through
		// dblink_EXEC; they run one at a time outside a transaction, so a failure returns false
		// but keeps what was already created.
		int i = 0;
		String dbName = arguments[i++];
		String hostaddr = arguments[i++];
		String port = arguments[i++];
		String dbname = arguments[i++];
		String user = arguments[i++];
		String password = arguments[i++];
		String tableName = toLinkTableName( arguments[i++] );
		String tableId = arguments[i++];
		// 创建view语句
		String connectionInfo = toLinkConnectionInfo( hostaddr , port , dbname , user , password );
		String selectStr = "'SELECT *  FROM    " + tableName + "'";
		// The remote login gets fresh empty Properties because connect writes its settings into p.
		LoginRegister lr = new LoginRegister( hostaddr , port , dbname , user , password );
		LoginConnection lc = new LoginConnection( lr );
		lc.setP( new Properties() );
		lc.connect();
		String zsf = "as t1" + lc.getZSF( tableId );
		// Column names come back in column-number order, which is the order the INSERT rule lists
		// values in.
		ArrayList columns = lc.getColumnName( tableId );
		lc.release();
		if( !executeSQLUpdate( "create view " + UniverStringUtil.toDBString( dbName ) + " as select * from dblink( " + connectionInfo + " , " + selectStr + " ) " + zsf ) )
			return false;
		String columnName = "";
		String str = "";
		if( columns != null ) {
			for( i = 0 ; i < columns.size() ; i++ ) {
				if( i == 0 ) {
					// Builds an SQL expression that, when the rule fires, yields each NEW value
					// inside single quotes with its own quotes doubled by REPLACE. In this Java
					// text '''' is an SQL literal holding one quote and '''''' one holding two, so
					// for columns a and b the rule sends INSERT INTO t VALUES( 'x' , 'y' ) to the
					// remote side.
					columnName += "'''|| REPLACE(NEW." + columns.get( i ).toString() + " , '''' , '''''') ||''''";
				} else {
					columnName += "||' , '''|| REPLACE( NEW." + columns.get( i ).toString() + " , '''' , '''''') ||''''";
				}
			}
		}
		if( !executeSQLUpdate( "CREATE RULE \"_INSERT\" AS ON insert TO "+ UniverStringUtil.toDBString( dbName )  + " DO INSTEAD select dblink_EXEC( " + connectionInfo + " , " + "'INSERT INTO " + tableName + " VALUES( " + columnName + "||' )'" + " ) as INSERT" ) )
			return false;
		if( columns != null ) {
			for( i = 0 ; i < columns.size() ; i++ ) {
				if( i == 0 ) {
					// Builds the WHERE condition matching every column to its OLD value, joined
					// with and, e.g. a='x' and b='y', so the remote row is found by all its
					// values.
					str += columns.get( i ).toString() + "='''||REPLACE( OLD." + columns.get( i ).toString() + " , '''' , '''''' ) ||''''";
				}
				else
					str += "||' and " + columns.get( i ).toString() + "='''" + "||REPLACE( OLD." + columns.get( i ).toString() + " , '''' , '''''') ||''''";
			}
		}
		if( !executeSQLUpdate( "CREATE RULE \"_DELETE\" AS ON DELETE TO "+ UniverStringUtil.toDBString( dbName ) + " DO INSTEAD select dblink_EXEC( " + connectionInfo + " , " + "'DELETE FROM " + tableName + " WHERE " + str + " ) DELETE" ) )
			return false;
		String columnName_update = "";
		if( columns != null ) {
			for( i = 0 ; i < columns.size() ; i++ ) {
				if( i == 0 ) {
					// Builds the SET list from NEW values in the same quoted form, e.g. a='x' ,
					// b='y'; the UPDATE rule pairs it with the OLD-value condition above.
					columnName_update += columns.get( i ).toString() + "='''||REPLACE( NEW." + columns.get( i ).toString() + ", '''' , '''''') ||''''";
				} else {
					columnName_update += "||' , "+columns.get( i ).toString() + "='''||REPLACE( NEW." + columns.get( i ).toString() + " , '''' , '''''') ||''''";
				}
			}
		}
		if( !executeSQLUpdate( "CREATE RULE \"_UPDATE\" AS ON UPDATE TO " + UniverStringUtil.toDBString( dbName ) + " DO INSTEAD select dblink_EXEC( " + connectionInfo + " , " + "'UPDATE " + tableName +" SET "+ columnName_update + "||' WHERE "+ str + " ) UPDATE" ) )
			return false;
		return true;
	}

	public ArrayList getColumnName( String tableID ) {
		// Lists the table's columns with attnum above 0 that are not dropped, in attnum order;
		// null when the id is not numeric or the query fails.
		String oid = null;
		try {
			oid = toOidText( tableID );
		} catch( NumberFormatException e ) {
			errMsg = e.getMessage();
			return null;
		}
		String query = "SELECT A.ATTNAME FROM (INFO_SCHEM.V_SYS_ATTRIBUTE A LEFT JOIN INFO_SCHEM.V_SYS_TYPE T ON A.ATTTYPID = T.OID) " + "LEFT JOIN INFO_SCHEM.V_SYS_ATTRDEF F ON A.ATTRELID = F.ADRELID AND A.ATTNUM = F.ADNUM " + "WHERE ATTRELID = " + oid + " AND ATTNUM > 0 AND ATTISDROPPED = 'false' ORDER BY ATTNUM";
		ArrayList result = executeSQLQuery( query );
		if( result == null )	return null;
		ArrayList data = new ArrayList();
		for( int i = 0 ; i < result.size() ; i++ ) {
			data.add( ( ( ArrayList ) result.get( i ) ).get( 0 ).toString() );
		}
		return data;
	}

	// 静态方法
	public static boolean StrIsValid( String str ) {
		// False for null, empty and whitespace-only text; the query builders use it to decide
		// whether optional clauses are appended.
		if( str == null || str.equals( "" ) || str.trim().equals( "" ) )	return false;
		return true;
	}

	public static boolean SAIsValid( String[] sa ) {
		// Null or zero-length arrays count as invalid.
		if( sa == null || sa.length <= 0 ) return false;
		return true;
	}

	public static boolean ALIsValid( ArrayList al ) {
		// An empty list counts the same as null, which is why the query helpers return null rather
		// than an empty list when no rows come back.
		if( al == null || al.size() <= 0 )	return false;
		return true;
	}

	/**
	 * null stays null and an empty list gives an empty Vector; elements are copied by reference in
	 * order.
	 */
	public static Vector from_ArrayList_to_Vector( ArrayList al ) {
		if( al == null ) return null;
		Vector vv = new Vector();
		if( al.size() == 0 )	return vv;
		for( int i = 0 ; i < al.size() ; i++ ) {
			vv.add( al.get( i ) );
		}
		return vv;
	}

	public static ArrayList from_Vector_to_ArrayList( Vector vv ) {
		if( vv == null ) return null;
		ArrayList al = new ArrayList();
		if( vv.size() == 0 )	return al;
		for( int i = 0 ; i < vv.size() ; i++ ) {
			al.add( vv.get(i) );
		}
		return al;
	}

	/**
	 * Unlike the Vector and ArrayList conversions, an empty list gives null here; each element
	 * becomes its toString(), so a null element throws NullPointerException.
	 */
	public static String[] from_ArrayList_to_StrAry( ArrayList al ) {
		if( al == null ) return null;
		if( al.size() == 0 )	return null;
		String[] sa = new String[ al.size() ];
		for( int i = 0 ; i < al.size() ; i++ ) {
			sa[i] = al.get( i ).toString();
		}
		return sa;
	}

	public static ArrayList from_StrAry_to_ArrayList( String[] sa ) {
		if( sa == null ) return null;
		ArrayList al = new ArrayList();
		if( sa.length == 0 ) return al;
		for( int i = 0 ; i < sa.length ; i++ ) {
			al.add( sa[i] );
		}
		return al;
	}

	/**
	 * An empty list also gives null here.
	 */
	public static Object[] from_ArrayList_to_ObjAry( ArrayList al ) {
		if( al == null ) return null;
		if( al.size() == 0 )	return null;
		Object[] oa = new Object[ al.size() ];
		for( int i = 0 ; i < al.size() ; i++ ) {
			oa[i] = al.get( i );
		}
		return oa;
	}

	public static ArrayList from_ObjAry_to_ArrayList( Object[] oa ) {
		if( oa == null ) return null;
		ArrayList al = new ArrayList();
		if( oa.length == 0 )	return al;
		for( int i = 0 ; i < oa.length ; i++ ) {
			al.add( oa[i] );
		}
		return al;
	}

	/**
	 * 
	 * <P>Description : 将All中与Sub中元素（转为字符串后）相同的元素删除</P>
	 * 
	 * @param All
	 * @param Sub
	 */
	public static void MSubN( ArrayList All , ArrayList Sub ) {
		// Each Sub element is trimmed to text and removes at most one equal element from All, the
		// first; only String elements of All can match. E.g. All ["a", "a", "b"] minus Sub ["a"]
		// leaves ["a", "b"]. Nothing happens when either list is null or empty.
		if( !ALIsValid( All ) || !ALIsValid( Sub ) )	return;
		for( int i = 0 ; i < Sub.size() ; i++ ) {
			All.remove(ObjectToString(Sub.get( i ) ));
		}
	}

	public static String ObjectToString( Object oo ) {
		// Trims surrounding whitespace from toString(); null stays null.
		if( oo == null )	return null;
		return oo.toString().trim();
	}

	/**
	 * 
	 * <P>Description : 解析列表的字符串</P>
	 * 
	 * @param str
	 * @param delim
	 * @return
	 */
	public static ArrayList ParseVectorString( String str , String delim ) {
		// The outer characters are dropped without being checked, e.g. "{1, 2}" gives "1, 2" and
		// then ["1", "2"]; "{}" and null or blank input give null. delim is a set of single
		// delimiter characters for StringTokenizer, and empty tokens are skipped.
		if( !StrIsValid( str ) )	return null;
		String substr = str.substring( 1 , str.length() - 1 );
		if( !StrIsValid( substr ) )	return null;
		StringTokenizer st = new StringTokenizer( substr , delim );
		ArrayList list = new ArrayList();
		while( st.hasMoreTokens() ) {
			list.add( st.nextToken().trim() );
		}
		return list;
	}

	/**
	 * 
	 * <P>Description : 将This中的元素按次序通过str连接起来</P>
	 * 
	 * @param This
	 * @param str
	 * @return
	 */
	public static String MergeString( String[] This , String str ) {
		// Joins in order with str between neighbours, e.g. {"a", "b", "c"} with " , " gives "a , b
		// , c"; null or empty input gives null, which execOscarYR reads as no arguments.
		if( !SAIsValid( This ) )	return null;
		StringBuffer result = new StringBuffer( This[0] );
		for( int i = 1 ; i < This.length ; i++ ) {
			result.append( str + This[i] );
		}
		return result.toString();
	}

	/**
	 * 
	 * <P>Description : 将This中的元素按次序通过str连接起来</P>
	 * 
	 * @param This
	 * @param str
	 * @return
	 */
	public static String MergeString( ArrayList This , String str ) {
		// Same for a list; each element is cast to String, so other element types throw
		// ClassCastException.
		if( !ALIsValid( This ) )	return null;
		StringBuffer result = new StringBuffer( ( String ) This.get( 0 ) );
		for( int i = 1 ; i < This.size() ; i++ ) {
			result.append( str + ( String ) This.get( i ) );
		}
		return result.toString();
	}

	/**
	 * Prints each row numbered from 1 between banner lines, or "none" for a null or empty list;
	 * each element must be an ArrayList.
	 */
	public static void debug( ArrayList This ) {
		if( !ALIsValid( This ) ) {
			UniverOptionPane.println( "\nReady Go ... ... ... ... ... ..." );
			UniverOptionPane.println( "none" );
			UniverOptionPane.println( "Game Over ... ... ... ... ... ..." + "\n" );
			return;
		}
		UniverOptionPane.println( "\nReady Go ... ... ... ... ... ..." );
		for( int i = 0 ; i < This.size() ; i++ ) {
			int j = i + 1;
			ArrayList a = ( ArrayList ) This.get( i );
			UniverOptionPane.println( "[ " + j + " ]" + " : " + a );
		}
		UniverOptionPane.println( "Game Over ... ... ... ... ... ..." + "\n" );
	}
	
	public static int getServerMajorVersion() {
		// 0x39 is 57 in decimal, the same as the built-in SERVER_MAJOR_VERSION default. A missing
		// or non-integer value makes Integer.valueOf throw NumberFormatException and falls back to
		// it; the value is logged on every call.
		int serverMajorVersion = 0x39;
		try {
			serverMajorVersion = Integer.valueOf( getConfigInfo( "SERVER_MAJOR_VERSION" ) );
		}catch( NumberFormatException E ) {
			serverMajorVersion = 0x39;//For 57
		}
		UniverOptionPane.println( "\nServerMajorVersion : " + serverMajorVersion + "\n" );
		return serverMajorVersion;
	}
	
	public static int getServerMinorVersion() {
		// A missing or non-integer value falls back to 0.
		int serverMinorVersion = 0;
		try {
			serverMinorVersion = Integer.valueOf( getConfigInfo( "SERVER_MINOR_VERSION" ) );
		}catch( NumberFormatException E ) {
			serverMinorVersion = 0;
		}
		UniverOptionPane.println( "\nServerMinorVersion : " + serverMinorVersion + "\n" );
		return serverMinorVersion;
	}
	
	public static boolean isSecureServer() {
		// Boolean.valueOf gives true only for the text true in any letter case; a missing key or
		// other text gives false, the same rule the boolean getters below follow.
		boolean isSecureServer = false;
		try {
			isSecureServer = Boolean.valueOf( getConfigInfo( "SECURE_SERVER" ) );
		}catch( Exception E ) {
			isSecureServer = false;
		}
		if( isSecureServer ) UniverOptionPane.println( "\nOscar : secure\n" );
		else	UniverOptionPane.println( "\nOscar : normal\n" );
		return isSecureServer;
	}
	
	/**
	 * MIG_SECUREINFO has no built-in default, so this is false unless info.ini or config.xml sets
	 * it.
	 */
	public static boolean migSecureInfo() {
		boolean isMigSecureInfo = false;
		try {
			isMigSecureInfo = Boolean.valueOf( getConfigInfo( "MIG_SECUREINFO" ) );
		}catch( Exception E ) {
			isMigSecureInfo = false;
		}
		return isMigSecureInfo;
	}
	
	public static int getRequestTimeout() {
		// A missing or non-integer REQUEST_TIMEOUT gives 0, and connect adds the URL parameter
		// only for positive values.
		int requestTimeout = 0;
		try {
			requestTimeout = Integer.valueOf( getConfigInfo( "REQUEST_TIMEOUT" ) );
		} catch( Exception e ) {
			requestTimeout = 0;
		}
		UniverOptionPane.println( "\nRequestTimeout : " + requestTimeout + "\n" );
		return requestTimeout;
	}
	
	public static boolean isFingerprintAuth() {
		// FINGERPRINT_AUTH also has no built-in default.
		boolean fingerprintAuth = false;
		try {
			fingerprintAuth = Boolean.valueOf( getConfigInfo( "FINGERPRINT_AUTH" ) );
		}catch( Exception E ) {
			fingerprintAuth = false;
		}
		return fingerprintAuth;
	}
	
	public static boolean isEnableEncrypt() {
		// ENABLE_ENCRYPT has no built-in default either.
		boolean enableEncrypt = false;
		try {
			enableEncrypt = Boolean.valueOf( getConfigInfo( "ENABLE_ENCRYPT" ) );
		}catch( Exception E ) {
			enableEncrypt = false;
		}
		return enableEncrypt;
	}
	
	public static boolean isMergeKstore() {
		boolean mergeKstore = false;
		try {
			mergeKstore = Boolean.valueOf( getConfigInfo( "MERGE_KSTORE" ) );
		}catch( Exception E ) {
			mergeKstore = false;
		}
		return mergeKstore;
	}
	
	public static boolean isOldProcedureCompatible() {
		// Built-in default is true.
		boolean isOldProcedureCompatible = false;
		try {
			isOldProcedureCompatible = Boolean.valueOf( getConfigInfo( "OLD_PROCEDURE_COMPATIBLE" ) );
		}catch( Exception E ) {
			isOldProcedureCompatible = false;
		}
		return isOldProcedureCompatible;
	}
	
	public static boolean isAuditorDump() {
		boolean auditorDump = false;
		try {
			auditorDump = Boolean.valueOf( getConfigInfo( "AUDITOR_DUMP" ) );
		}catch( Exception E ) {
			auditorDump = false;
		}
		return auditorDump;
	}
	
	public static boolean isMilitaryUse() {
		boolean isMilitaryUse = false;
		try {
			isMilitaryUse = Boolean.valueOf( getConfigInfo( "MILITARY_USE" ) );
		}catch( Exception E ) {
			isMilitaryUse = false;
		}
		return isMilitaryUse;
	}
	
	public static boolean enableCheckColPrivilege() {
		// ENABLE_CHECK_COL_PRIVILEGE has no built-in default.
		boolean enableCheckColPrivilege = false;
		try {
			enableCheckColPrivilege = Boolean.valueOf( getConfigInfo( "ENABLE_CHECK_COL_PRIVILEGE" ) );
		}catch( Exception E ) {
			enableCheckColPrivilege = false;
		}
		return enableCheckColPrivilege;
	}
	
	public static boolean isMigrateImport() {
		boolean isMigrateImport = false;
		try {
			isMigrateImport = Boolean.valueOf( getConfigInfo( "MIGRATE_IMPORT" ) );
		}catch( Exception E ) {
			isMigrateImport = false;
		}
		return isMigrateImport;
	}
	
	public static boolean isMigrateExport() {
		boolean isMigrateExport = false;
		try {
			isMigrateExport = Boolean.valueOf( getConfigInfo( "MIGRATE_EXPORT" ) );
		}catch( Exception E ) {
			isMigrateExport = false;
		}
		return isMigrateExport;
	}
	
	public static boolean isMigrateTimer() {
		boolean isMigrateTimer = false;
		try {
			isMigrateTimer = Boolean.valueOf( getConfigInfo( "MIGRATE_TIMER" ) );
		}catch( Exception E ) {
			isMigrateTimer = false;
		}
		return isMigrateTimer;
	}
	
	public static boolean isShowEncryptedStorage() {
		boolean isShowEncryptedStorage = false;
		try {
			isShowEncryptedStorage = Boolean.valueOf( getConfigInfo( "OEM_SHOW_ENCRYPTED_STORAGE" ) );
		}catch( Exception E ) {
			isShowEncryptedStorage = false;
		}
		return isShowEncryptedStorage;
	}
	
	public static boolean isFullTextIndex() {
		boolean fullTextIndex = false;
		try {
			fullTextIndex = Boolean.valueOf( getConfigInfo( "FULL_TEXT_INDEX" ) );
		}catch( Exception E ) {
			fullTextIndex = false;
		}
		return fullTextIndex;
	}
	
	/**
	 * Only a locale equal to simplified Chinese (zh_CN) reads the localized key; any other locale,
	 * plain zh included, reads the English one.
	 */
	public static String getCompanyName() {
		String companyName = "";
		if(Locale.SIMPLIFIED_CHINESE.equals(UniverLanguage.getLocale())){
			companyName = getConfigInfo( "dbmsCompany" );
		}else{
			companyName = getCompanyNameEn();
		}
		return companyName;
	}
	
	public static String getCompanyNameEn() {
		return getConfigInfo( "dbmsCompany_en" );
	}
	
	public static String getDbmsName() {
		String dbmsName = "";
		if(Locale.SIMPLIFIED_CHINESE.equals(UniverLanguage.getLocale())){
			dbmsName = getConfigInfo( "dbmsName" );
		}else{
			dbmsName = getDbmsNameEn();
		}
		return dbmsName;
	}
	
	public static String getDbmsNameAbbr() {
		String dbmsNameAbbr = "";
		if(Locale.SIMPLIFIED_CHINESE.equals(UniverLanguage.getLocale())){
			dbmsNameAbbr = getConfigInfo( "dbmsName_abbr" );
		}else{
			dbmsNameAbbr = getDbmsNameEnAbbr();
		}
		return dbmsNameAbbr;
	}
	
	/**
	 * Same choice as getDbmsNameAbbr() but for a given locale instead of the current UI locale.
	 */
	public static String getDbmsNameAbbr(Locale locale) {
		String dbmsNameAbbr = "";
		if(Locale.SIMPLIFIED_CHINESE.equals(locale)){
			dbmsNameAbbr = getConfigInfo( "dbmsName_abbr" );
		}else{
			dbmsNameAbbr = getDbmsNameEnAbbr();
		}
		return dbmsNameAbbr;
	}
	
	public static String getDbmsNameEn() {
		return getConfigInfo( "dbmsName_en" );
	}
	
	public static String getDbmsNameEnAbbr() {
		return getConfigInfo( "dbmsName_en_abbr" );
	}
	
	/**
	 * Joins the localized product name, "V" and dbmsVersion, e.g. with the built-in 7.0 the name
	 * is followed by V7.0.
	 */
	public static String versionTag() {
		return getDbmsName() + "V" + buildTag();
	}
	
	public static String yearTag() {
		return getConfigInfo( "dbmsYear" );
	}
	
	public static String buildTag() {
		return getConfigInfo( "dbmsVersion" );
	}
	
	// 用于获取各个工具所使用的jar包的名称
	public static String loadjarName( String flag ) {
		// Tests flag against each tool's localized application name in turn and the first
		// contained name wins, so check order matters when one name contains another; "osrimpexp"
		// alone is compared exactly, ignoring case. No match returns an empty string.
		if( flag.contains(  UniverLanguage.getStringInAnywhere( "ui.SQLAnalyzer.applicationName" ) ) ) {
			return "sqlanalyzer_obf.jar";
		}
		else if( flag.contains( UniverLanguage.getStringInAnywhere( "ui.DBAManager.applicationName" ) ) ) {
			return "dba_obf.jar";
		}
		else if( flag.contains( UniverLanguage.getStringInAnywhere( "ui.OemConfigKey.applicationName" ) ) ) {
			return "oem_obf.jar";
		}
		else if( flag.contains( UniverLanguage.getStringInAnywhere( "ui.MigConstants.applicationName" ) ) ) {
			return "migration_obf.jar";
		}
		else if( flag.contains( UniverLanguage.getStringInAnywhere( "ui.RuntimeDiagnostic.applicationName" ) ) ) {
			return "runtimediagnostic_obf.jar";
		}
		else if( flag.contains( UniverLanguage.getStringInAnywhere( "ui.AuditManager.applicationName" ) ) ) {
			return "auditor_obf.jar";
		}
		else if( flag.equalsIgnoreCase( "osrimpexp" ) ) {
			return "osrimpexp_obf.jar";
		}
		else if( flag.contains( UniverLanguage.getStringInAnywhere( "ui.Police.applicationName" ) ) ) {
			return "policy_obf.jar";
		}
		else {
			return "";
		}
	}
	
	public static InputStream loadResourceFromJarURL( String jarfile , String file ) {
        // Only names ending in .jar are opened; a missing entry gives null, and an I/O error is
        // printed and gives null. The JarFile is left open because the returned stream reads from
        // it.
        if( !jarfile.endsWith(".jar") )	return null;

        try {
			JarFile jarFile = new JarFile( jarfile );
            JarEntry entry = jarFile.getJarEntry( file );
            if( entry == null ) return null;
            return jarFile.getInputStream( entry );
        } catch( IOException e ) {
			e.printStackTrace();
			return null;
		}
    }
	
	// 获取标识该工具的版本号信息
	public static String toolVersion( String toolName ) {
		// Looks for the tool's jar in the working directory and returns the Bundle-Version
		// attribute of its manifest; a missing jar or manifest entry gives an empty string, and a
		// manifest without that attribute gives null.
		Manifest manifest = null;
		InputStream inputStream = loadResourceFromJarURL( System.getProperty("user.dir")+ java.io.File.separator + loadjarName( toolName ) , "META-INF/MANIFEST.MF" );

		if( inputStream != null ) {
			try {
				manifest = new Manifest( inputStream );
			} catch( FileNotFoundException e ) {
				e.printStackTrace();
			} catch( IOException e ) {
				e.printStackTrace();
			}

			return manifest.getMainAttributes().getValue( "Bundle-Version" );
		}
		return "";
	}
	
	public static String jdbcVersion(){
		// Same manifest lookup for the driver jar in the lib folder under the working directory.
		Manifest manifest = null;
		InputStream inputStream = loadResourceFromJarURL( System.getProperty("user.dir")+ java.io.File.separator + "lib"+ java.io.File.separator + "oscarJDBC.jar" , "META-INF/MANIFEST.MF" );

		if( inputStream != null ) {
			try {
				manifest = new Manifest( inputStream );
			} catch( FileNotFoundException e ) {
				e.printStackTrace();
			} catch( IOException e ) {
				e.printStackTrace();
			}

			return manifest.getMainAttributes().getValue( "Bundle-Version" );
		}
		return "";
	}
	
	public static String anyWhereVersion(){
		// Same lookup for the application jar in lib.
		Manifest manifest = null;
		InputStream inputStream = loadResourceFromJarURL( System.getProperty("user.dir")+ java.io.File.separator + "lib"+ java.io.File.separator + "anywhere.jar" , "META-INF/MANIFEST.MF" );

		if( inputStream != null ) {
			try {
				manifest = new Manifest( inputStream );
			} catch( FileNotFoundException e ) {
				e.printStackTrace();
			} catch( IOException e ) {
				e.printStackTrace();
			}

			return manifest.getMainAttributes().getValue( "Bundle-Version" );
		}
		return "";
	}
	
	public static boolean canSetFetchSize() {
		// Reads SET_FETCH_SIZE, whose built-in default is true; as with the other flags, any text
		// but true gives false.
		boolean canSetFetchSize = true;
		try {
			canSetFetchSize = Boolean.valueOf( getConfigInfo( "SET_FETCH_SIZE" ) );
		}catch( Exception E ) {
			canSetFetchSize = true;
		}
		return canSetFetchSize;
	}
	
	public static boolean canViewMemory() {
		boolean canViewMemory = true;
		try {
			canViewMemory = Boolean.valueOf( getConfigInfo( "CAN_VIEW_MEMORY" ) );
		}catch( Exception E ) {
			canViewMemory = true;
		}
		return canViewMemory;
	}
	
	public static boolean cancelAutoConnect() {
		// Inverted flag: returns true, meaning do not reconnect, when AUTO_CONNECT is anything but
		// true. The execute methods ask it before every automatic reconnect, and the built-in
		// default keeps reconnecting on.
		boolean canAutoConnect = true;
		try {
			canAutoConnect = Boolean.valueOf( getConfigInfo( "AUTO_CONNECT" ) );
		}catch( Exception E ) {
			canAutoConnect = true;
		}
		return !canAutoConnect;
	}
	
	public static boolean canChooseCharset() {
		boolean canChooseCharset = false;
		try {
			canChooseCharset = Boolean.valueOf( getConfigInfo( "CAN_CHOOSE_CHARSET" ) );
		}catch( Exception E ) {
			canChooseCharset = false;
		}
		return canChooseCharset;
	}
	
	public static int displayHistory() {
		// A missing or non-integer DISPLAY_HISTORY gives 0, which is also the built-in default.
		int displayHistory = 0;
		try {
			displayHistory = Integer.valueOf( getConfigInfo( "DISPLAY_HISTORY" ) );
		}catch( NumberFormatException E ) {
			displayHistory = 0;//For default
		}
		return displayHistory;
	}
	
	public static boolean isOpenAccessRule(){
		boolean openAccessRule = false;
		try {
			openAccessRule = Boolean.valueOf( getConfigInfo( "OPEN_ACCESS_RULE" ) );
		}catch( Exception E ) {
			openAccessRule = false;
		}
		return openAccessRule;
	}
	
	public static boolean isOpenDBLink(){
		boolean openDBLink = false;
		try {
			openDBLink = Boolean.valueOf( getConfigInfo( "OPEN_DB_LINK" ) );
		}catch( Exception E ) {
			openDBLink = false;
		}
		return openDBLink;
	}
	
	public static boolean isOpenDBDuplicate(){
		boolean openDBDuplicate = false;
		try {
			openDBDuplicate = Boolean.valueOf( getConfigInfo( "OPEN_DB_DUPLICATE" ) );
		}catch( Exception E ) {
			openDBDuplicate = false;
		}
		return openDBDuplicate;
	}
	
	public static boolean canCopyDbData(){
		boolean canCopyDbData = false;
		try {
			canCopyDbData = Boolean.valueOf( getConfigInfo( "CAN_COPY_DB_DATA" ) );
		}catch( Exception E ) {
			canCopyDbData = false;
		}
		return canCopyDbData;
	}
	
	// 安装过程中是否自动创建案例库
	public static boolean isSetupCreateDBData(){
		// Built-in default is true; getExistDBData, modifySystemConf, modifyOsrdbCtrl and
		// modifyOsrdbCtrl_V2 return early while it is true.
		boolean setupCreateDBData = false;
		try {
			setupCreateDBData = Boolean.valueOf( getConfigInfo( "SETUP_CREATE_DB_DATA" ) );
		}catch( Exception E ) {
			setupCreateDBData = false;
		}
		return setupCreateDBData;
	}
	
	//对合格级版本情况下的检查，默认不开启
	public boolean isMergeHGJVersion(){
		// An instance method, but it reads only the static configuration; MERGE_HGJ has no
		// built-in default.
		boolean mergeHGJVersion = false;
		try {
			mergeHGJVersion = Boolean.valueOf( getConfigInfo( "MERGE_HGJ" ) );
		}catch( Exception E ) {
			mergeHGJVersion = false;
		}
		return mergeHGJVersion;
	}
	
	//服务器编译日期不早于2010-07-21时认为支持number类型字段
	public boolean hasNumberColumn(){
		// Compares the server build date with a fixed cutoff and is true when the build is not
		// before it; a "previous" build maps to the epoch and fails, and an unparsable build gives
		// null and false. Calendar months are zero-based, so the month argument below is one less
		// than the calendar month.
		boolean tag = false;
		Date serverBuildDate = getServerBuildDate();
		if(serverBuildDate!=null){
			Calendar calendar = Calendar.getInstance();
			calendar.set(2010, 6, 21, 0, 0);
			tag = !serverBuildDate.before( calendar.getTime() );
		}
		return tag;
	}
	
	public static boolean isInternationalEdition() {
		boolean isInternationalEd = false;
		try {
			isInternationalEd = Boolean.valueOf( getConfigInfo( "INTERNATIONAL_EDITION" ) );
		}catch( Exception E ) {
			isInternationalEd = false;
		}
		return isInternationalEd;
	}
	
	public static boolean isMultipleInstance() {
		boolean isMultipleInstance = false;
		try {
			isMultipleInstance = Boolean.valueOf( getConfigInfo( "MULTIPLE_INSTANCE_EDITION" ) );
		}catch( Exception E ) {
			isMultipleInstance = false;
		}
		return isMultipleInstance;
	}
	
	public static String[] getExistDBData( String[] dbfiles , boolean fileSeparatorIsDirectorySeparator ) {
		// When the setup creates the sample database the input comes back unchanged. Otherwise
		// seven fixed relative paths are added after the given ones, with backslash or slash
		// separators chosen by the flag, e.g. two input names give a nine-entry array with the
		// fixed paths at indexes 2 to 8; null or empty input gives just the seven.
		if( isSetupCreateDBData() )	return dbfiles;
		if( dbfiles == null || dbfiles.length == 0 ) {
			String[] rawDbFiles = new String[7];
			if( fileSeparatorIsDirectorySeparator ) {
				rawDbFiles[0] = "admin\\log.out";							
				rawDbFiles[1] = "admin\\OSRDB.ctrl";
				rawDbFiles[2] = "admin\\system.conf";
				rawDbFiles[3] = "arch\\*";
				rawDbFiles[4] = "log\\*";							
				rawDbFiles[5] = "odbs\\OSRDB\\*";
				rawDbFiles[6] = "bin\\stderr.txt";
			} else {
				rawDbFiles[0] = "admin/log.out";							
				rawDbFiles[1] = "admin/OSRDB.ctrl";
				rawDbFiles[2] = "admin/system.conf";
				rawDbFiles[3] = "arch/*";
				rawDbFiles[4] = "log/*";							
				rawDbFiles[5] = "odbs/OSRDB/*";
				rawDbFiles[6] = "bin/stderr.txt";
			}
			return rawDbFiles;
		} else {
			String[] rawDbFiles = new String[dbfiles.length+7];
			for( int k = 0 ; k < dbfiles.length ; k++ ) {
				rawDbFiles[k] = dbfiles[k];
			}
			if(fileSeparatorIsDirectorySeparator){
				rawDbFiles[rawDbFiles.length-7] = "admin\\log.out";							
				rawDbFiles[rawDbFiles.length-6] = "admin\\OSRDB.ctrl";
				rawDbFiles[rawDbFiles.length-5] = "admin\\system.conf";
				rawDbFiles[rawDbFiles.length-4] = "arch\\*";
				rawDbFiles[rawDbFiles.length-3] = "log\\*";							
				rawDbFiles[rawDbFiles.length-2] = "odbs\\OSRDB\\*";
				rawDbFiles[rawDbFiles.length-1] = "bin\\stderr.txt";
			}else{
				rawDbFiles[rawDbFiles.length-7] = "admin/log.out";							
				rawDbFiles[rawDbFiles.length-6] = "admin/OSRDB.ctrl";
				rawDbFiles[rawDbFiles.length-5] = "admin/system.conf";
				rawDbFiles[rawDbFiles.length-4] = "arch/*";
				rawDbFiles[rawDbFiles.length-3] = "log/*";							
				rawDbFiles[rawDbFiles.length-2] = "odbs/OSRDB/*";
				rawDbFiles[rawDbFiles.length-1] = "bin/stderr.txt";
			}
			return rawDbFiles;
		}
	}
	
	public static void modifySystemConf( String setupPath ){
		// Rewrites admin/system.conf from scratch: a section header line, then the control file
		// path and the conf path under setupPath. Any I/O error is only logged.
		if( isSetupCreateDBData() )	return;
		File systemConf = new File( setupPath + "/admin/system.conf" );
		try {
			PrintStream ps = new PrintStream( new FileOutputStream( systemConf , false ) );
			ps.println( "[OSRDB]" );
			ps.println( setupPath + "/admin/OSRDB.ctrl" );// 根据安装路径设置
			ps.println( setupPath + "/admin/oscar.conf" );
			ps.close();
		} 
		catch( Exception E ) {
			UniverOptionPane.printDebugMessage( E );
		}
	}
	
	public static void modifyOsrdbCtrl( String setupPath ){
		if( isSetupCreateDBData() )	return;
		// Starts the server executable from setupPath/bin with the eight entries as its argument
		// vector, the first being the program, and blocks until it exits; the rename statements
		// point the data and log files at setupPath/odbs/OSRDB. Exceptions and Errors are only
		// logged.
		File OSRDB_ctrl = new File( setupPath + "/admin/OSRDB.ctrl" );
		try {
			Process pr = null;
			String[] commandStr = new String[8];
			// 用于随安装程序的一起执行的操作
			commandStr[0] = setupPath + "/bin/oscar.exe";// 输入启动oscar.exe
			commandStr[1] = "startup mount";// 命令解释阶段
			commandStr[2] = "ALTER DATABASE RENAME FILE 'C:/oscar/odbs/OSRDB/OSRDB01.dbf' TO '" + setupPath + "/odbs/OSRDB/OSRDB01.dbf'";
			commandStr[3] = "ALTER DATABASE RENAME FILE 'C:/oscar/odbs/OSRDB/OSRDBaux01.dbf' TO '" + setupPath + "/odbs/OSRDB/OSRDBaux01.dbf'";
			commandStr[4] = "ALTER DATABASE RENAME FILE 'C:/oscar/odbs/OSRDB/OSRDB01.log' TO '" + setupPath + "/odbs/OSRDB/OSRDB01.log'";
			commandStr[5] = "ALTER DATABASE RENAME FILE 'C:/oscar/odbs/OSRDB/OSRDB02.log' TO '" + setupPath + "/odbs/OSRDB/OSRDB02.log'";
			commandStr[6] = "ALTER DATABASE RENAME FILE 'C:/oscar/odbs/OSRDB/OSRDB03.log' TO '" + setupPath + "/odbs/OSRDB/OSRDB03.log'";
			commandStr[7] = "exit";
			pr = Runtime.getRuntime().exec( commandStr );
			pr.waitFor();
		}
		catch( Exception E ) {
			UniverOptionPane.printDebugMessage( E );
		}
		catch( Error E ) {
			UniverOptionPane.printDebugMessage( E );
		}
	}

	// 通过oscaragent修改OSRDB.ctrl文件中的路径
	public static void modifyOsrdbCtrl_V2( String setupPath ){
		// Runs the agent program with -e, -f, -p and -a options naming the install root, the
		// control file, the data folder and the archive folder, through exec with bin as the
		// working directory; its exit code and output land in the static exitValue and
		// exitMessage.
		if( isSetupCreateDBData() )	return;
		try {
			String[] commandStr = new String[9];
			// 用于随安装程序的一起执行的操作
			commandStr[0] = setupPath + "/bin/oscaragent.exe";// 启动oscaragent.exe
			commandStr[1] = "-e";
			commandStr[2] = setupPath;
			commandStr[3] = "-f";
			commandStr[4] = setupPath + "/admin/osrdb.ctrl";
			commandStr[5] = "-p";
			commandStr[6] = setupPath + "/odbs/OSRDB";
			commandStr[7] = "-a";
			commandStr[8] = setupPath + "/arch";
			LoginConnection.exec( commandStr , setupPath+"/bin" );
		}
		catch( Exception E ) {
			UniverOptionPane.printDebugMessage( E );
		}
		catch( Error E ) {
			UniverOptionPane.printDebugMessage( E );
		}
	}
	
	public static void exec( String command , String dir ) {
		// Runs one command line in dir, then stores the exit code and the captured stdout in the
		// static exitValue and exitMessage, decoding the bytes with the platform default charset.
		runner = new OscarRunner();
		runner.setStorageEnabled( true );
		runner.setDirectory( new File( dir ) );
		UniverOptionPane.println( "runner : " + command);
		runner.run( command );
		exitValue = runner.getExitCode();
		exitMessage = new String( runner.getRawStdout() );
		runner = null;
	}
	
	public static int exec( String[] command , String dir ) {
		// Same as the single-string form for an argument vector, also logging the command, exit
		// code and output, and returning the exit code.
		runner = new OscarRunner();
		runner.setStorageEnabled( true );
		runner.setDirectory( new File( dir ) );
		UniverOptionPane.print( "runner : " );
		if( command != null ) {
			for( int i = 0 ; i < command.length ; i++ ) {
				UniverOptionPane.print( " " + command[i] );
			}
		}
		UniverOptionPane.println();
		runner.run( command );
		exitValue = runner.getExitCode();
		exitMessage = new String( runner.getRawStdout() );
		runner = null;
		UniverOptionPane.println( "\nexitValue : " + exitValue );
		UniverOptionPane.println( "exitMessage : " + exitMessage );
		return exitValue;
	}

	// **************************一些初始化方法信息**************************
	// 系统初始化
	private static void initAppConfig() {
		// 初始化语言映射表
		initLangMap();
		// 初始化默认路径
		initDefaultPaths();
		// 加载默认配置信息
		loadDefaultConfigInfo();
		// 加载安装信息
		try {
			// Order matters: the language map and paths come first because the loaders use them,
			// and info.ini is read before config.xml, so a key set in both keeps the config.xml
			// value in configProps. The image and HTML pools are chosen by the language just
			// loaded. Each loader's failure is printed and skipped, leaving the defaults in force.
			loadInfoFile();
		} catch( Exception e ) {
			System.out.println( "System configuration failed to initialize: " + e.getMessage() );
		}
		// 加载配置信息
		try {
			loadConfigInfo();
		} catch( Exception e ) {
			System.out.println( "System configuration failed to initialize: " + e.getMessage() );
		}
		// 加载图片信息
		try {
			loadImages();
		} catch( Exception e ) {
			System.out.println( "System configuration failed to initialize: " + e.getMessage() );
		}
		// 加载HTML信息
		try {
			loadHtmls();
		} catch( Exception e ) {
			System.out.println( "System configuration failed to initialize: " + e.getMessage() );
		}
		
		// 初始化默认国际化语言
		UniverLanguage.initDefaultLocale( getLanguage() );
		// 打印系统路径，配置路径，系统配置，国际化信息
		UniverOptionPane.consolePrintln( "The home path is \"" + getInstallHomePath() + "\"" );
		// getInstallHomePath runs again for this line and may print jar paths while searching.
		UniverOptionPane.consolePrintln( "The resources path is \"" + resourcesPath + "\"" );
		UniverOptionPane.consolePrintln( "System configuration successfully initialized, language is " + getLanguageStr() + "!" );
	}

	// 初始化语言映射表
	private static void initLangMap() {
		// default maps to the JVM locale at class load. The puts run in order, so when that locale
		// equals a named one such as en_US, the later put into langToStrMap replaces "default"
		// with the named string.
		strToLangMap.put( "default" , Locale.getDefault() );
		strToLangMap.put( "zh_CN" , Locale.SIMPLIFIED_CHINESE );
		strToLangMap.put( "en" , Locale.ENGLISH );
		strToLangMap.put( "en_GB" , Locale.UK );
		strToLangMap.put( "en_US" , Locale.US );
		langToStrMap.put( Locale.getDefault() , "default" );
		langToStrMap.put( Locale.SIMPLIFIED_CHINESE , "zh_CN" );
		langToStrMap.put( Locale.ENGLISH , "en" );
		langToStrMap.put( Locale.UK , "en_GB" );
		langToStrMap.put( Locale.US , "en_US" );
	}

	// 初始化默认路径
	private static void initDefaultPaths() {
		// Every path hangs off the resources folder; images and html start equal to their defaults
		// and may later be moved by the language pools.
		resourcesPath = getResourcesPath();
		configFilePath = resourcesPath + File.separator + CONFIG_FILE_NAME;
		infoFilePath = resourcesPath + File.separator + INFO_FILE_NAME;
		imagesPath = resourcesPath + File.separator + "images";
		htmlPath = resourcesPath + File.separator + "html";
		defaultImagesPath = resourcesPath + File.separator + "images";
		defaultHtmlPath = resourcesPath + File.separator + "html";
	}

	// 获取资源目录，如果不存在（例如安装之前使用），则退回到bin目录下的资源目录
	private static String getResourcesPath() {
		// Prefers resources under the working directory; when that is not a directory it uses
		// resources in the install home's bin folder, which getInstallHomePath resolves from the
		// working directory, the running jar or an environment variable.
		String tempPath = System.getProperty( "user.dir" ) + File.separator + RESOURCES_FOLDER_NAME;
		if( tempPath == null || tempPath.length() <= 0 || !new File( tempPath ).isDirectory() ) {
			tempPath = getInstallHomePath() + File.separator + "bin" + File.separator + RESOURCES_FOLDER_NAME;
		}
		return tempPath;
	}

	// 加载默认配置信息
	private static void loadDefaultConfigInfo() {
		// Fallback values that getConfigInfo returns whenever neither info.ini nor config.xml
		// supplied the key; keys absent here give null. The language value DEFAULT is not a key of
		// strToLangMap, so getLanguage falls back to the JVM locale, and getLanguageStr matches it
		// ignoring case.
		defaultConfigProps.setProperty( "language" , "DEFAULT" );
		defaultConfigProps.setProperty( "dbmsCompany" , "\u793a\u4f8b\u8f6f\u4ef6\u516c\u53f8" );
		defaultConfigProps.setProperty( "dbmsName" , "\u795e\u821f\u901a\u7528\u6570\u636e\u5e93\u7ba1\u7406\u7cfb\u7edf" );
		defaultConfigProps.setProperty( "dbmsName_abbr" , "\u795e\u901a\u6570\u636e\u5e93" );
		defaultConfigProps.setProperty( "dbmsName_en" , "ShenTong DBMS" );
		defaultConfigProps.setProperty( "dbmsName_en_abbr" , "ShenTong" );
		defaultConfigProps.setProperty( "dbmsVersion" , "7.0" );
		defaultConfigProps.setProperty( "dbmsYear" , "2003-2009" );
		defaultConfigProps.setProperty( "SERVER_MAJOR_VERSION" , "57" );
		defaultConfigProps.setProperty( "SERVER_MINOR_VERSION" , "1" );
		defaultConfigProps.setProperty( "SECURE_SERVER" , "false" );
		// （参数：全文索引）开启全文索引功能
		defaultConfigProps.setProperty( "FULL_TEXT_INDEX" , "true" );
		// （参数：安装之后建库过程中自动创建案例库）开启创建案例库
		defaultConfigProps.setProperty( "SETUP_CREATE_DB_DATA" , "true" );
		// （参数：允许复制案例库）开启复制案例库
		defaultConfigProps.setProperty( "CAN_COPY_DB_DATA" , "true" );
		// （参数：SQL Analyzer可设置Fetch Size）开启设置Fetch Size的功能
		defaultConfigProps.setProperty( "SET_FETCH_SIZE" , "true" );
		// （参数：SQL Analyzer可查看内存占用情况）开启查看内存占用情况
		defaultConfigProps.setProperty( "CAN_VIEW_MEMORY" , "true" );
		// （参数：自动连接）开启自动连接
		defaultConfigProps.setProperty( "AUTO_CONNECT" , "true" );
		// （参数：SQL Analyzer可选择编码方式）关闭选择编码方式
		defaultConfigProps.setProperty( "CAN_CHOOSE_CHARSET" , "false" );
		// （参数：SQL Analyzer可显示SQL执行历史记录）默认为0
		defaultConfigProps.setProperty( "DISPLAY_HISTORY" , "0" );
		// （参数：SQL Analyzer可定制访问列的规则）关闭定制访问列的规则功能
		defaultConfigProps.setProperty( "OPEN_ACCESS_RULE" , "false" );
		// （参数：SQL Analyzer可操作DB Link）关闭DB Link功能
		defaultConfigProps.setProperty( "OPEN_DB_LINK" , "false" );
		// （参数：SQL Analyzer可操作DB Duplicate）关闭DB Duplicate功能
		defaultConfigProps.setProperty( "OPEN_DB_DUPLICATE" , "false" );
		// （参数：国际版）默认不开启
		defaultConfigProps.setProperty( "INTERNATIONAL_EDITION" , "false" );
		// （参数：多实例版）默认不开启
		defaultConfigProps.setProperty( "MULTIPLE_INSTANCE_EDITION" , "false" );
		// （参数：外表操作）开启外表的功能选项
		defaultConfigProps.setProperty( "OPEN_EXTERNAL_TABLE" , "true" );
		// 调试状态
		defaultConfigProps.setProperty( "DEBUG" , "false" );
		// 打印状态
		defaultConfigProps.setProperty( "PRINT" , "false" );
		// 对合格级的支持，默认不创建kstore表
		defaultConfigProps.setProperty( "MERGE_KSTORE" , "false" );
		// 旧存储过程语法兼容
		defaultConfigProps.setProperty( "OLD_PROCEDURE_COMPATIBLE" , "true" );
		// 对目前新策略的兼容性的设置
		defaultConfigProps.setProperty( "OLD_POLICY" , "true" );
		// 对加密存储是否可见（DBA）的界面显示控制
		defaultConfigProps.setProperty( "OEM_SHOW_ENCRYPTED_STORAGE" , "false" );
		// 对auditor_dump功能的显示控制
		defaultConfigProps.setProperty( "AUDITOR_DUMP" , "false" );
		//对本系统是否为军用层面的设置
		defaultConfigProps.setProperty( "MILITARY_USE" , "false" );
		// 在migration层面设置import、export、timer功能
		defaultConfigProps.setProperty( "MIGRATE_IMPORT" , "false" );
		defaultConfigProps.setProperty( "MIGRATE_EXPORT" , "false" );
		defaultConfigProps.setProperty( "MIGRATE_TIMER" , "false" );
		// ===============默认config.xml信息===============
		defaultImageProps.setProperty( "APP_TITLE" , "title.gif" );
		defaultImageProps.setProperty( "APP_HEAD" , "toub_01.gif" );
		defaultImageProps.setProperty( "SPLASH_LOGO" , "logosplash.gif" );
		defaultImageProps.setProperty( "SERIAL" , "serial.gif" );
		defaultImageProps.setProperty( "BACKGROUND" , "background.gif" );
		defaultImageProps.setProperty( "INSTALL" , "install.gif" );
		defaultImageProps.setProperty( "BK_BACKGROUND" , "bk_background.gif" );
		defaultImageProps.setProperty( "BK_TITLE" , "bk_title.gif" );
		defaultImageProps.setProperty( "RS_BACKUPGROUND" , "rs_background.gif" );
		defaultImageProps.setProperty( "LAUNCHER" , "launcher.jpg" );
		defaultImageProps.setProperty( "INTRO" , "Intro.gif" );
		// HTML keys map to paths with forward slashes, relative to the default html folder.
		defaultHtmlProps.setProperty( "DBA_DB_INFO" , "dba/dbintro.html" );
		defaultHtmlProps.setProperty( "DBA_DISTRIBUTE" , "dba/distribute.html" );
		defaultHtmlProps.setProperty( "DBA_SECURITY" , "dba/security.html" );
		defaultHtmlProps.setProperty( "OEM_JOB_SCHEDULE" , "oem/jobschedule.html" );
		defaultHtmlProps.setProperty( "OEM_OEM" , "oem/oem.html" );
		defaultHtmlProps.setProperty( "OEM_HOST" , "oem/oemhost.html" );
		defaultHtmlProps.setProperty( "PM_BUFFER" , "pm/perf_buffer.html" );
		defaultHtmlProps.setProperty( "PM_DEADLOCK" , "pm/perf_deadlock.html" );
		defaultHtmlProps.setProperty( "PM_EXPLAIN" , "pm/perf_explain.html" );
		defaultHtmlProps.setProperty( "PM_HOST" , "pm/perf_host.html" );
		defaultHtmlProps.setProperty( "PM_IO" , "pm/perf_io.html" );
		defaultHtmlProps.setProperty( "PM_MEMORY" , "pm/perf_memory.html" );
		defaultHtmlProps.setProperty( "PM_MONITOR" , "pm/perf_monitor.html" );
		defaultHtmlProps.setProperty( "PM_SESSION" , "pm/perf_session.html" );
		defaultHtmlProps.setProperty( "PM_SQL" , "pm/perf_sql.html" );
		defaultHtmlProps.setProperty( "PM_TOP" , "pm/perf_top.html" );
		defaultHtmlProps.setProperty( "PM_TRACE" , "pm/perf_trace.html" );
		defaultHtmlProps.setProperty( "PM_TRANSLOCK" , "pm/perf_translock.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_SEC" , "sqlAnalyzer/Sec.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_SCHEMA" , "sqlAnalyzer/SecShemaSecure.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_SUB_AUDIT" , "sqlAnalyzer/SecSubAudit.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_SUB_SECURE" , "sqlAnalyzer/SecSubSecure.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_SUB_SYSDBA" , "sqlAnalyzer/SecSubSysdba.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_TAB_AUDIT" , "sqlAnalyzer/SecTabAudit.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_TAB_SECURE" , "sqlAnalyzer/SecTabSecure.html" );
		defaultHtmlProps.setProperty( "SQLANALYZER_STAB_SYSDBA" , "sqlAnalyzer/SecTabSysdba.html" );
		defaultHtmlProps.setProperty( "AUDIT_AUDIT" , "audit/audit.html" );
	}

	// 创建不解析外部实体的SAXReader
	private static SAXReader createSaxReader() throws Exception {
		// setFeature throws when the parser rejects a feature, and that exception ends the
		// caller's load, which initAppConfig then prints.
		SAXReader saxReader = new SAXReader();
		saxReader.setFeature( "http://xml.org/sax/features/external-general-entities" , false );
		saxReader.setFeature( "http://xml.org/sax/features/external-parameter-entities" , false );
		return saxReader;
	}

	// 加载配置信息
	private static void loadConfigInfo() throws Exception {
		// Each item element directly under the root becomes one entry, keyed by its key attribute
		// with its trimmed text as value; a repeated key keeps the last value. A missing file
		// throws, which initAppConfig reports.
		File configFile = new File( configFilePath );
		if( !configFile.exists() ) {
			throw new Exception( "Config file is not exist!" );
		}

		SAXReader saxReader = createSaxReader();
		Document doc = saxReader.read( configFile );
		Element rootElement = doc.getRootElement();
		Iterator iter = rootElement.elementIterator( "item" );
		if( iter != null ) {
			Element item = null;
			String key = null;
			String value = null;
			while( iter.hasNext() ) {
				item = ( Element ) iter.next();
				key = item.attributeValue( "key" );
				value = item.getTextTrim();
				configProps.setProperty( key , value );
			}
		}
	}

	// 加载图片信息
	private static void loadImages() throws Exception {
		// Uses the first pool whose space-separated lang attribute contains the current language
		// string exactly, e.g. lang "zh_CN en" matches zh_CN or en but not en_US. Its dir, slashes
		// turned into the platform separator, is placed under resourcesPath, adding a separator
		// only when dir has no leading one. Its image entries fill imageProps; later pools are
		// ignored, and with no match imagesPath keeps its default.
		File configFile = new File( configFilePath );
		if( !configFile.exists() ) {
			throw new Exception( "Images file is not exist!" );
		}

		SAXReader saxReader = createSaxReader();
		Document doc = saxReader.read( configFile );
		Element rootElement = doc.getRootElement();
		Element iamgepoolElement = rootElement.element( "imagepool" );
		Iterator iter = iamgepoolElement.elementIterator( "pool" );
		if( iter != null ) {
			String lang = getLanguageStr();
			String dir = "";
			Element pool = null;
			Iterator iter2 = null;
			while( iter.hasNext() ) {
				pool = ( Element ) iter.next();
				if( isContained( pool.attributeValue( "lang" ) , " " , lang ) ) {
					dir = convertFileSeperator( pool.attributeValue( "dir" ) );
					// 以资源目录为根拼出图片路径
					if( dir != null ) {
						if( dir.startsWith( File.separator ) ) {
							imagesPath = resourcesPath + dir;
						} else {
							imagesPath = resourcesPath + File.separator + dir;
						}
					}
					iter2 = pool.elementIterator( "image" );
					if( iter2 != null ) {
						Element image = null;
						String key = null;
						String value = null;
						while( iter2.hasNext() ) {
							image = ( Element ) iter2.next();
							key = image.attributeValue( "key" ).trim();
							value = image.attributeValue( "file" ).trim();
							imageProps.setProperty( key , value );
						}
					}
					break;
				}
			}
		}
	}

	// 加载HTML信息
	private static void loadHtmls() throws Exception {
		// Same pool selection as loadImages, applied to the htmlpool to set htmlPath and
		// htmlProps.
		File configFile = new File( configFilePath );
		if( !configFile.exists() ) {
			throw new Exception( "HTML file is not exist!" );
		}

		SAXReader saxReader = createSaxReader();
		Document doc = saxReader.read( configFile );
		Element rootElement = doc.getRootElement();
		Element htmlpoolElement = rootElement.element( "htmlpool" );
		Iterator iter = htmlpoolElement.elementIterator( "pool" );
		if( iter != null ) {
			String lang = getLanguageStr();
			String dir = "";
			Element pool = null;
			Iterator iter2 = null;
			while( iter.hasNext() ) {
				pool = ( Element ) iter.next();
				if( isContained( pool.attributeValue( "lang" ) , " " , lang ) ) {
					iter2 = pool.elementIterator( "html" );
					// 以资源目录为根拼出HTML路径
					dir = convertFileSeperator( pool.attributeValue( "dir" ) );
					if( dir != null ) {
						if( dir.startsWith( File.separator ) ) {
							htmlPath = resourcesPath + dir;
						} else {
							htmlPath = resourcesPath + File.separator + dir;
						}
					}
					if( iter2 != null ) {
						Element html = null;
						String key = null;
						String value = null;
						while( iter2.hasNext() ) {
							html = ( Element ) iter2.next();
							key = html.attributeValue( "key" ).trim();
							value = html.attributeValue( "file" ).trim();
							htmlProps.setProperty( key , value );
						}
					}
					break;
				}
			}
		}
	}

	// 加载安装信息
	private static void loadInfoFile() throws Exception {
		// Copies every key of the General section of info.ini into configProps; this runs before
		// loadConfigInfo, whose items can then replace these values.
		File infoFile = new File( infoFilePath );
		if( !infoFile.exists() ) {
			throw new Exception( "Info file is not exist!" );
		}
		// 常规安装属性段
		String seg = "General";
		Map<String , String> results = null;
		// 取得常规属性
		results = getProfileAttribute( infoFilePath , seg );
		Iterator iter = results.keySet().iterator();
		if( iter != null ) {
			String key = null;
			String value = null;
			while( iter.hasNext() ) {
				key = ( String ) iter.next();
				if( key != null ) {
					value = results.get( key );
					configProps.setProperty( key , value );
				}
			}
		}
	}

	// 读取Profile指定属性的值
	private static Map<String , String> getProfileAttribute( String fileName , String seg ) throws IOException {
		// Reads the file as GB18030 line by line. A section header is a bracketed name without
		// spaces; lines after the matching header and before the next header are read as key=value
		// pairs, both sides trimmed. Text after ';' is dropped as a comment, e.g. "k = v ; note"
		// gives key k and value v.
		Map<String , String> results = new HashMap<String , String>();
		String line = "";
		String newline = "";
		BufferedReader reader = new BufferedReader( new InputStreamReader( new FileInputStream( fileName ) , "GB18030" ) );
		// 当前是不是在所需的段里面
		boolean inTarget = false;
		try {
			while( ( line = reader.readLine() ) != null ) {
				// 去除注释
				newline = line.trim().split( "[;]" )[0];

				Pattern p = null;
				Matcher m = null;
				// 判定分段
				p = Pattern.compile( "\\[\\S*\\]" );
				m = p.matcher( newline );
				if( m.matches() ) {
					// 是否是目标属性段
					p = Pattern.compile( "\\[" + seg + "\\]" );
					m = p.matcher( newline );
					if( m.matches() )
						inTarget = true;
					else
						inTarget = false;
					// 在目标段里面读取属性
				} else if( inTarget && newline.contains( "=" ) ) {
					String temp = newline.trim();
					String[] sp = temp.split( "=" );
					// "k=" gives one part because split drops the trailing empty string, so the
					// value is empty; with more than one '=' the value is everything after the
					// first, e.g. url=a=b gives a=b.
					if( sp.length == 1 ) {
						results.put( sp[0].trim() , "" );
					} else if( sp.length == 2 ) {
						results.put( sp[0].trim() , sp[1].trim() );
					} else if( sp.length > 2 ) {
						String part1 = sp[0].trim();
						String part2 = temp.substring( temp.indexOf( "=" ) + 1 ).trim();
						// 转化字符编码
						results.put( new String( part1.getBytes( "GB18030" ) , "UTF-8" ) , new String( part2.getBytes( "GB18030" ) , "UTF-8" ) );
					}
				}
			}
		} finally {
			if( reader != null ) {
				reader.close();
			}
		}
		return results;
	}

	// 重新设置属性值
	public static void setProfileAttribute( String fileName , String seg , String key , String value ) throws IOException {
		// Rebuilds the whole file in memory and writes it back as GB18030. Inside the target
		// section every line whose key equals key is replaced by key=value, which drops any
		// trailing comment on it; other lines are kept as read. When no line matched, a new
		// section header and the line are appended at the end of the file.
		String line = "";
		String newline = "";
		String target = "";
		// 转化字符编码
		target = new String( key.getBytes( "UTF-8" ) , "GB18030" ) + "=" + new String( value.getBytes( "UTF-8" ) , "GB18030" );
		StringBuffer sb = new StringBuffer();

		BufferedReader reader = new BufferedReader( new InputStreamReader( new FileInputStream( fileName ) , "GB18030" ) );
		boolean hasAttr = false;
		boolean inTarget = false;
		try {
			while( ( line = reader.readLine() ) != null ) {
				// 去除注释
				newline = line.trim().split( "[;]" )[0];

				Pattern p = null;
				Matcher m = null;
				// 判定分段
				p = Pattern.compile( "\\[\\S*\\]" );
				m = p.matcher( newline );
				if( m.matches() ) {
					// 是否是目标属性段
					p = Pattern.compile( "\\[" + seg + "\\]" );
					m = p.matcher( newline );
					if( m.matches() )
						inTarget = true;
					else
						inTarget = false;
					sb.append( line + "\n" );
				} else if( inTarget && newline.contains( "=" ) ) {
					String t = newline.trim().split( "=" )[0].trim();
					if( t.equals( key ) ) {
						line = target;
						hasAttr = true;
					}
					sb.append( line + "\n" );
				} else {
					sb.append( line + "\n" );
				}
			}
			if( !hasAttr ) {
				sb.append( "[" + new String( seg.getBytes( "UTF-8" ) , "GB18030" ) + "]\n" );
				sb.append( target + "\n" );
			}
		} finally {
			if( reader != null ) {
				reader.close();
			}
		}
		// 写入到文件
		OutputStreamWriter writer = new OutputStreamWriter( new FileOutputStream( fileName ) , "GB18030" );
		try {
			writer.write( sb.toString() );
		} finally {
			if( writer != null ) {
				writer.close();
			}
		}
	}

	// 获取当前操作系统的文件分隔符,替换其他的文件分隔符
	private static String convertFileSeperator( String path ) {
		// Only forward slashes are converted; null and empty pass through.
		if( path != null && path.length() > 0 ) {
			path = path.replace( '/' , File.separatorChar );
		}
		return path;
	}

	// 字符串中是否包含指定多个字符串中的某一个
	private static boolean isContained( String contents , String seperator , String comparison ) {
		// seperator is a regex for String.split; a match needs one part exactly equal,
		// case-sensitive, to comparison.
		if( contents != null && contents.length() > 0 ) {
			String[] temp = contents.split( seperator );
			if( temp != null && temp.length > 0 ) {
				for( String item : temp ) {
					if( item.equals( comparison ) ) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// **************************获取一些信息的方法放在最后，便于查找**************************
	// 获取配置信息值
	public static String getConfigInfo( String key ) {
		// Loaded values win over built-in defaults; null when neither has the key.
		String value = configProps.getProperty( key );
		if( value == null ) {
			value = defaultConfigProps.getProperty( key );
		}
		return value;
	}
	
	public static boolean getConfigInfoB( String key ) {
		// Generic form of the boolean getters: true only for the text true, ignoring case.
		boolean value = false;
		try {
			value = Boolean.valueOf( getConfigInfo( key ) );
		}catch( Exception E ) {
			value = false;
		}
		return value;
	}

	// 获取配置语言信息
	public static Locale getLanguage() {
		// Strings not in strToLangMap fall back to the JVM default locale.
		String lang = getConfigInfo( "language" );
		Locale locale = strToLangMap.get( lang );
		if( locale == null ) {
			return Locale.getDefault();
		}
		return locale;
	}

	// 获取配置语言对应的字符串
	public static String getLanguageStr() {
		// Returns the configured string as is, or the JVM default locale's text, such as zh_CN,
		// for null or any case of default; the pool lookups compare against this string.
		String lang = getConfigInfo( "language" );
		if( lang == null || "default".equalsIgnoreCase( lang ) ) {
			return Locale.getDefault().toString();
		}
		return lang;
	}

	// 获取图片信息
	public static ImageIcon getImage( String imageKey ) {
		// Tries the pool-selected file under imagesPath first; when that is not a file, including
		// when the key is missing and the name becomes the text null, it switches to the default
		// folder and default name without checking them again.
		ImageIcon icon = null;
		String imageFile = convertFileSeperator( imageProps.getProperty( imageKey ) );
		String imagePath = imagesPath + File.separator + imageFile;
		if( !new File( imagePath ).isFile() ) {
			UniverOptionPane.println( "Loading the picture failure: " + imagePath );
			imageFile = convertFileSeperator( defaultImageProps.getProperty( imageKey ) );
			imagePath = defaultImagesPath + File.separator + imageFile;
		}
		icon = new ImageIcon( imagePath );
		return icon;
	}

	// 获取图片路径
	public static String getImageFilePath( String imageKey ) {
		// Same fallback as getImage, returning the path instead of an icon.
		String imageFile = convertFileSeperator( imageProps.getProperty( imageKey ) );
		String imagePath = imagesPath + File.separator + imageFile;
		if( !new File( imagePath ).isFile() ) {
			UniverOptionPane.println( "Loading the picture failure: " + imagePath );
			imageFile = convertFileSeperator( defaultImageProps.getProperty( imageKey ) );
			imagePath = defaultImagesPath + File.separator + imageFile;
		}
		return imagePath;
	}

	// 获取HTML路径
	public static String getHtmlFilePath( String htmlKey ) {
		// Same fallback rule for HTML files, returning the path.
		String htmlFile = convertFileSeperator( htmlProps.getProperty( htmlKey ) );
		String htmlPath = LoginConnection.htmlPath + File.separator + htmlFile;
		if( !new File( htmlPath ).isFile() ) {
			UniverOptionPane.println( "Loading the html file failure: " + htmlPath );
			htmlFile = defaultHtmlProps.getProperty( htmlKey );
			htmlPath = defaultHtmlPath + File.separator + htmlFile;
		}
		return htmlPath;
	}

	// 获取HTML网页
	public static URL getHtmlUrl( String htmlKey ) {
		URL url = null;
		String htmlFile = convertFileSeperator( htmlProps.getProperty( htmlKey ) );
		String htmlPath = LoginConnection.htmlPath + File.separator + htmlFile;
		if( !new File( htmlPath ).isFile() ) {
			UniverOptionPane.println( "Loading the html failure: " + htmlPath );
			htmlFile = convertFileSeperator( defaultHtmlProps.getProperty( htmlKey ) );
			htmlPath = defaultHtmlPath + File.separator + htmlFile;
		}
		try {
			url = new URL( "file:///" + htmlPath );
		} catch( Exception e ) {}
		return url;
	}
	
	// 获取安装根路径
	public static String getInstallHomePath(){
		//第一种方式：根据当前工作目录得到安装路径
		String envionmentPath = System.getProperty( "user.dir" );
		// Tries in order: a working directory ending in \., giving the parent of its bin folder; a
		// working directory whose name ends in bin, e.g. /x/bin gives /x; the running jar inside a
		// lib folder inside a bin folder; and finally the SZ_OSCAR_HOME environment variable,
		// which may be null. A failing check falls through to the next way.
		if( envionmentPath.endsWith( "\\." ) ) {
			File curFile = new File( envionmentPath );
			File binFile = curFile.getParentFile();
			if( binFile.isDirectory() ) {
				String binPath = binFile.getParent();
				return binPath;
			}
		}
		else if( envionmentPath.toLowerCase().endsWith( "bin" ) ) {
			File binFile = new File( envionmentPath );
			if( binFile.isDirectory() ) {
				String binPath = binFile.getParent();
				return binPath;
			}
		}
		//第二种方式：根据当前jar文件所在的bin/lib目录判断
		File jarFile = OsUtil.getCurrentJarFile();
		// Prints the jar path and the candidate bin path while checking.
		if( jarFile.getName().toLowerCase().endsWith( ".jar" ) ) {
			System.out.println(jarFile.getAbsolutePath());
			File libDir = jarFile.getParentFile();
			if( libDir.getName().toLowerCase().endsWith( "lib" ) ) {
				File binDir = libDir.getParentFile();
				System.out.println(binDir.getAbsolutePath());
				if( binDir.getName().toLowerCase().endsWith( "bin" ) ) {
					String binPath = binDir.getParent();
					return binPath;
				}
			}
		}
		//第三种方式：读取环境变量SZ_OSCAR_HOME
		String var = ( String ) OsUtil.getEnvionmentVariables().get( "SZ_OSCAR_HOME" );
		return var;
	}
	
	// 更换系统使用语言
	public static void chageLanaguage(String installPath, Locale locale) throws Exception{
		// Writes the locale's string to the language key of the General section of info.ini under
		// installPath/bin/resources, then swaps the error message files; a locale missing from
		// langToStrMap changes nothing, and an I/O error is rethrown wrapped in an Exception.
		String infoFilePath = installPath + File.separator +"bin"+ File.separator + RESOURCES_FOLDER_NAME + File.separator + INFO_FILE_NAME;
		String seg = "General";
		String key = "language";
		String value = langToStrMap.get( locale );
		if(value != null){
			try {
				setProfileAttribute( infoFilePath, seg, key, value);
				changeErrorMessageName( installPath, locale );
				UniverOptionPane.println( "Chage language to "+ value );
			}
			catch( IOException e ) {
				throw new Exception( "Chage language failure!", e );
			}
		}
	}
	
	private static void changeErrorMessageName(String installPath, Locale locale) throws Exception {
		// errormessage.txt is the active file. For zh or zh_CN the active file is renamed to the
		// -en name and the -zh file becomes active; for any other locale the reverse happens.
		// Nothing moves unless both the active file and the incoming one exist.
		String fileName = "errormessage.txt";
		String zhFilename = "errormessage-zh.txt";
		String enFilename = "errormessage-en.txt";
		String filePath = installPath + File.separator +"admin"+ File.separator;
		File file = new File( filePath+fileName );
		File zhFile = new File( filePath+zhFilename );
		File enFile = new File( filePath+enFilename );
		if( Locale.CHINESE.equals( locale ) || Locale.CHINA.equals( locale ) ) {
			if( file.exists() && zhFile.exists() ) {
				file.renameTo( enFile );
				zhFile.renameTo( new File( filePath+fileName ) );
			}
		} else {
			if( file.exists() && enFile.exists() ){
				file.renameTo( zhFile );
				enFile.renameTo( new File( filePath+fileName ) );
			}
		}
	}

	// 获取安装时配置的语言
	public static Locale getInstalledLanguage(String installPath) {
		// Reads language from the install's info.ini; a missing file or read error keeps the JVM
		// default, and a string not in strToLangMap gives null.
		Locale lang = Locale.getDefault();
		String infoFilePath = installPath + File.separator +"bin"+ File.separator + RESOURCES_FOLDER_NAME + File.separator + INFO_FILE_NAME;
		String seg = "General";
		Map<String , String> results = null;
		try {
			results = getProfileAttribute( infoFilePath , seg );
			String strlang = results.get( "language" );
			if(strlang != null){
				lang = strToLangMap.get( strlang );
			}
		}
		catch( IOException e ) {}
		return lang;

	}

	public String getConnectWarnMsg() {
		return connectWarnMsg;
	}

	public static void main( String[] args ) {
	}
}
