/*
 * Represents one login-history row and converts between query rows and display rows. get_every
 * reads v_user_login_history newest first, get_all wraps each raw row in a Data0003, and get_any
 * turns those objects back into field lists for display. The constructor reads columns by
 * position, matching the select order USERNAME, LOGSUCC, LOGTIME, DES, IP.
 */
package com.fenvevo.anywhere.query;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;

/**
 * 登录历史类
 */
public class Data0003 {
    private String USERNAME = null ;
    private String LOGSUCC = null ;
    private String LOGTIME = null ;
    private String DES = null ;
    private String IP = null ;
    public Data0003(ArrayList al){
        USERNAME = LoginConnection.ObjectToString(al.get(0));
        String logsucc = LoginConnection.ObjectToString(al.get(1));
        // LOGSUCC is compared to TRUE ignoring case, so "true" or "True" give the localized
        // success label and every other value, such as "false" or "f", gives the failure label;
        // the raw flag is not kept.
        if (logsucc.toUpperCase().equals("TRUE")){
            LOGSUCC = UniverLanguage.getStringInAnywhere("ANYWHERE_DATA0003_STRING_LOGIN_SUCCESS") ;
        }else {
            LOGSUCC = UniverLanguage.getStringInAnywhere("ANYWHERE_DATA0003_STRING_LOGIN_FAILURE") ;
        }
        LOGTIME = LoginConnection.ObjectToString(al.get(2));
        DES = LoginConnection.ObjectToString(al.get(3));
        IP = LoginConnection.ObjectToString(al.get(4));
    }

    /**
     * 返回该对象字段组成的 ArrayList，用于显示
     */
    public ArrayList toArrayList(){
        ArrayList al = new ArrayList() ;
        al.add(this.USERNAME) ;
        al.add(this.LOGSUCC) ;
        al.add(this.LOGTIME) ;
        al.add(this.DES) ;
        al.add(this.IP) ;

        return al ;
    }

    /**
     * 获取所有的 登录历史记录
     * @return ArrayList 类型的数据库第一层 JDBC 数据
     */
    public static ArrayList get_every(LoginConnection lc){
        if (lc==null){
            return null ;
        }
        // Ordering by logtime descending puts the most recent attempt first in every list built
        // from these rows.
        ArrayList return_data = lc.executeSQLQuery("select USERNAME , LOGSUCC , LOGTIME , DES , IP from v_user_login_history order by logtime desc ; ");
        return return_data ;
    }

    /**
     * 将本类中的 ArrayList 数据转换为带有数据的 此类对象的 ArrayList 以方便调用
     * @param all_al 参看 get_every()
     */
    public static ArrayList get_all(ArrayList all_al){
        // Returns null when ALIsValid rejects the input; each element is cast to ArrayList and
        // handed to the constructor, so the row layout must match get_every.
        if (!LoginConnection.ALIsValid(all_al)){
            return null ;
        }
        ArrayList return_value_al = new ArrayList() ;

        for (int i=0 ; i<all_al.size() ; ++i){
            ArrayList data_al = (ArrayList)all_al.get(i);
            Data0003 d0 = new Data0003(data_al);
            return_value_al.add(d0);
        }

        return return_value_al ;
    }

    /**
     * 将此类对象的 ArrayList 转换为各对象字段 ArrayList 的 ArrayList
     * @param any_data 此方法是 get_all 方法获得的数据
     */
    public static ArrayList get_any(ArrayList any_data){
        if (!LoginConnection.ALIsValid(any_data)){
            return null ;
        }
        ArrayList return_value_al = new ArrayList() ;

        for (int i=0 ; i<any_data.size() ; ++i){
            Data0003 d0 = (Data0003)any_data.get(i) ;
            ArrayList data_al = d0.toArrayList();
            return_value_al.add(data_al);
        }

        return return_value_al ;
    }
}
