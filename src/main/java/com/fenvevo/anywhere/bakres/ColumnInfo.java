/*
 * Holds the column names, types and comments of one table as three parallel arrays, filled through
 * setters after construction and read back as three-column rows.
 */
package com.fenvevo.anywhere.bakres;

/*
 * 存放表的列信息
 */
public class ColumnInfo {

    private String tableName;
    private int columnCount;
    private String[] columnNames;
    private String[] columnTypes;
    private String[] comments;

    /**
     * The arrays stay null until their setters run.
     */
    public ColumnInfo(String tableName,int columnCount) {
        this.tableName = tableName;
        this.columnCount = columnCount;
    }

    /**
     * 获取列名
     * @return 列名称数组
     */
    public String[] getColumnNames() {
        return this.columnNames;
    }

    /**
     * 获取列数据类型
     * @return 列数据类型数组
     */
    public String[] getColumnTypes() {
        return this.columnTypes;
    }

    /**
     * 获取各列注释 为null代表注释为空
     * @return 列注释数组
     */
    public String[] getColumnComments() {
        return this.comments;
    }

    public void setColumnNames (String[] columnNames) {
        this.columnNames = columnNames;
    }

    public void setColumnTypes (String[] columnTypes) {
        this.columnTypes = columnTypes;
    }

    public void setColumnComments (String[] columnComments) {
        this.comments = columnComments;
    }

    public int getColumnCount () {
        return this.columnCount;
    }

    /**
     * The row count is the constructor's count, so all three arrays must be set and hold at least
     * that many entries. Each row is name, type and comment, and a null comment is copied through
     * as null.
     */
    public String[][] getProperties () {
        String[][] result = new String[this.columnCount][3];

        for (int i = 0;i < this.columnCount; i++) {
            result[i][0] = this.columnNames[i];
            result[i][1] = this.columnTypes[i];
            result[i][2] = this.comments[i];
        }

        return result;
    }
}
