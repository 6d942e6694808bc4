/*
 * Holds one row of the login-statistics view, a user name with success and failure counts kept as
 * text, and returns it as a three-element array in that order. get_all passes no condition and
 * returns the queryOscar result as is.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 用户登陆统计
 *
 */
public class V_USER_LOGIN_STAT extends OscarConstructor
{
	private String USERNAME = null;
	
	private String SUCC_COUNT = null;
	
	private String FAIL_COUNT = null;
	
	
	public V_USER_LOGIN_STAT(ArrayList row)
	{
		USERNAME     = LoginConnection.ObjectToString(row.get(0));
		SUCC_COUNT   = LoginConnection.ObjectToString(row.get(1));
		FAIL_COUNT   = LoginConnection.ObjectToString(row.get(2));
	}
	
	public String[] toStringArray()
	{
		String[] values = new String[3];
		
		
		values[0] = USERNAME;
		
		
		values[1] = SUCC_COUNT;
		
		values[2] = FAIL_COUNT;

		
		return values;
	}
	
	public static ArrayList get_all(LoginConnection conn)
	{
		if(conn == null)
			return null;
		
		return conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_USER_LOGIN_STAT, 
			null);
	}
}
