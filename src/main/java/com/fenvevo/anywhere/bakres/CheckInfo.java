/*
 * Holds the check constraint names of one table and turns them into single-column rows.
 */
package com.fenvevo.anywhere.bakres;

/*
 * 存放检查约束信息
 */
public class CheckInfo {

    private String tableName;
    private String[] checkNames;
    private int checkCount;

    public CheckInfo(String tableName,int checkCount) {
        this.tableName = tableName;
        this.checkCount = checkCount;
    }

    public void setCheckNames (String[] checkNames) {
        this.checkNames = checkNames;
    }

    public String[] getCheckNames () {
        return this.checkNames;
    }

    /**
     * The row count comes from the constructor's count, not the array length, so setCheckNames
     * must first supply at least that many names.
     */
    public String[][] getProperties () {
        String[][] result = new String[this.checkCount][1];

        for (int i = 0;i < this.checkCount; i++) {
            result[i][0] = this.checkNames[i];
        }

        return result;
    }

}
