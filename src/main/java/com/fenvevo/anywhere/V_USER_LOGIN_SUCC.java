/*
 * Holds one row of the successful-login view and can present it as an array or as a list in the
 * same order: user, time, address. get_all fetches the rows without a condition, and get_any turns
 * such a list into a list of per-row lists of plain values.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 用户登陆成功
 *
 */
public class V_USER_LOGIN_SUCC extends OscarConstructor
{
	private String USERNAME = null;
	
	private String LOGIN_TIME = null;
	
	private String USER_IP = null;
	
	
	public V_USER_LOGIN_SUCC(ArrayList row)
	{
		USERNAME     = LoginConnection.ObjectToString(row.get(0));
		LOGIN_TIME   = LoginConnection.ObjectToString(row.get(1));
		USER_IP      = LoginConnection.ObjectToString(row.get(2));
	}
	
	public String[] toStringArray()
	{
		String[] values = new String[3];
		
		
		values[0] = USERNAME;
		
		
		values[1] = LOGIN_TIME;
		
		
		values[2] = USER_IP;

		
		return values;
	}
	
	public ArrayList toArrayList()
	{
		ArrayList al_this = new ArrayList();
		
		al_this.add(USERNAME);
		
		al_this.add(LOGIN_TIME);
		
		al_this.add(USER_IP);
		
		return al_this;
	}
	
	public static ArrayList get_all(LoginConnection conn)
	{
		if(conn == null)
			return null;
		
		return conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_USER_LOGIN_SUCC, 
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
			// Each item must be a V_USER_LOGIN_SUCC, or the cast throws ClassCastException.
			V_USER_LOGIN_SUCC it = (V_USER_LOGIN_SUCC)items.get(i);
			
			rows.add(it.toArrayList());
		}
		
		return rows;
	}
}
