/*
 * Holds the sequence names and comments of one schema as parallel arrays, together with the
 * schema's name and OID and a flag that records whether nodes were added.
 */
package com.fenvevo.anywhere.bakres;

import java.sql.SQLException;
import java.util.Vector;

/**
 * <p>
 * Title: <code>SequenceInfo</code>
 * </p>
 * <p>
 * Description: Used for create sequence sql statement
 * </p>
 */

public class SequenceInfo
{
	/**
	 * sequence count
	 */
	private int seqCount;

	/**
	 * sequences
	 */
	private String[] seqNames;

	private long[] seqOID;

	/**
	 * sequences comments
	 */

	private String[] comments;

	private boolean added;

	private Vector seqDataVector;

	private String schemaName;

	private long schemaOID;

	public SequenceInfo(int seqCount, String schemaName, long schemaOID)
	{
		this.seqCount = seqCount;
		// The arrays are sized once here. setSeqCount changes only the count, and the array
		// setters replace the arrays without checking their lengths.
		seqNames = new String[seqCount];
		comments = new String[seqCount];
		seqOID = new long[seqCount];
		this.schemaName = schemaName;
		this.schemaOID = schemaOID;
	}

	public void getSeqInfo() throws SQLException
	{

	}

	public void getViewInfo(int index) throws SQLException
	{

	}

	public boolean hasAddNodes()
	{
		return added;
	}

	public void setAddNodes(boolean added)
	{
		this.added = added;
	}

	/**
	 * get sequence names
	 * 
	 * @return
	 */
	public String[] getSeqNames()
	{
		return seqNames;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public String[][] getProperties()
	{
		int i;
		String[][] result;

		// Pairs each name with the comment at the same index, so comments must be at least as long
		// as seqNames.
		result = new String[seqNames.length][2];
		for (i = 0; i < seqNames.length; i++) {
			result[i][0] = seqNames[i];
			result[i][1] = comments[i];
		}
		return result;
	}

	public int getSeqCount()
	{
		return seqCount;
	}

	public void setSeqCount(int seqCount)
	{
		this.seqCount = seqCount;
	}

	public void setSeqNames(String[] seqNames)
	{
		this.seqNames = seqNames;
	}

	public void setSeqComs(String[] comments)
	{
		this.comments = comments;
	}
}
