/*
 * Maps a user-list row (id, then name) to an object, and get_every fetches those rows from
 * INFO_SCHEM.v_sys_user, keeping only ids greater than 4, ordered by id.
 */
package com.fenvevo.anywhere.query;

import com.fenvevo.anywhere.LoginConnection;

import java.util.ArrayList;

/**
 * 用户列表（用户ID、用户名）
 */
public class Data0002 {
    private String USERID = null ;
    private String USENAME = null ;
    public Data0002(ArrayList al){
        // Column 0 is usesysid and column 1 usename, matching the select order in get_every.
        USERID = LoginConnection.ObjectToString(al.get(0));
        USENAME = LoginConnection.ObjectToString(al.get(1));
    }

    /**
     * 返回该对象字段组成的 ArrayList，用于显示
     */
    public ArrayList toArrayList(){
        ArrayList al = new ArrayList() ;
        al.add(this.USERID) ;
        al.add(this.USENAME) ;

        return al ;
    }

    public static ArrayList get_every(LoginConnection lc){
        if (lc==null){
            return null ;
        }
        ArrayList return_data = lc.executeSQLQuery("select usesysid , usename from INFO_SCHEM.v_sys_user where usesysid > 4 order by usesysid ; ");
        return return_data ;
    }
}
