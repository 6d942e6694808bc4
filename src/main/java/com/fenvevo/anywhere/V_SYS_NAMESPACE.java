/*
 * Wraps one row of the namespace view and offers static lookups on it through
 * LoginConnection.queryOscar. Each lookup passes a SQL condition for the view's query index and
 * casts the returned elements to V_SYS_NAMESPACE. Numeric arguments must pass isDigits before they
 * are pasted into the condition, and names get their single quotes doubled. A rejected argument,
 * or a result that ALIsValid rejects, gives null.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 名字空间视图   
 *
 */
public class V_SYS_NAMESPACE extends OscarConstructor
{
	// OID
	private String OID = null;
	// 拥有者
	private String NSPOWNER = null;
	// 名称
	private String NSPNAME = null;
	// 所属数据库编号
	private String NSPDBID = null;
	
	// 访问控制
	private String NSPACL = null;
	
	/**
	 * Copies the first five columns in order: OID, owner, name, database number and access
	 * control; a row with fewer than five entries makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	public V_SYS_NAMESPACE(ArrayList row)
	{
		OID     = LoginConnection.ObjectToString(row.get(0));
		NSPOWNER  = LoginConnection.ObjectToString(row.get(1));
		NSPNAME  = LoginConnection.ObjectToString(row.get(2));
		NSPDBID  = LoginConnection.ObjectToString(row.get(3));
		NSPACL  = LoginConnection.ObjectToString(row.get(4));

	}
	
	public String get_NSPNAME()
	{
		return NSPNAME;
	}
	
	public String get_OID()
	{
		return OID;
	}

	public String[] toStringArray()
	{
		return null;
	}

	/**
	 * 获得所有模式
	 */
	public static ArrayList get_all(LoginConnection conn)
	{
		if(conn == null)
			return null;
		
		// A null condition puts no filter on the query; the loop below copies the elements into a
		// new list, and each cast needs queryOscar to have returned V_SYS_NAMESPACE objects for
		// this index.
		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_NAMESPACE, 
			null);
	
		if(! LoginConnection.ALIsValid(array_all))
			return null;
	
		ArrayList array_valid = new ArrayList();
	
		for(int i = 0; i < array_all.size(); i++)
			array_valid.add((V_SYS_NAMESPACE)(array_all.get(i)));
	
		return array_valid;
	}
		
	
	
	/**
	 * 按数据库编号得到其下所有模式
	 */
	public static ArrayList get_all_from_NSPDBID(LoginConnection conn,
		String nspdbid)
	{
		if(conn == null)
			return null;

		// isDigits lets only 0-9 through, so "12" becomes the condition NSPDBID = 12 while "12a"
		// returns null here.
		if(! LoginConnection.StrIsValid(nspdbid) || ! isDigits(nspdbid))
			return null;

		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_NAMESPACE, 
			"NSPDBID = " + nspdbid);

		if(! LoginConnection.ALIsValid(array_all))
			return null;
			
		ArrayList array_valid = new ArrayList();
		
		for(int i = 0; i < array_all.size(); i++)
			array_valid.add((V_SYS_NAMESPACE)(array_all.get(i)));
			
		return array_valid;		
	}
	

	public static ArrayList get_NSPNAME(LoginConnection conn)
	{
		ArrayList array_names = V_SYS_NAMESPACE.get_all(conn);
		
		if(! LoginConnection.ALIsValid(array_names))
			return null;
		
		ArrayList array_valid = new ArrayList();
		
		for(int i = 0; i < array_names.size(); i++)
			array_valid.add(
				((V_SYS_NAMESPACE)(array_names.get(i))).get_NSPNAME());

		return array_valid;
	}
	
	/**
	 * 得到唯一视图
	 */
	public static V_SYS_NAMESPACE get_one_from_NSPNAME_and_NSPDBID(
		LoginConnection conn, String nspname, String nspdbid)
	{
		if(conn == null)
			return null;

		if(! LoginConnection.StrIsValid(nspname) || 
			! LoginConnection.StrIsValid(nspdbid) ||
			! isDigits(nspdbid))
			return null;

		// 名称中的单引号需转义
		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_NAMESPACE, 
			"NSPNAME = '" + nspname.replace("'", "''") + "'" +
				" AND " + 
			"NSPDBID = " + nspdbid);

		// When several rows match, only the first is returned; for example, nspname "o'k" with
		// nspdbid "3" gives the condition NSPNAME = 'o''k' AND NSPDBID = 3.
		if(! LoginConnection.ALIsValid(array_all))
			return null;
			
		return (V_SYS_NAMESPACE)(array_all.get(0));
	}

	/**
	 * 得到唯一视图
	 */
	public static V_SYS_NAMESPACE get_one_from_OID(
		LoginConnection conn, String oid)
	{
		if(conn == null)
			return null;

		if(! LoginConnection.StrIsValid(oid) || ! isDigits(oid))
			return null;

		ArrayList array_all = conn.queryOscar(
			LoginConnection.QUERY_INDEX_V_SYS_NAMESPACE, 
			"OID = " + oid);

		if(! LoginConnection.ALIsValid(array_all))
			return null;
			
		return (V_SYS_NAMESPACE)(array_all.get(0));
	}

	/**
	 * 得到模式编号
	 */
	public static String get_OID_from_NSPNAME_and_NSPDBID(
			LoginConnection conn, String nspname, String nspdbid)
	{
		V_SYS_NAMESPACE nsp = get_one_from_NSPNAME_and_NSPDBID(
				conn, nspname, nspdbid);

		if(nsp == null)
			return null;
		else
			return nsp.get_OID();
	}

	/**
	 * 编号是否只由数字组成
	 */
	private static boolean isDigits(String value)
	{
		// Rejects null and empty input, then any char outside '0'..'9', so signs, spaces and
		// decimal points all fail; a very long digit string still passes because no numeric
		// conversion is done.
		if(value == null || value.length() == 0)
			return false;

		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c < '0' || c > '9')
				return false;
		}

		return true;
	}

	
	
}
