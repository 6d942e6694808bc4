/*
 * Holds the name, OID and comment arrays for the functions of one schema, plus flags telling
 * whether its child nodes were added and whether the entries are procedures. The constructor or
 * getFuncInfo sizes the three parallel arrays to a count. Callers then fill them through the
 * setters or the returned arrays, and getProperties pairs names with comments by index.
 */
package com.fenvevo.anywhere.bakres;

import java.sql.SQLException;
import java.util.Vector;

/**
 * 函数信息类
 */
public class FuncInfo {

    // 模式名称
    private String schemaName;
    // 模式OID
    private long schemaOID;
    // 函数总数
    private int funcCount;
    // 函数名字段值
    private String[] funcNames;
    // 函数的OID字段值
    private long[] funcOID;
    // 函数的描述字段值
    private String[] comments;
    // 节点显示的Vector
    private Vector viewDataVector;
    // 节点是否已添加
    private boolean added;
    // 是否为过程
    private boolean isProcedure = false;

    /**
     * Allocates three parallel arrays of length count, with every entry null or 0 until filled; a
     * negative count makes array creation throw NegativeArraySizeException.
     */
    public FuncInfo(int count, String schemaname, long schemaoid) {
        funcCount = count;
        funcNames = new String[count];
        comments = new String[count];
        funcOID = new long[count];
        schemaName = schemaname;
        schemaOID = schemaoid;
    }

    /**
     * 功能：按给定的函数数量重新分配函数信息数组
     *
     * @param count int 函数数量
     */
    public void getFuncInfo(int count) throws SQLException {
        // Replaces the arrays with fresh empty ones of the new size, so any names, comments or
        // OIDs stored before are dropped; the body itself reads nothing from the database.
        funcCount = count;
        funcNames = new String[count];
        comments = new String[count];
        funcOID = new long[count];
    }

    public boolean hasAddNodes() {
        return added;
    }

    public void setAddNodes(boolean b) {
        added = b;
    }

    /**
     * @return Returns the funcNames.
     */
    public String[] getFuncNames() {
        return funcNames;
    }

    /**
     * @param funcNames
     *            The funcNames to set.
     */
    public void setFuncNames(String[] funcNames) {
        this.funcNames = funcNames;
    }

    /**
     * @return Returns the funcComs.
     */
    public String[] getFuncComs() {
        return comments;
    }

    /**
     * @param comments
     *            The comments to set.
     */
    public void setFuncComs(String[] comments) {
        this.comments = comments;
    }

    /**
     * @return 返回 schemaName.
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * @return 返回 schemaOID.
     */
    public long getSchemaOID() {
        return schemaOID;
    }

    /**
     * @return 返回 isProcedure.
     */
    public boolean isProcedure() {
        return isProcedure;
    }

    /**
     * @param isProcedure
     *            要设置的 isProcedure.
     */
    public void setIsProcedure(boolean isProcedure) {
        this.isProcedure = isProcedure;
    }

    public String[][] getProperties() {
        // The row count comes from funcNames.length, not funcCount, so comments must be at least
        // that long, and a null comment is copied as null. Example: names {f1, f2} and comments
        // {c1, null} give {{f1, c1}, {f2, null}}.
        int size = funcNames.length;
        String[][] prop = new String[size][2];

        for (int i = 0; i < size; i++) {
            prop[i][0] = funcNames[i];

            prop[i][1] = comments[i];
        }

        return prop;
    }

    public int getFuncCount() {
        return this.funcCount;
    }

    public void setFuncCount(int c) {
        this.funcCount = c;
    }

}
