/*
 * Models one audit setting of a user, a statement name plus a mode, and turns settings into audit
 * or noaudit commands run through LoginConnection. reaudit_from_USER_NAME replaces a user's
 * settings in two steps. First noaudit_from_USER_NAME reads the current rows with
 * get_all_from_USER_NAME and cancels each one, then audit issues one command per new setting. Both
 * command builders share get_whenever, so a mode maps to the same suffix either way. The
 * no-argument constructor and the setters let callers assemble new settings to pass to audit.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 用户审计配置视图
 *
 */
public class V_SYS_USRAUDCONF extends OscarConstructor
{
	// 数据库中的配置编号
	private String CONFID = null;
	
	// 用户名称
	private String USER_NAME = null;
	
	// 语句名称
	private String STMT_NAME = null;
	
	// 模式
	private String MODE = null;
	
	public V_SYS_USRAUDCONF()
	{
		
	}
	
	/**
	 * Reads four columns in order: configuration number, user, statement and mode.
	 */
	public V_SYS_USRAUDCONF(ArrayList row)
	{
		CONFID     = LoginConnection.ObjectToString(row.get(0));
		USER_NAME  = LoginConnection.ObjectToString(row.get(1));
		STMT_NAME  = LoginConnection.ObjectToString(row.get(2));
		MODE       = LoginConnection.ObjectToString(row.get(3));
	}
	
	public String[] toStringArray()
	{
		return null;
	}
	
	public String get_CONFID()
	{
		return CONFID;
	}
	
	public void set_CONFID(String CONFID)
	{
		this.CONFID = CONFID;
	}
	
	public String get_USER_NAME()
	{
		return USER_NAME;
	}
	
	public void set_USER_NAME(String USER_NAME)
	{
		this.USER_NAME = USER_NAME;
	}
	
	public String get_STMT_NAME()
	{
		return STMT_NAME;
	}
	
	public void set_STMT_NAME(String STMT_NAME)
	{
		this.STMT_NAME = STMT_NAME;
	}
	
	public String get_MODE()
	{
		return MODE;
	}
	
	public void set_MODE(String MODE)
	{
		this.MODE = MODE;
	}
	
	public static String[] get_STMT_NAME_all()
	{
		// Builds a fresh array on each call, so callers may change it without affecting later
		// calls; the entries serve as STMT_NAME text in the generated commands.
		return new String[]
		                  {
		                     "ALTER SCHEMA",
		                     "ALTER TABLE",
		                     "ALTER TRIGGER",
		                     "ALTER USER",		                     
		                     "COMMENT", 
		                     
		                     "CREATE DOMAIN",		                     
		                     "CREATE INDEX",
		                     "CREATE PROCEDURE",
		                     "CREATE ROLE", 
		                     "CREATE SCHEMA",
		                     "CREATE SEQUENCE",
		                     "CREATE TABLE",
		                     "CREATE TABLE AS",
		                     "CREATE TRIGGER",
		                     "CREATE USER",
		                     "CREATE VIEW",
		                     
		                     "DELETE",
		                     "DROP DOMAIN",		                     		                     
		                     "DROP INDEX",
		                     "DROP PROCEDURE",
		                     "DROP ROLE",
		                     "DROP SCHEMA",
		                     "DROP SEQUENCE",
		                     "DROP TABLE",
		                     "DROP TRIGGER",
		                     "DROP USER",
		                     "DROP VIEW", 
		                     
		                     "GRANT",
		                     "GRANT ROLE",
		                     "INSERT",
		                     "RESET",
		                     
		                     "REVOKE",
		                     "REVOKE ROLE",
		                     
		                     "SELECT",
		                     "SELECT INTO",
		                     "SET",
		                     
		                     "TRUNCATE",
		                     "UPDATE"
		                  };
	}
	
	/**
	 * 返回指定用户的审计配置，若出现错误，返回null
	 */
	public static ArrayList get_all_from_USER_NAME(
		LoginConnection conn, String USER_NAME)
	{
		if(conn == null)
			return null;
		
		if(! LoginConnection.StrIsValid(USER_NAME))
			return null;
		
		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_USRAUDCONF,
			"USER_NAME = '" + USER_NAME.replace("'", "''") + "'");
		
		// Null is returned for rejected input and for a result that ALIsValid rejects alike, so
		// callers cannot tell these cases apart.
		if(! LoginConnection.ALIsValid(array_all))
			return null;
		
		ArrayList array_users = new ArrayList();
		
		for(int i = 0; i < array_all.size(); i++)			
			array_users.add((V_SYS_USRAUDCONF)(array_all.get(i)));
		
