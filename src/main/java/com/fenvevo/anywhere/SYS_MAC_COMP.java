/*
 * Holds one row as four strings taken by position from al_row at indexes 0 to 3. The row must have
 * at least four entries, or ArrayList.get throws.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

public class SYS_MAC_COMP extends OscarConstructor
{
	private String MACCOMPNAME = null;
	private String MACCOMPABBR = null;
	private String MACPOLID = null;
	private String MACCOMPNUM = null;

	public SYS_MAC_COMP(ArrayList al_row) 
	{
		MACCOMPNAME = LoginConnection.ObjectToString(al_row.get(0));
		MACCOMPABBR = LoginConnection.ObjectToString(al_row.get(1));
		MACPOLID = LoginConnection.ObjectToString(al_row.get(2));
		MACCOMPNUM = LoginConnection.ObjectToString(al_row.get(3));
	}

	@Override
	public String[] toStringArray() 
	{
		return null;
	}

}
