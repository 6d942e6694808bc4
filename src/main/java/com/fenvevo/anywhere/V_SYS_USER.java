/*
 * Wraps one row of the user view and maps a user name to its system number by querying with the
 * name's single quotes doubled; only USESYSID of the first matching row is read back.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 用户视图
 *
 */
public class V_SYS_USER extends OscarConstructor
{
	// 用户名称
	private String USENAME = null;
	
	// 系统编号
	private String USESYSID = null;
	
	private String ACCESSCOUNT = null;
	
	private String LOGINCOUNT = null;
	
	private String DEFAULTTABLESPACE = null;
	
	private String USESUPER = null;
	
	private String PASSWD = null;
	
	private String VALUNTIL = null;

	/**
	 * Expects at least eight columns in this order, from name through validity; a shorter row
	 * makes ArrayList.get throw.
	 */
	public V_SYS_USER(ArrayList row)
	{
		USENAME  = LoginConnection.ObjectToString(row.get(0));
		USESYSID  = LoginConnection.ObjectToString(row.get(1));
		ACCESSCOUNT = LoginConnection.ObjectToString(row.get(2));
		LOGINCOUNT = LoginConnection.ObjectToString(row.get(3));
		DEFAULTTABLESPACE  = LoginConnection.ObjectToString(row.get(4));
		USESUPER  = LoginConnection.ObjectToString(row.get(5));
		PASSWD = LoginConnection.ObjectToString(row.get(6));
		VALUNTIL = LoginConnection.ObjectToString(row.get(7));
	}
	

	public String[] toStringArray()
	{
		return null;
	}

	public String get_USESYSID()
	{
		return USESYSID;
	}


	public static String get_USESYSID_from_USENAME(LoginConnection conn, String USENAME)
	{
		if(conn == null)
			return null;
		
		if(! LoginConnection.StrIsValid(USENAME))
			return null;
		
		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_USER,
			"USENAME = '" + USENAME.replace("'", "''") + "'");
		
		// Null comes back for a null connection, a name that StrIsValid rejects, or a result that
		// ALIsValid rejects.
		if(! LoginConnection.ALIsValid(array_all))
			return null;
		else
			return ((V_SYS_USER)(array_all.get(0))).get_USESYSID();		
	}
	
}
