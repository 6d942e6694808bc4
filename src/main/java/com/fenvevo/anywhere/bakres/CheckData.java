/*
 * Mutable record of one check constraint: its name, its definition text and a one-character change
 * marker that starts as 'n' in both constructors.
 */
package com.fenvevo.anywhere.bakres;

/*
 * 检查约束属性数据定义类
 */
public class CheckData {

    private String checkName;
    private String checkDef;

    private char alterType;

    public CheckData() {
        checkName = null;
        // The definition starts empty rather than null, while the name stays null.
        checkDef = "";
        alterType = 'n';
    }

    public CheckData(String name, String def) {
        checkName = name;
        checkDef = def;
        alterType = 'n';
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckDef() {
        return checkDef;
    }

    public void setCheckDef(String checkDef) {
        this.checkDef = checkDef;
    }

    public char getAlterType() {
        return alterType;
    }

    public void setAlterType(char alterType) {
        this.alterType = alterType;
    }

    /**
     * Returns the name alone, null when none was set.
     */
    public String toString() {
        return checkName;
    }
}
