/*
 * Holds the metadata of one database table: its name, namespace, owner, OID, counts and Vectors of
 * columns, checks, unique and foreign keys, ACL text, comment, row count, primary-key flag, and
 * definition and column-type text. The hasData flag, read and written through hasAddNodes and
 * setAddNodes, tells whether the details beyond name and namespace have been filled in. The full
 * constructor sets it true, while the other constructors and refreshWithoutName leave it false.
 * Every getter returns the stored reference, so a caller that changes a returned Vector changes
 * this object's data.
 */
package com.fenvevo.anywhere.bakres;

import java.util.Vector;

public class TableData {

	/**
	 * False until details are supplied; refreshWithoutName resets it so the same object can be
	 * refilled for the same table.
	 */
	private boolean hasData = false;
	private String tableName;
	private boolean hasOid;
	private long tableOid;
	private String tableNS;
	private String tableOwner;
	private int nCols;
	private int nDisCols;
	private Vector tableCols;
	private int nChecks;
	private Vector tableChecks;
	private Vector tableUniques;
	private int nFKeys;
	private Vector tableFKeys;
	private String acl;
	private Vector tableACLs;
	private int nCst;
	private String tableComs;
	private long nRows;
	//是否含有主键
	private boolean hasPk;
	private String alterTName;
	//数据库的table的定义语句
	private String tableDef;
	//table的列信息
	private String tableColsTypeInfo;
	
	/**
	 * Starts empty with blank strings rather than null for name, namespace, owner and comment, so
	 * these can be shown or concatenated without a null check; the Vectors, acl and alterTName
	 * stay null.
	 */
	public TableData() {
		
		hasData = false;
		
		tableName = "";
		hasOid = false;
		tableOid = 0;
		tableNS = "";
		tableOwner = "";
		nCols = 0;
		nDisCols=0;
		tableCols = null;
		nChecks = 0;
		tableChecks = null;
		tableUniques = null;
		nFKeys = 0;
		tableFKeys = null;
		acl = null;
		tableACLs = null;
		nCst = 0;
		tableComs = "";
		nRows = 0;
		hasPk = false;
		alterTName = null;
	}
	

	/**
	 * Only hasData, namespace and name are set. Owner and comment keep the Java default null here,
	 * unlike the no-argument constructor, and all counts start at zero.
	 */
	public TableData(String tableNS, String tableName) {
		hasData = false;
		this.tableNS = tableNS;
		this.tableName = tableName;
	}
	

	/**
	 * Marks the table as loaded. tableACLs and alterTName are forced to null, and tableUniques,
	 * tableDef and tableColsTypeInfo are not taken here, so they stay null until their setters
	 * run.
	 */
	public TableData(String tableName, boolean hasOid,
			long tableOid, String tableNS, String tableOwner, int nCols,
			int nDisCols, Vector tableCols, int nChecks, Vector tableChecks,
			int nFKeys, Vector tableFKeys, String acl, int nCst,
			String tableComs, long nRows, boolean hasPk) {
		hasData = true;
		
		this.tableName = tableName;
		this.hasOid = hasOid;
		this.tableOid = tableOid;
		this.tableNS = tableNS;
		this.tableOwner = tableOwner;
		this.nCols = nCols;
		this.nDisCols = nDisCols;
		this.tableCols = tableCols;
		this.nChecks = nChecks;
		this.tableChecks = tableChecks;
		this.nFKeys = nFKeys;
		this.tableFKeys = tableFKeys;
		this.acl = acl;
		tableACLs = null;
		
		this.nCst = nCst;
		this.tableComs = tableComs;
		this.nRows = nRows;
		this.hasPk = hasPk;
		alterTName = null;
	}
	
