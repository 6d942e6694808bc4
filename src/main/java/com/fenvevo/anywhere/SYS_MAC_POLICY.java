/*
 * Holds one row of five positional string columns, exposes three of them through getters, and
 * fetches a single row by numeric MACPOLID. The lookup checks the id, puts it unquoted into a
 * WHERE clause, and returns the first row the connection yields.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_MAC_POLICY extends OscarConstructor
{
	private String MACPOLNAME = null;
	private String MACPOLCOLNAME = null;
	private String MACPOLID = null;
	private String MACPOLOPTION = null;
	private String MACPOLENABLED = null;

	public SYS_MAC_POLICY(ArrayList al_row) 
	{
		MACPOLNAME = LoginConnection.ObjectToString(al_row.get(0));
		MACPOLCOLNAME = LoginConnection.ObjectToString(al_row.get(1));
		MACPOLID = LoginConnection.ObjectToString(al_row.get(2));
		MACPOLOPTION = LoginConnection.ObjectToString(al_row.get(3));
		MACPOLENABLED = LoginConnection.ObjectToString(al_row.get(4));
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}

	public String get_MACPOLNAME()
	{
		return this.MACPOLNAME;
	}

	public String get_MACPOLOPTION()
	{
		return this.MACPOLOPTION;
	}

	public String get_MACPOLENABLED()
	{
		return this.MACPOLENABLED;
	}

	public static SYS_MAC_POLICY get_one_from_MACPOLID(LoginConnection con, String MACPOLID_innumeric)
	{
		if(con == null) { return null; }
		if(LoginConnection.StrIsValid(MACPOLID_innumeric) == false) { return null; }
		// The numeric check limits the unquoted value to an optional minus sign and digits: "12"
		// passes, while "1.5" or "12 OR 1=1" return null.
		if(isNumeric(MACPOLID_innumeric) == false) { return null; }

		// Note: not putting quotes around.  This is a numeric, so leave naked
		String where_clause = "MACPOLID = " + MACPOLID_innumeric;
		ArrayList li = con.queryOscar(LoginConnection.QUERY_INDEX_SYS_MAC_POLICY, where_clause);
		if(LoginConnection.ALIsValid(li) == false) { return null; }
		
		SYS_MAC_POLICY smp = (SYS_MAC_POLICY)li.get(0);
		
		return smp;
	}

	/**
	 * Trims before matching, so " 7 " passes, though callers insert the untrimmed text.
	 */
	private static boolean isNumeric(String s)
	{
		return s.trim().matches("-?\\d+");
	}

}
