/*
 * Holds the settings for one database login: host, port, database, charset, login type with its
 * credential (password, fingerprint bytes or radius value), SSL and wallet settings, certificate
 * and key paths, and an alias. Instances come from the constructors, from a properties file
 * through getInstance, or from the system clipboard as a serialized object. equals and hashCode
 * identify a login by server, port and database alone, so entries that differ only in user or
 * credentials compare equal. Being Serializable lets sysCutCopy and sysCutPaste carry a whole
 * instance through the clipboard.
 */
package com.fenvevo.anywhere;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Properties;

/**
 * 登录信息.
 */
public class LoginRegister implements Serializable {
	/**
	 * Values for loginType. getLoginName maps 1 to 4 to LoginDialog labels and returns null for 0
	 * or any other value.
	 */
	public static final int LOGINTYPE_NONE = 0;//0代表没有任何登录方式；
	public static final int LOGINTYPE_PASSWORD = 1;
	public static final int LOGINTYPE_OS = 2;//OS验证
	public static final int LOGINTYPE_FINGERPRINT = 3;//FingerPrint验证
	public static final int LOGINTYPE_RADIUS = 4;//Radius验证
	public static final int EXTNLTYPE_NONE = 0;
	public static final int EXTNLTYPE_SSL = 1;
	/**
	 * Alias, "" unless set by an alias constructor or setAnotherName. The copy constructor does
	 * not assign it, so a copy starts with "".
	 */
	private String anotherName=""; //对象别名
	private String server = null;
	private String port = null;
	private String database = null;
	private String dbcharset = null;
	private int loginType = LOGINTYPE_NONE;
	private String username = null;
	private String password = null;
	private byte[] fingerprint = null;//fingerprint验证
	private String radiuspd = null;//radius验证
	private int extnlType = EXTNLTYPE_NONE;
	private boolean isWallet = false;
	private String walletPath=null;
	private String walletPass=null;
	private String usercert=null;
	private String userkey=null;
	private String userkeypwd=null;
	private String cacert=null;
	/**
	 * Field-by-field copy through the getters. The fingerprint array reference is assigned, not
	 * cloned, so both objects share one array.
	 */
	public LoginRegister(LoginRegister copy_lr){
		this.server = copy_lr.getServer();
		this.port = copy_lr.getPort();
		this.database = copy_lr.getDatabase();
		this.dbcharset = copy_lr.getDbcharset();
		this.loginType = copy_lr.getLoginType();
		this.username = copy_lr.getUsername();
		this.password = copy_lr.getPassword();
		this.fingerprint = copy_lr.getFingerprint();
		this.radiuspd = copy_lr.getRadiuspd();
		this.extnlType = copy_lr.getExtnlType();
		this.isWallet = copy_lr.isWallet();
		this.walletPath=copy_lr.getWalletPath();
		this.walletPass=copy_lr.getWalletPass();
		this.usercert=copy_lr.getUsercert();
		this.userkey=copy_lr.getUserkey();
		this.userkeypwd=copy_lr.getUserkeypwd();
		this.cacert=copy_lr.getCacert();
	}

	public LoginRegister(String server,
	        String port,
	        String database,
	        String dbcharset,
	        int loginType,
	        String username,
	        String password,
	        byte[] fingerprint,
	        String radiuspd,
	        int extnlType,
	        boolean isWallet,
	        String walletPath,
	        String walletPass,
	        String usercert,
	        String userkey,
	        String userkeypwd,
	        String cacert) {
		this.server = server;
		this.port = port;
		this.database = database;
		this.dbcharset = dbcharset;
		this.loginType = loginType;
		this.username = username;
		this.password = password;
		this.fingerprint = fingerprint;
		this.radiuspd = radiuspd;
		this.extnlType = extnlType;
		this.isWallet=isWallet;
		this.walletPath=walletPath;
		this.walletPass=walletPass;
		this.usercert=usercert;
		this.userkey=userkey;
		this.userkeypwd=userkeypwd;
		this.cacert=cacert;
	}
	//带对象别名
	public LoginRegister(String server,
	        String port,
	        String database,
	        String dbcharset,
	        int loginType,
	        String username,
	        String password,
	        byte[] fingerprint,
	        String radiuspd,
	        int extnlType,
	        boolean isWallet,
	        String walletPath,
	        String walletPass,
	        String usercert,
	        String userkey,
	        String userkeypwd,
	        String cacert,
	        String anotherName) {
		this.anotherName=anotherName;
		this.server = server;
		this.port = port;
		this.database = database;
		this.dbcharset = dbcharset;
		this.loginType = loginType;
		this.username = username;
		this.password = password;
		this.fingerprint = fingerprint;
		this.radiuspd = radiuspd;
		this.extnlType = extnlType;
		this.isWallet=isWallet;
		this.walletPath=walletPath;
		this.walletPass=walletPass;
		this.usercert=usercert;
		this.userkey=userkey;
		this.userkeypwd=userkeypwd;
		this.cacert=cacert;
	}
	/**
	 * Empty login: all strings and the fingerprint are null, both types are NONE, and wallet is
	 * off.
	 */
	public LoginRegister() {
		this(
		    null,
			null,
			null,
			null,
			LOGINTYPE_NONE,
			null,
			null,
			null,
			null,
			EXTNLTYPE_NONE,
			false,
			null,
			null,
			null,
			null,
			null,
			null
		);
	}