		return array_users;
	}
	
	/**
	 * 按照传入的配置列表重置审计配置
	 */
	public static boolean reaudit_from_USER_NAME(
		LoginConnection conn, String USER_NAME,	ArrayList configs)
	{
		// noaudit runs first and audit runs only when it reports true, so a failed removal leaves
		// the new configs unapplied and returns false.
		if(noaudit_from_USER_NAME(conn, USER_NAME))
			return audit(conn, configs);
		else
			return false;
	}
	
	public static boolean noaudit_from_USER_NAME(
		LoginConnection conn, String USER_NAME)
	{
		if(conn == null)
			return false;
		
		ArrayList array_configs = get_all_from_USER_NAME(conn, USER_NAME);
		
		// A result that ALIsValid rejects counts as nothing to remove, so the method reports true
		// without executing anything.
		if(! LoginConnection.ALIsValid(array_configs))
			return true;
		
		String[] cmds = new String[array_configs.size()];
		
		for(int i = 0; i < array_configs.size(); i++)
			cmds[i] = construct_noaudit_command(
				(V_SYS_USRAUDCONF)(array_configs.get(i)));
	
		// All commands go to executeSQLPreparedUpdate in one call, in the order that
		// get_all_from_USER_NAME returned the rows.
		return conn.executeSQLPreparedUpdate(cmds);
	}
	
	/**
	 * 构造去除审计配置语句，若出现错误，返回null
	 */
	public static String construct_noaudit_command(V_SYS_USRAUDCONF config)
	{
		if(config == null)
			return null;
		
		if(! LoginConnection.StrIsValid(config.USER_NAME) ||
			! LoginConnection.StrIsValid(config.STMT_NAME) ||
			! LoginConnection.StrIsValid(config.MODE))
			return null;
		
		// For USER_NAME "u1", STMT_NAME "SELECT" and MODE "f" this yields noaudit SELECT by u1
		// whenever not successful.
		String retval = "noaudit " + config.STMT_NAME + " "  +			
			"by " + config.USER_NAME;
		
		String whenever = get_whenever(config.MODE);
		
		if(whenever != null)
			retval += " " + whenever;
		
		return retval;
	}
	
	/**
	 * 构造about whenever后缀
	 */
	private static String get_whenever(String MODE)
	{
		// Matching ignores case; "a" and any unknown mode both give null, so the command carries
		// no whenever clause.
		if(MODE.equalsIgnoreCase("a"))
			return null;
		else if(MODE.equalsIgnoreCase("s"))
			return "whenever successful";
		else if(MODE.equalsIgnoreCase("f"))
			return "whenever not successful";
		else
			return null;
	}

	
	/**
	 * 构造并执行审计语句
	 */
	public static boolean audit(
		LoginConnection conn, ArrayList configs)
	{
		// An empty or rejected list returns true before the connection is checked, so having
		// nothing to apply counts as success even with a null connection.
		if(! LoginConnection.ALIsValid(configs))
			return true;
		
		if(conn == null)
			return false;
		
		String[] cmds = new String[configs.size()];
		
		for(int i = 0; i < configs.size(); i++)
			cmds[i] = construct_audit_command(
				(V_SYS_USRAUDCONF)(configs.get(i)));
	
		return conn.executeSQLPreparedUpdate(cmds);
	}
	
	/**
	 * 构造audit语句,若出现错误，返回null
	 */
	public static String construct_audit_command(V_SYS_USRAUDCONF config)
	{
		if(config == null)
			return null;
		
		if(! LoginConnection.StrIsValid(config.USER_NAME) ||
			! LoginConnection.StrIsValid(config.STMT_NAME) ||
			! LoginConnection.StrIsValid(config.MODE))
			return null;
		
		// Same layout as the noaudit command with only the leading keyword changed; MODE "s" turns
		// audit INSERT by u1 into audit INSERT by u1 whenever successful.
		String retval = "audit " + config.STMT_NAME + " "  +			
			"by " + config.USER_NAME;
		
		String whenever = get_whenever(config.MODE);
		
		if(whenever != null)
			retval += " " + whenever;
		
		return retval;
	}
	
	/**
	 * 比较是否相同
	 */
	public boolean is_same(V_SYS_USRAUDCONF first, V_SYS_USRAUDCONF other) 
	{
		// Uses only its two arguments and never this instance; two nulls are equal, and one null
		// against an object is not.
		if(first == null && other == null)
			return true;
		if(first == null && other != null)
			return false;
		if(first != null && other == null)
			return false;
		
		// Apart from identity, equality needs all four fields to match through Objects.equals,
		// which treats two null fields as equal and compares text case-sensitively.
		if(first == other)
			return true;
		else if( Objects.equals(first.CONFID, other.CONFID) && 
				Objects.equals(first.USER_NAME, other.USER_NAME) &&
				Objects.equals(first.STMT_NAME, other.STMT_NAME) &&
				 Objects.equals(first.MODE, other.MODE) )
			return true;
		else
			return false;
	}
	

}
