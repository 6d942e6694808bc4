/*
 * Wraps one group row read from a positional list and resolves group names to system ids. The
 * constructor copies the first four columns into strings and splits the fourth on commas into
 * al_GROLIST. The first lookup queries the connection with a quoted WHERE clause and reads the id
 * of the first returned row; the second answers from fixed ids without a query.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_GROUP extends OscarConstructor
{
	private String GRONAME = null;
	private String GROSYSID = null;
	private String GROCREATOR = null;
	private String GROLIST = null;
	private ArrayList al_GROLIST = null;
	
	/**
	 * al_row needs at least four entries, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	public SYS_GROUP(ArrayList al_row) 
	{
		GRONAME = LoginConnection.ObjectToString(al_row.get(0));
		GROSYSID = LoginConnection.ObjectToString(al_row.get(1));
		GROCREATOR = LoginConnection.ObjectToString(al_row.get(2));
		GROLIST = LoginConnection.ObjectToString(al_row.get(3));
		al_GROLIST = LoginConnection.ParseVectorString(GROLIST, ",");
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}

	public String get_GROSYSID()
	{
		return GROSYSID;
	}
	
	public static String get_GROSYSID_from_GRONAME(LoginConnection con, String unquoted_GRONAME)
	{
		if(con == null) { return null; }
		if(LoginConnection.StrIsValid(unquoted_GRONAME) == false) { return null; }

		// Single quotes inside the name are doubled so the literal stays closed
		String where_clause = "GRONAME = '" + unquoted_GRONAME.replace("'", "''") + "'";
		// A name such as ab'c is sent as GRONAME = 'ab''c'.
		ArrayList li = con.queryOscar(LoginConnection.QUERY_INDEX_SYS_GROUP, where_clause);
		if(LoginConnection.ALIsValid(li) == false) { return null; }
		
		// Only the first row is read, and the cast expects the query to yield SYS_GROUP objects.
		SYS_GROUP group = (SYS_GROUP)li.get(0);
		
		String gro_sys_id = group.get_GROSYSID();
		
		return gro_sys_id;
	}

	// Fixed group ids of the built-in groups, depending on the server kind (69 or 67)
	public static String get_GROSYSID_from_GRONAME(int serverKind, String unquoted_GRONAME)
	{
		if(LoginConnection.StrIsValid(unquoted_GRONAME) == false) { return null; }
		
		// Names match case-sensitively: "SYSDBA" with kind 67 gives "11", while "sysdba" gives
		// null.
		if(unquoted_GRONAME.equals("SYSDBA"))
		{
			if(serverKind == 69)
			{
				return "1";
			}
			else if(serverKind == 67)
			{
				return "11";
			}
			else
			{
				return null;
			}
		}
		else if(unquoted_GRONAME.equals("AUDIT"))
		{
			if(serverKind == 69)
			{
				return "2";
			}
			else if(serverKind == 67)
			{
				return "14";
			}
			else
			{
				return null;
			}
		}
		else if(unquoted_GRONAME.equals("SECURE"))
		{
			if(serverKind == 69)
			{
				return null;
			}
			else if(serverKind == 67)
			{
				return "12";
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	
	
}