	/**
	 * Host, database and user only; no credential, so the login type stays NONE.
	 */
	public LoginRegister(String server, String port, String database, String username){
		this(
		    server,
			port,
			database,
			null,
			LOGINTYPE_NONE,
			username,
			null,
			null,
			null,
			EXTNLTYPE_NONE,
			false,
			null,
			null,
			null,
			null,
			null,
			null
		);
	}
	/**
	 * Same as the four-argument constructor, but also sets the alias.
	 */
	public LoginRegister(String server, String port, String database, String username,boolean test,String anotherName){
		this(
		    server,
			port,
			database,
			null,
			LOGINTYPE_NONE,
			username,
			null,
			null,
			null,
			EXTNLTYPE_NONE,
			false,
			null,
			null,
			null,
			null,
			null,
			null,
			anotherName
		);
	}
	/**
	 * Supplying a password sets the login type to LOGINTYPE_PASSWORD; the other options stay
	 * empty.
	 */
	public LoginRegister(String server, String port, String database, String username, String password){
		this(
		    server,
			port,
			database,
			null,
			LOGINTYPE_PASSWORD,
			username,
			password,
			null,
			null,
			EXTNLTYPE_NONE,
			false,
			null,
			null,
			null,
			null,
			null,
			null
		);
	}
    /**
     * 从属性文件读取登录信息.
     * @param file LoginRegister文件名
     */
	public static LoginRegister getInstance(String file) {
		// Reads five keys from a properties file; a missing key becomes null. Any read or parse
		// error is printed and null is returned, so callers must handle null.
		try {
			FileInputStream in = new FileInputStream(file);
			Properties p = new Properties();
			try {
				p.load(in);
			} finally {
				// Closes the stream even when load throws.
				in.close();
			}

			String server = p.getProperty("server");
			String port = p.getProperty("port");
			String database = p.getProperty("database");
			String username = p.getProperty("username");
			String password = p.getProperty("password");
			return new LoginRegister(server, port, database, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	//系统认证
	public LoginRegister(String server, String port, String database, String username, String password,boolean isOSVerify){
		// Builds a password login first, then replaces the type: OS when isOSVerify is true,
		// PASSWORD otherwise.
		this(
			server,
			port,
			database,
			username,
			password
		);
		if(isOSVerify){
			this.loginType = LoginRegister.LOGINTYPE_OS;
		}else{
			this.loginType = LoginRegister.LOGINTYPE_PASSWORD;
		}
	}

	/**
	 * Shows only the host, so list entries for the same server on different ports or databases
	 * look alike; it is null when no server is set.
	 */
	public String toString() {
		return getServer();
	}
	/**
	 * 获取连接地址.（服务器主机）
	 */
	public String getServer() {
		return server;
	}
	/**
	 * 获取连接地址.（服务器端口）
	 */
	public String getPort() {
		return port;
	}
	/**
	 * 获取连接地址.（数据库）
	 */
	public String getDatabase() {
		return database;
	}
	/**
	 * 获取数据库编码.
	 */
	public String getDbcharset() {
		return dbcharset;
	}
	/**
	 * 获取连接地址.
	 */
	public String getUrl() {
		// Example: server "db1", port "1234", database "main" give "db1:1234/main"; a null part
		// appears as "null".
		return getServer() + ":" + getPort() + "/" + getDatabase();
	}
	/**
	 * 登录类型.
	 */
	public int getLoginType() {
		return loginType;
	}
	/**
	 * 登录方式.
	 */
	public String getLoginName() {
		// Maps the login type to the display label held by LoginDialog. NONE and unknown values
		// give null.
		if (loginType == LOGINTYPE_PASSWORD) {
			return LoginDialog.strPW;
		} else if (loginType == LOGINTYPE_OS) {
			return LoginDialog.strOS;
		} else if (loginType == LOGINTYPE_FINGERPRINT) {
			return LoginDialog.strFP;
		} else if (loginType == LOGINTYPE_RADIUS) {
			return LoginDialog.strRD;
		}
		return null;
	}
	/**
	 * 系统认证
	 */
	public boolean isOSVerify(){
		if(loginType == LOGINTYPE_OS)
			return true;
		else
			return false;
	}

	/**
	 * 指纹验证
	 */
	public boolean isFPVerify(){
		if(loginType == LOGINTYPE_FINGERPRINT)
			return true;
		else
			return false;
	}

	/**
	 * 用户名.
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * 密码.
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * 指纹.
	 */
	public byte[] getFingerprint(){
		return fingerprint;
	}
	/**
	 * radius密码.
	 */
	public String getRadiuspd(){
		return radiuspd;
	}
	/**
	 * 连接类型.
	 */
	public int getExtnlType() {
		return extnlType;
	}
	public boolean isWallet(){
		return this.isWallet;
	}
	public String getWalletPath(){
		return this.walletPath;
	}
	public String getWalletPass(){
		return this.walletPass;
	}
	public String getUsercert() {
		return usercert;
	}
	public String getUserkey() {
		return userkey;
	}
	public String getUserkeypwd() {
		return userkeypwd;
	}
	public String getCacert() {
		return cacert;
	}
	public void setServer(String server){
		this.server=server;
	}
	public void setPort(String port){
		this.port=port;
	}
	public void setDatabase(String database){
		this.database=database;
	}
	public void setDbcharset(String dbcharset){
		this.dbcharset=dbcharset;
	}
	public void setUsername(String username){
		this.username=username;
	}
	public void setPassword(String password){
		this.password=password;
	}
	public void setFingerprint(byte[] fingerprint){
		this.fingerprint=fingerprint;
	}
	/**
	 * Sets the radius value that getRadiuspd returns.
	 */
	public void setRdiuspd(String radiuspd){
		this.radiuspd=radiuspd;
	}
	public String getAnotherName() {
		return anotherName;
	}

	public void setAnotherName(String anotherName) {
		this.anotherName = anotherName;
	}
	public int hashCode() {
		// Combines database, port and server, the fields equals compares, in that order, with 31 as
		// the multiplier. A null field adds 0; database and server count in upper case, and
		// localhost and 127.0.0.* all add 0, as equals takes them for one server.
		final int PRIME = 31;
		// Worked case: with database, port and server all null, the result is 31*(31*(31*1+0)+0)+0
		// = 29791.
		int result = 1;
		result = PRIME * result + ((database == null) ? 0 : database.toUpperCase(Locale.ROOT).hashCode());
		result = PRIME * result + ((port == null) ? 0 : port.hashCode());
		result = PRIME * result + ((server == null || server.equalsIgnoreCase("localhost") || server.startsWith("127.0.0.")) ? 0 : server.toUpperCase(Locale.ROOT).hashCode());
		return result;
	}
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof LoginRegister))
            return false;
        LoginRegister final_obj = (LoginRegister)obj;
        return (
               server == final_obj.server
            || server != null && final_obj.server != null && (
               server.equalsIgnoreCase(final_obj.server)
            || (server.equalsIgnoreCase("localhost") && final_obj.server.startsWith("127.0.0."))
            || (server.startsWith("127.0.0.") && final_obj.server.equalsIgnoreCase("localhost"))
            || (server.startsWith("127.0.0.") && final_obj.server.startsWith("127.0.0."))
            )
        )
        && (port == null ? final_obj.port == null : port.equals(final_obj.port))
        && (database == null ? final_obj.database == null : database.equalsIgnoreCase(final_obj.database));
    }
    /**
     * 将登录信息放置到本地剪贴板.
     */
    public static void sysCutCopy(LoginRegister lr){
		// Wraps lr in a UniverTransferable; the null owner means no callback when other contents
		// replace it.
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		// 利用Transferable 实现copy
		clip.setContents(new UniverTransferable(lr), null);
    }
    /**
     * 从本地剪贴板粘贴登录信息.
     */
    public static LoginRegister sysCutPaste(){
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		if (t == null) return null;
		try {
			// Only clipboard contents offering the serialized LoginRegister flavor are read.
			// Anything else, or any error, gives null.
			DataFlavor lrFlavor = new DataFlavor("application/x-java-serialized-object;class=com.fenvevo.anywhere.LoginRegister");
			if(!t.isDataFlavorSupported(lrFlavor)) return null;
			LoginRegister lr = (LoginRegister) t.getTransferData(lrFlavor);
			return lr;
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
			return null;
		}
    }

    /**
     * Manual test: loads DBConfiger.txt from the working directory, then connects and releases
     * once.
     */
    public static void main(String[] args){
        LoginRegister lr = LoginRegister.getInstance("DBConfiger.txt");
        LoginConnection c = new LoginConnection(lr);
        c.setP(new Properties());
        c.setWhich("lr test");
        c.connect();
        c.release();
	}
}
