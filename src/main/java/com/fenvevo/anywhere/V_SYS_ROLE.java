/*
 * Holds one row of the role view and splits its comma-separated user list when the row is read. It
 * answers two lookups by role name through queryOscar, with single quotes in the name doubled.
 * Only the first matching row is used, and null or false comes back when the connection, the name
 * or the query result is rejected.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 角色视图
 *
 */
public class V_SYS_ROLE extends OscarConstructor
{
	// 名称
	private String ROLENAME = null;
	
	// 编号
	private String ROLESYSID = null;
	
	// 用户列表
	private String USERLIST = null;
	
	// AL - USER LIST(不可设置)
	private ArrayList al_USERLIST = null;
	
	public V_SYS_ROLE(ArrayList row)
	{
		ROLENAME   = LoginConnection.ObjectToString(row.get(0));
		ROLESYSID  = LoginConnection.ObjectToString(row.get(1));
		USERLIST   = LoginConnection.ObjectToString(row.get(2));
	
		// The parsed list is built once here from USERLIST and has no setter, so it stays in step
		// with the raw string.
		al_USERLIST = LoginConnection.ParseVectorString(USERLIST, ",");
	}
	
	
	public String[] toStringArray()
	{
		return null;
	}

	public String get_ROLENAME()
	{
		return ROLENAME;
	}
	
	public String get_ROLESYSID()
	{
		return ROLESYSID;
	}
	
	public ArrayList get_al_USERLIST()
	{
		return al_USERLIST;
	}
	
	
	/**
	 * 得到角色系统编号，若查找不到，返回null
	 */
	public static String get_ROLESYSID_from_ROLENAME(
		LoginConnection conn, String ROLENAME)
	{
		if(conn == null)
			return null;
		
		if(! LoginConnection.StrIsValid(ROLENAME))
			return null;
		
		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_ROLE,
			"ROLENAME = '" + ROLENAME.replace("'", "''") + "'");
		
		if(! LoginConnection.ALIsValid(array_all))
			return null;
		else
			return ((V_SYS_ROLE)(array_all.get(0))).get_ROLESYSID();		
	}
	
	/**
	 * 指定角色名里是否存在用户名
	 */
	public static boolean ROLENAME_is_from_USERLIST(
		LoginConnection conn, String ROLENAME, String USERNAME)
	{
		if(conn == null)
			return false;
		
		if(! LoginConnection.StrIsValid(ROLENAME) ||
			! LoginConnection.StrIsValid(USERNAME))
			return false;
		
		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_ROLE,
			"ROLENAME = '" + ROLENAME.replace("'", "''") + "'");
		
		if(! LoginConnection.ALIsValid(array_all))
			return false;
		
		ArrayList al_userlist = ((V_SYS_ROLE)(array_all.get(0))).get_al_USERLIST();
		
		if(! LoginConnection.ALIsValid(al_userlist))
			return false;
		
		// contains compares with equals, so USERNAME must equal one of the entries
		// ParseVectorString produced from USERLIST; a partial or prefix match does not count.
		return al_userlist.contains(USERNAME);
	}
}
