/*
 * Holds one row of the failed-login view and exposes it as a four-element array in column order:
 * user, time, error message, address. get_all returns the queryOscar result for the view as is,
 * with no filter, or null for a null connection.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 用户登陆失败
 *
 */
public class V_USER_LOGIN_FAIL extends OscarConstructor
{
	private String USERNAME = null;
	
	private String LOGIN_TIME = null;
	
	private String ERROR_MSG = null;
	
	private String USER_IP = null;
	
	
	public V_USER_LOGIN_FAIL(ArrayList row)
	{
		USERNAME     = LoginConnection.ObjectToString(row.get(0));
		LOGIN_TIME   = LoginConnection.ObjectToString(row.get(1));
		ERROR_MSG    = LoginConnection.ObjectToString(row.get(2));
		USER_IP      = LoginConnection.ObjectToString(row.get(3));
	}
	
	public String[] toStringArray()
	{
		String[] values = new String[4];
		
		
		values[0] = USERNAME;
		
		
		values[1] = LOGIN_TIME;
		
		values[2] = ERROR_MSG;
		
		values[3] = USER_IP;

		
		return values;
	}
	
	public static ArrayList get_all(LoginConnection conn)
	{
		if(conn == null)
			return null;
		
		return conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_USER_LOGIN_FAIL, 
			null);
	}
}
