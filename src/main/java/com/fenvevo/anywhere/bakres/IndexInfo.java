/*
 * Holds a table's index names and comments as parallel arrays and turns them into name and comment
 * rows.
 */
package com.fenvevo.anywhere.bakres;

/**
 * 索引信息类
 */
public class IndexInfo {

    // 表名
    private String tableName;
    // 索引总数
    private int indexCount;
    // 索引名字段值
    private String[] indexNames;
    // 索引的描述字段值
    private String[] comments;

    public IndexInfo(String tabName, int count) {
        tableName = tabName;
        indexCount = count;
    }

    public void setIndexNames(String[] name) {
        indexNames = name;
    }

    public void setIndexComments(String[] com) {
        comments = com;
    }

    public String[] getIndexNames() {
        return indexNames;
    }

    public String[] getComments() {
        return comments;
    }

    public void setIndexCount(int c) {
        indexCount = c;
    }

    public String[][] getProperties() {
        // Rows follow indexCount rather than the array length, so both arrays must be set and hold
        // at least that many entries; a null comment becomes an empty string.
        int size = indexCount;
        String[][] prop = new String[size][2];

        for (int i = 0; i < size; i++) {
            prop[i][0] = indexNames[i];

            if (comments[i] != null) {
                prop[i][1] = comments[i];
            } else {
                prop[i][1] = "";
            }
        }

        return prop;
    }
}
