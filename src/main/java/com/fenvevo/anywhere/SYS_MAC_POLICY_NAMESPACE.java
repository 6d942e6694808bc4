/*
 * Holds one row linking a policy to a namespace, as four positional strings with getters, and
 * offers three lookups by numeric ids. get_all_from_MACNAMESPACEID checks the id, queries with an
 * unquoted WHERE clause and copies every returned element into a typed list.
 * get_MACPOLID_from_MACNAMESPACEID reuses it and keeps each row's MACPOLID. The third lookup adds
 * MACPOLID to the clause and returns the first match. Each lookup returns null on a null
 * connection, a rejected or non-numeric id, or a result ALIsValid rejects.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_MAC_POLICY_NAMESPACE extends OscarConstructor
{
	private String MACPOLID = null;
	private String MACNAMESPACEID = null;
	private String MACPOLOPTION = null;
	private String MACPOLENABLED = null;

	/**
	 * al_row needs at least four entries, read from indexes 0 to 3.
	 */
	public SYS_MAC_POLICY_NAMESPACE(ArrayList al_row) 
	{
		MACPOLID = LoginConnection.ObjectToString(al_row.get(0));
		MACNAMESPACEID = LoginConnection.ObjectToString(al_row.get(1));
		MACPOLOPTION = LoginConnection.ObjectToString(al_row.get(2));
		MACPOLENABLED = LoginConnection.ObjectToString(al_row.get(3));
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}
	
	public String get_MACPOLID()
	{
		return MACPOLID;
	}
	
	public String get_MACNAMESPACEID()
	{
		return MACNAMESPACEID;
	}
	
	public String get_MACPOLOPTION()
	{
		return MACPOLOPTION;
	}

	public String get_MACPOLENABLED()
	{
		return MACPOLENABLED;
	}

	public static ArrayList get_all_from_MACNAMESPACEID(LoginConnection con, String MACNAMESPACEID_innumeric)
	{
		if(con == null) { return null; }
		if(LoginConnection.StrIsValid(MACNAMESPACEID_innumeric) == false) { return null; }
		// StrIsValid runs first, so isNumeric, which trims its argument, only sees strings
		// StrIsValid accepted.
		if(isNumeric(MACNAMESPACEID_innumeric) == false) { return null; }

		// Note: not putting quotes around.  This is a numeric, so leave naked
		String where_clause = "MACNAMESPACEID = " + MACNAMESPACEID_innumeric;
		ArrayList li = con.queryOscar(LoginConnection.QUERY_INDEX_SYS_MAC_POLICY_NAMESPACE, where_clause);
		if(LoginConnection.ALIsValid(li) == false) { return null; }
		
		ArrayList<SYS_MAC_POLICY_NAMESPACE> results = new ArrayList<SYS_MAC_POLICY_NAMESPACE>();
		for (int i = 0; i < li.size(); i++) {
			SYS_MAC_POLICY_NAMESPACE smpn = (SYS_MAC_POLICY_NAMESPACE) li.get(i);
			results.add(smpn);
		}
		
		return results;
	}
	
	public static ArrayList get_MACPOLID_from_MACNAMESPACEID(LoginConnection con, String MACNAMESPACEID_innumeric)
	{
		ArrayList al = get_all_from_MACNAMESPACEID(con, MACNAMESPACEID_innumeric);
		// The ids keep row order and are not deduplicated, so repeated MACPOLID values all appear.
		if(LoginConnection.ALIsValid(al) == false) { return null; }

		ArrayList<String> results = new ArrayList<String>();
		for (int i = 0; i < al.size(); i++) {
			SYS_MAC_POLICY_NAMESPACE smpn = (SYS_MAC_POLICY_NAMESPACE) al.get(i);
			String polid = smpn.get_MACPOLID();
			results.add(polid);
		}
		
		return results;
	}

	public static SYS_MAC_POLICY_NAMESPACE get_one_from_MACNAMESPACEID_and_MACPOLID(LoginConnection con, String MACNAMESPACEID_innumeric, String MACPOLID_innumeric)
	{
		if(con == null) { return null; }
		if(LoginConnection.StrIsValid(MACNAMESPACEID_innumeric) == false) { return null; }
		if(LoginConnection.StrIsValid(MACPOLID_innumeric) == false) { return null; }
		if(isNumeric(MACNAMESPACEID_innumeric) == false) { return null; }
		if(isNumeric(MACPOLID_innumeric) == false) { return null; }

		// Note: not putting quotes around.  This is a numeric, so leave naked
		String where_clause = "MACNAMESPACEID = " + MACNAMESPACEID_innumeric + " AND " + 
				"MACPOLID = " + MACPOLID_innumeric;
		// For ids 3 and 5 the clause reads MACNAMESPACEID = 3 AND MACPOLID = 5.
		ArrayList li = con.queryOscar(LoginConnection.QUERY_INDEX_SYS_MAC_POLICY_NAMESPACE, where_clause);
		if(LoginConnection.ALIsValid(li) == false) { return null; }
		
		// If several rows match, only the first is returned.
		SYS_MAC_POLICY_NAMESPACE smpn = (SYS_MAC_POLICY_NAMESPACE) li.get(0);
		
		return smpn;
	}

	private static boolean isNumeric(String s)
	{
		return s.trim().matches("-?\\d+");
	}
}
