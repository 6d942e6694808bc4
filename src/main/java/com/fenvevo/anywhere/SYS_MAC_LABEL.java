/*
 * Keeps one row's four columns as strings, copied by position from indexes 0 to 3 of al_row. A
 * shorter row makes the constructor throw IndexOutOfBoundsException.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_MAC_LABEL extends OscarConstructor
{
	private String MACPOLID = null;
	private String MACLABELNUM = null;
	private String MACLEVELNUM = null;
	private String MACCOMPNUMLIST = null;

	public SYS_MAC_LABEL(ArrayList al_row) 
	{
		MACPOLID = LoginConnection.ObjectToString(al_row.get(0));
		MACLABELNUM = LoginConnection.ObjectToString(al_row.get(1));
		MACLEVELNUM = LoginConnection.ObjectToString(al_row.get(2));
		MACCOMPNUMLIST = LoginConnection.ObjectToString(al_row.get(3));
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}

}
