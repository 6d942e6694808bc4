/*
 * A combo box item that pairs a display label, returned by toString for rendering, with an
 * underlying value object.
 */
package com.fenvevo.anywhere;

/**
 * 自定义的combobox项
 *
 */
public class MyComboItem{
    private String showS = null;//显示值
    private Object value = null;//真正值
    protected MyComboItem(String show, Object value){
        this.showS = show;
        this.value = value;
    }
    public Object getValue(){
        return this.value;
    }
    /**
     * Equality compares the values by reference, so items holding "x" and a separate but equal
     * String "x" differ.
     */
    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof MyComboItem
           && ((MyComboItem)obj).getValue() == value) 
            return true;
        return false;
    }
    public String toString(){
        return showS;
    }
}
