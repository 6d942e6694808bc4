/*
 * Holds, for one table, parallel arrays of foreign key names and referenced table names, and turns
 * them into name/reference row pairs. The constructor fixes the count, and the arrays are set
 * afterwards, so both setters need arrays at least that long before getProperties is called.
 */
package com.fenvevo.anywhere.bakres;

/**
 * 通过点击查看外键
 * 所产生的弹出树形面板内节点的数据类。
 */
public class FKeyInfo {
    
	String[] fKeyNames;
    String[] references;
    int fKeyCount;
    String tableName;
    
    //构造函数
    public FKeyInfo(String tableName, int fKeyCount)
    {
        this.tableName = tableName;
        this.fKeyCount = fKeyCount;
    }
    
    //设置外键名称
    public void setFKeyNames(String[] names)
    {
        fKeyNames = names;
    }
    
    //设置参照表名称
    public void setReferences(String[] references)
    {
        this.references = references;
    }
    
    //获得外键名称集合
    public String[] getFKeyNames()
    {
        return fKeyNames;
    }
    
    //获得参照表名称集合
    public String[] getReferences()
    {
        return references;
    }
    
    //获得"外键名称 参照表名"结合
    public String[][] getProperties()
    {
        String properties[][];
        // Zero keys still yields one row of two empty strings. Example: count 2 with names {k1,k2}
        // and references {T1,null} gives {{k1,T1},{k2,""}}.
        if(fKeyCount == 0)
        {
            properties = new String[1][2];
            properties[0][0] = "";
            properties[0][1] = "";
            return properties;
        } else
        {
            properties = new String[fKeyCount][2];
        }
        
        for(int i = 0; i < fKeyCount; i++)
        {
            properties[i][0] = fKeyNames[i];
            // A null reference becomes an empty string, while a null key name is copied as null.
            if(references[i] != null)
            {
                properties[i][1] = references[i];
            } else
            {
                properties[i][1] = "";
            }
        }
        
        return properties;
    }
}
