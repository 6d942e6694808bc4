/*
 * Holds a user name with a readable password expiry, computed once when the row is read. get_all
 * fetches the rows through queryOscar, and get_any converts such a list into per-row lists of name
 * and expiry.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 用户密码有效信息
 *
 */
public class V_USER_PASSWORD_VALINFO extends OscarConstructor
{
	// 用户名称
	private String USERNAME = null;
	
	// 密码有效期限
	private String UAL_TIME = null;
	
	public V_USER_PASSWORD_VALINFO(ArrayList row)
	{
		USERNAME     = LoginConnection.ObjectToString(row.get(0));
		String TEMP_VALUNTIL   = LoginConnection.ObjectToString(row.get(1));
		
		// 是否达到无限期
		if(TEMP_VALUNTIL == null || TEMP_VALUNTIL.equals(""))
		{
			// A null or empty value takes the localized no-limit text instead of a date.
			UAL_TIME = UniverLanguage.getStringInAnywhere("ANYWHERE_V_USER_PASSWORD_VALINFO.UAL_TIME_STRING_NO_LIMIT");
		}
		else
		{
			// 这里时间是秒为单位的，毫秒需要转换
			// 到时候使用toString()功能
			long utctime = Long.parseLong(TEMP_VALUNTIL) * 1000;
			// The stored value is in seconds since the epoch and was multiplied by 1000 above;
			// "86400" becomes 86400000 ms, which toString prints as 1970-01-02 under a UTC default
			// time zone, without the time of day. A non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			java.sql.Date jdate_time = new java.sql.Date(utctime);	
			UAL_TIME = jdate_time.toString();
		}
	}
	
	public String[] toStringArray()
	{
		String[] values = new String[2];
		
		
		values[0] = USERNAME;
		
		
		values[1] = UAL_TIME;

		
		return values;
	}
	
	public ArrayList toArrayList()
	{
		ArrayList al_this = new ArrayList();
		
		al_this.add(USERNAME);
		
		al_this.add(UAL_TIME);
		
		return al_this;
	}
	
	public static ArrayList get_all(LoginConnection conn)
	{
		if(conn == null)
			return null;
		
		return conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_USER_PASSWORD_VALINFO, 
			null);
	}
	
	/**
	 * 转换后的结果
	 */
	public static ArrayList get_any(ArrayList items)
	{
		if(!LoginConnection.ALIsValid(items))
			return null;
		
		ArrayList rows = new ArrayList();
		
		for(int i = 0; i < items.size(); i++)
		{
			V_USER_PASSWORD_VALINFO it = (V_USER_PASSWORD_VALINFO)items.get(i);
			
			rows.add(it.toArrayList());
		}
		
		return rows;
	}
}