	/**
	 * Clears the loaded details to the values the no-argument constructor uses but keeps tableName
	 * and tableNS. It also keeps tableUniques, tableDef and tableColsTypeInfo, which this method
	 * does not touch.
	 */
	public void refreshWithoutName() {
		hasData = false;
	
		hasOid = false;
		tableOid = 0;
		tableOwner = "";
		nCols = 0;
		nDisCols=0;
		tableCols = null;
		nChecks = 0;
		tableChecks = null;
		nFKeys = 0;
		tableFKeys = null;
		acl = null;
		tableACLs = null;
		nCst = 0;
		tableComs = "";
		nRows = 0;
		hasPk = false;
		alterTName = null;
	}

	public boolean hasAddNodes() {
		return hasData;
	}

	public void setAddNodes(boolean b) {
		this.hasData = b;
	}

	// Getters and Setters for fields
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean getHasOid() {
		return hasOid;
	}

	public void setHasOid(boolean hasOid) {
		this.hasOid = hasOid;
	}

	public long getTableOid() {
		return tableOid;
	}

	public void setTableOid(long tableOid) {
		this.tableOid = tableOid;
	}

	public String getTableNS() {
		return tableNS;
	}

	public void setTableNS(String tableNS) {
		this.tableNS = tableNS;
	}

	public String getTableOwner() {
		return tableOwner;
	}

	public void setTableOwner(String tableOwner) {
		this.tableOwner = tableOwner;
	}

	public int getNCols() {
		return nCols;
	}

	public void setNCols(int nCols) {
		this.nCols = nCols;
	}

	public int getNDisCols() {
		return nDisCols;
	}

	public void setNDisCols(int nDisCols) {
		this.nDisCols = nDisCols;
	}

	public Vector getTableCols() {
		return tableCols;
	}

	public void setTableCols(Vector tableCols) {
		this.tableCols = tableCols;
	}

	public int getNChecks() {
		return nChecks;
	}

	public void setNChecks(int nChecks) {
		this.nChecks = nChecks;
	}

	public Vector getTableChecks() {
		return tableChecks;
	}

	public void setTableChecks(Vector tableChecks) {
		this.tableChecks = tableChecks;
	}

	public int getNFKeys() {
		return nFKeys;
	}

	public void setNFKeys(int nFKeys) {
		this.nFKeys = nFKeys;
	}

	public Vector getTableFKeys() {
		return tableFKeys;
	}

	public void setTableFKeys(Vector tableFKeys) {
		this.tableFKeys = tableFKeys;
	}

	public String getAcl() {
		return acl;
	}

	public void setAcl(String acl) {
		this.acl = acl;
	}

	public Vector getTableACLs() {
		return tableACLs;
	}

	public void setTableACLs(Vector tableACLs) {
		this.tableACLs = tableACLs;
	}

	public int getNCst() {
		return nCst;
	}

	public void setNCst(int nCst) {
		this.nCst = nCst;
	}

	public String getTableComs() {
		return tableComs;
	}

	public void setTableComs(String tableComs) {
		this.tableComs = tableComs;
	}

	public long getNRows() {
		return nRows;
	}

	public void setNRows(long nRows) {
		this.nRows = nRows;
	}

	public boolean getHasPk() {
		return hasPk;
	}

	public void setHasPk(boolean hasPk) {
		this.hasPk = hasPk;
	}

	public String getAlterTName() {
		return alterTName;
	}

	public void setAlterTName(String alterTName) {
		this.alterTName = alterTName;
	}


	public String getTableDef() {
		return tableDef;
	}


	public void setTableDef(String tableDef) {
		this.tableDef = tableDef;
	}


	public String getTableColsTypeInfo() {
		return tableColsTypeInfo;
	}


	public void setTableColsTypeInfo(String tableColsTypeInfo) {
		this.tableColsTypeInfo = tableColsTypeInfo;
	}


	public Vector getTableUniques() {
		return tableUniques;
	}


	public void setTableUniques(Vector tableUniques) {
		this.tableUniques = tableUniques;
	}
	
	

	/**
	 * Returns just the name, so wherever the object is shown as text, such as in a list, only the
	 * table name appears; this is null if the two-argument constructor was given a null name.
	 */
	@Override
	public String toString() {
		return this.tableName;
	}
}
