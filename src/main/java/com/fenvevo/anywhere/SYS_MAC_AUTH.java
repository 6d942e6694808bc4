/*
 * Holds one row of eight positional columns as strings and looks up every row matching a given
 * MACUSERID. The lookup escapes the id into a quoted WHERE clause and queries through the
 * connection. It then casts each returned element to SYS_MAC_AUTH and copies it into a new typed
 * list.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_MAC_AUTH extends OscarConstructor
{
	private String MACUSERID = null;
	private String MACPOLID = null;
	private String MACAUTHPRIVS = null;
	private String MACAUTHMAXREADLABLE = null;
	private String MACAUTHMAXWRITELABLE = null;
	private String MACAUTHMINWRITELABLE = null;
	private String MACAUTHDEFLABLE = null;
	private String MACAUTHDEFROWLABLE = null;

	/**
	 * al_row must have at least eight entries, read in order from index 0 to 7.
	 */
	public SYS_MAC_AUTH(ArrayList al_row) 
	{
		MACUSERID = LoginConnection.ObjectToString(al_row.get(0));
		MACPOLID = LoginConnection.ObjectToString(al_row.get(1));
		MACAUTHPRIVS = LoginConnection.ObjectToString(al_row.get(2));
		MACAUTHMAXREADLABLE = LoginConnection.ObjectToString(al_row.get(3));
		MACAUTHMAXWRITELABLE = LoginConnection.ObjectToString(al_row.get(4));
		MACAUTHMINWRITELABLE = LoginConnection.ObjectToString(al_row.get(5));
		MACAUTHDEFLABLE = LoginConnection.ObjectToString(al_row.get(6));
		MACAUTHDEFROWLABLE = LoginConnection.ObjectToString(al_row.get(7));
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}

	public static ArrayList get_all_from_MACUSERID(LoginConnection con, String MACUSERID)
	{
		if(con == null) { return null; }
		if(LoginConnection.StrIsValid(MACUSERID) == false) { return null; }

		// Single quotes inside the id are doubled so the literal stays closed
		String where_clause = "MACUSERID = '" + MACUSERID.replace("'", "''") + "'";
		// An id such as u'1 is sent as MACUSERID = 'u''1'.
		ArrayList li = con.queryOscar(LoginConnection.QUERY_INDEX_SYS_MAC_AUTH, where_clause);
		// Null, not an empty list, comes back whenever ALIsValid rejects the result, so callers
		// must check for null before iterating.
		if(LoginConnection.ALIsValid(li) == false) { return null; }
		
		ArrayList<SYS_MAC_AUTH> results = new ArrayList<SYS_MAC_AUTH>();
		for (int i = 0; i < li.size(); i++) {
			SYS_MAC_AUTH sma = (SYS_MAC_AUTH) li.get(i);
			results.add(sma);
		}
		
		return results;
	}


}
