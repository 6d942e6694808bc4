/*
 * Wraps the first column value, converted by LoginConnection.ObjectToString, and returns it from
 * toString.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 用于表示一些简单类型的类
 */
public class OscarString extends OscarConstructor{
    private String str = null;
    public OscarString(ArrayList column){
        // Only index 0 is read; an empty list throws IndexOutOfBoundsException here.
        this.str = LoginConnection.ObjectToString(column.get(0));
    }
    public String toString(){ return this.str; }
}
