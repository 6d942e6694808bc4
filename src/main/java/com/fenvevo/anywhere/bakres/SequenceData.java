/*
 * Holds one sequence's catalog attributes, filled through its setters, and renders them as a
 * CREATE SEQUENCE statement, followed by a COMMENT ON SEQUENCE when a comment is set.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.UniverStringUtil;

/**
 * contain data of a sequence object
 */
public class SequenceData
{

	private String seqName;

	private long seqOid;

	private String seqNS;

	private String seqOwner;

	private String seqAcl;

	private long seqLastVal;

	private long seqMinVal;

	private long seqMaxVal;

	private long seqInc;

	private long seqCache;

	private boolean seqCycled;

	private String seqComs;

	private boolean isTemp = false;

	public SequenceData()
	{
		seqName = null;
		seqOid = 0;
		seqNS = null;
		seqOwner = null;
		seqAcl = null;
		seqLastVal = DBAGlobal.SEQUENCE_DEFAULT_LAST_VALUE;
		seqMinVal = DBAGlobal.SEQUENCE_DEFAULT_MINIMUM_VALUE;
		seqMaxVal = Long.MAX_VALUE;
		seqInc = DBAGlobal.SEQUENCE_DEFAULT_INCREMENT;
		seqCache = DBAGlobal.SEQUENCE_DEFAULT_CACHE;
		seqCycled = false;
		seqComs = null;
	}

	public String getSeqName()
	{
		return seqName;
	}

	public void setSeqName(String seqName)
	{
		this.seqName = seqName;
	}

	public long getSeqOid()
	{
		return seqOid;
	}

	public void setSeqOid(long seqOid)
	{
		this.seqOid = seqOid;
	}

	public String getSeqNS()
	{
		return seqNS;
	}

	public void setSeqNS(String seqNS)
	{
		this.seqNS = seqNS;
	}

	public String getSeqOwner()
	{
		return seqOwner;
	}

	public void setSeqOwner(String seqOwner)
	{
		this.seqOwner = seqOwner;
	}

	public String getSeqAcl()
	{
		return seqAcl;
	}

	public void setSeqAcl(String seqAcl)
	{
		this.seqAcl = seqAcl;
	}

	public long getSeqLastVal()
	{
		return seqLastVal;
	}

	public void setSeqLastVal(long seqLastVal)
	{
		this.seqLastVal = seqLastVal;
	}

	public long getSeqMinVal()
	{
		return seqMinVal;
	}

	public void setSeqMinVal(long seqMinVal)
	{
		this.seqMinVal = seqMinVal;
	}

	public long getSeqMaxVal()
	{
		return seqMaxVal;
	}

	public void setSeqMaxVal(long seqMaxVal)
	{
		this.seqMaxVal = seqMaxVal;
	}

	public long getSeqInc()
	{
		return seqInc;
	}

	public void setSeqInc(long seqInc)
	{
		this.seqInc = seqInc;
	}

	public long getSeqCache()
	{
		return seqCache;
	}

	public void setSeqCache(long seqCache)
	{
		this.seqCache = seqCache;
	}

	public boolean getSeqCycled()
	{
		return seqCycled;
	}

	public void setSeqCycled(boolean seqCycled)
	{
		this.seqCycled = seqCycled;
	}

	public String getSeqComs()
	{
		return seqComs;
	}

	public void setSeqComs(String seqComs)
	{
		this.seqComs = seqComs;
	}

	public boolean isTemp()
	{
		return isTemp;
	}

	public void setIsTemp(boolean isTemp)
	{
		this.isTemp = isTemp;
	}

	public String toString()
	{
		return seqName;
	}

	public String getDefinition()
	{
		String tmpStr;
		// Schema and name each pass through UniverStringUtil.toDBString before they are joined
		// with a dot, and the START clause takes seqLastVal. For example, increment 2 and last
		// value 10 give INCREMENT 2 and START 10.
		tmpStr = "CREATE SEQUENCE " + UniverStringUtil.toDBString(seqNS) + "."
				+ UniverStringUtil.toDBString(seqName) + " INCREMENT " + seqInc + " MAXVALUE " + seqMaxVal
				+ " MINVALUE " + seqMinVal + " START " + seqLastVal + " CACHE " + seqCache;
		if (seqCycled)
			tmpStr += " CYCLE;";
		else
			tmpStr += ";";
		// The comment statement is added on a new line only when the comment has non-blank text;
		// that text passes through toDBComments and is wrapped in single quotes.
		if (seqComs != null && !seqComs.trim().equals(""))
			tmpStr += "\n"
					+ "COMMENT ON SEQUENCE "
					+ UniverStringUtil.toDBString(seqNS)
					+ "."
					+ UniverStringUtil.toDBString(seqName)
					+ " IS '" + UniverStringUtil.toDBComments(seqComs)
					+ "';";
		return tmpStr;
	}

}
