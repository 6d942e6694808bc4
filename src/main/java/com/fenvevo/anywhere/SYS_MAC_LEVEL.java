/*
 * Stores one row as four strings read in column order from al_row. Because indexes 0 to 3 are
 * read, a row with fewer than four entries makes ArrayList.get throw.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_MAC_LEVEL extends OscarConstructor
{
	private String MACLEVNAME = null;
	private String MACLEVABBR = null;
	private String MACPOLID = null;
	private String MACLEVNUM = null;

	public SYS_MAC_LEVEL(ArrayList al_row) 
	{
		MACLEVNAME = LoginConnection.ObjectToString(al_row.get(0));
		MACLEVABBR = LoginConnection.ObjectToString(al_row.get(1));
		MACPOLID = LoginConnection.ObjectToString(al_row.get(2));
		MACLEVNUM = LoginConnection.ObjectToString(al_row.get(3));
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}

}
