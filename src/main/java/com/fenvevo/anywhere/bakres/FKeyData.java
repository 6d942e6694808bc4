/*
 * Holds one foreign key: its oid and name, the owning and referenced table and column names, each
 * paired with a query-name string, and the key's delete, update and deferral settings. The full
 * constructor turns one-letter action codes and an initially text flag into SQL keywords. The
 * no-argument constructor sets the oid to -1 and leaves the names null, and onDelete, onUpdate and
 * initially stay null there. Both constructors set alterType to 'n'; the other methods are plain
 * getters and setters.
 */
package com.fenvevo.anywhere.bakres;

/**
 *外键数据类
 */
public class FKeyData {
   
    private long fKeyOid;
    private boolean isSystem;
    private String fKeyName;
    private String tableName;
    private String colName;
    private String colQueryName;
    private String fTableName;
    private String fTableQueryName;
    private String fColName;
    private String fColQueryName;
    private char alterType;//n: normal
    
    private String onDelete;
    private String onUpdate;
    private boolean  deferrable;
    private String initially;
    
    //构造函数
    public FKeyData()
    {
    	// onDelete, onUpdate and initially are not set here and stay null; deferrable and isSystem
    	// keep their default false.
    	fKeyOid     = -1;
        fKeyName    = null;
        tableName  = null;
        colName     = null;
        colQueryName= null;
        fTableName  = null;
        fTableQueryName=null;
        fColName    = null;
        fColQueryName=null;
        alterType   = 'n';
    }
    //构造函数
    public FKeyData(String key_name,
                    String table,
                    String column,
                    String o_col,
                    String ref_table,
                    String o_ref_table,
                    String ref_column,
                    String o_ref_column,
                    long oid,
                    String onDelete,
                    String onUpdate,
                    boolean deferrable,
                    String initially,
                    boolean isSystem)
    {
        fKeyName = key_name;
        tableName= table;
        colName  = column;
        colQueryName= o_col;
        fTableName  = ref_table;
        fTableQueryName=o_ref_table;
        fColName=ref_column;
        fColQueryName=o_ref_column;
        alterType='n';
        this.fKeyOid = oid;
        
	// Maps a, r, c and n to NO ACTION, RESTRICT, CASCADE and SET NULL; any other code becomes SET
	// DEFAULT. Example: "c" gives CASCADE and "x" gives SET DEFAULT. A null code throws
	// NullPointerException.
	if(onDelete.equals("a"))
		this.onDelete = "NO ACTION";
	else if(onDelete.equals("r"))
		this.onDelete = "RESTRICT";
	else if(onDelete.equals("c"))
		this.onDelete = "CASCADE";
	else if(onDelete.equals("n"))
		this.onDelete = "SET NULL";
	else
		this.onDelete = "SET DEFAULT";
	
	// Applies the same mapping as onDelete to the update code.
	if(onUpdate.equals("a"))
		this.onUpdate = "NO ACTION";
	else if(onUpdate.equals("r"))
		this.onUpdate = "RESTRICT";
	else if(onUpdate.equals("c"))
		this.onUpdate = "CASCADE";
	else if(onUpdate.equals("n"))
		this.onUpdate = "SET NULL";
	else
		this.onUpdate = "SET DEFAULT";
	
	this.deferrable = deferrable;
	// Only the exact text "false" gives IMMEDIATE; "true", "f" or any other text gives DEFERRED. A
	// null value throws NullPointerException.
	if(initially.equals("false"))
		this.initially = "IMMEDIATE";
	else
		this.initially = "DEFERRED";
        this.isSystem=isSystem;
    }
    
    public String getFKeyName()
    {
        return fKeyName;
    }
    
    public void setFKeyName(String FKeyName)
    {
        fKeyName = FKeyName;
    }
    
    public String getTableName()
    {
        return tableName;
    }
    
    /**
     * Sets tableName, the value that getTableName returns.
     */
    public void setTableOid(String TableName)
    {
        tableName = TableName;
    }
    
    public String getColName()
    {
        return colName;
    }
    
    public void setColName(String ColName)
    {
        colName = ColName;
    }
    
    public String getColQueryName()
    {
        return colQueryName;
    }
    
    public void setColQueryName(String ColQueryName)
    {
        colQueryName = ColQueryName;
    }
    
    public String getFTableName()
    {
        return fTableName;
    }
    
    public void setFTableName(String FTableName)
    {
        fTableName = FTableName;
    }
    
    public String getFTableQueryName()
    {
        return fTableQueryName;
    }
    
    public void setFTableQueryName(String FTableQueryName)
    {
        fTableQueryName = FTableQueryName;
    }
    
    public String getFColName()
    {
        return fColName;
    }
    
    public void setFColName(String FColName)
    {
        fColName = FColName;
    }
    
    public String getFColQueryName()
    {
        return fColQueryName;
    }
    
    public void setFColQueryName(String FColQueryName)
    {
        fColQueryName = FColQueryName;
    }
    
    public char getAlterType()
    {
        return alterType;
    }
    
    public void setAlterType(char a_type)
    {
        alterType = a_type;
    }
    public boolean getIsSystem()
    {
        return isSystem;
    }
    public void setIsSystem(boolean isSystem)
    {
        this.isSystem=isSystem;
    }
    
    public long getFKeyOid()
    {
        return fKeyOid;
    }
    
    public void setFKeyOid(long oid)
    {
        fKeyOid = oid;
    }
    
    public String getOnDelete()
    {
        return onDelete;
    }
    
    public void setOnDelete(String onDelete)
    {
        this.onDelete = onDelete;
    }
    
    public String getOnUpdate()
    {
        return onUpdate;
    }
    
    public void setOnUpdate(String onUpdate)
    {
        this.onUpdate = onUpdate;
    }
    
    public boolean getDeferrable()
    {
        return deferrable;
    }
    
    public void setDeferrable(boolean deferrable)
    {
        this.deferrable = deferrable;
    }
    
    public String getInitially()
    {
        return initially;
    }
    
    public void setInitially(String initially)
    {
        this.initially = initially;
    }

    
    /**
     * String conversion shows the key name, which is null for an object built by the no-argument
     * constructor until setFKeyName is called.
     */
    public String toString()
    {
        return fKeyName;
    }
}
