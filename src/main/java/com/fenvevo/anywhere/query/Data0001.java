/*
 * Holds one login-forbidden rule row and converts between query results and display rows.
 * get_every runs the join and returns the raw rows, get_all wraps each row in a Data0001, and
 * get_any turns those objects back into field lists for display, so the usual call order is
 * get_every, then get_all, then get_any. The constructor reads columns by position, so the select
 * list in get_every and the indices in the constructor must stay in the same order.
 */
package com.fenvevo.anywhere.query;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;

/**
 * 用户、IP 禁止规则
 */
public class Data0001 {
    /**
     * Columns 0 to 6 of a get_every row fill RULEID, USERID, USENAME, START_TIME, END_TIME, IP and
     * MASK in that order; the _H, _M and _S fields are split out of the two times.
     */
    private String RULEID = null ;
    private String USERID = null ;
    private String USENAME = null ;
    private String START_TIME = null ;
    private String START_TIME_H = null ;
    private String START_TIME_M = null ;
    private String START_TIME_S = null ;
    private String END_TIME = null ;
    private String END_TIME_H = null ;
    private String END_TIME_M = null ;
    private String END_TIME_S = null ;
    private String IP = null ;
    private String MASK = null ;
    public Data0001(ArrayList al){
        this.RULEID = LoginConnection.ObjectToString(al.get(0));
        this.USERID = LoginConnection.ObjectToString(al.get(1));
        // A user id that is null, empty or "0" takes a localized label from UniverLanguage instead
        // of column 2, so such rules show that label rather than a joined user name.
        if (this.USERID==null || this.USERID.equals("") || this.USERID.equals("0") ){
            this.USENAME = UniverLanguage.getStringInAnywhere("ANYWHERE_DATA0001Data0001_STRING_ALL_USER");
        }else {
            this.USENAME = LoginConnection.ObjectToString(al.get(2));
        }
        // An empty or null start time becomes "" while the hour, minute and second fields stay
        // null, so callers should check get_START_TIME before reading the parts.
        String start_time = LoginConnection.ObjectToString(al.get(3));
        if (start_time!=null && !start_time.equals("")){
            this.START_TIME = start_time ;
            // The time is wrapped in parentheses and split on ':'; the first three entries of the
            // returned list become hour, minute and second, and a list shorter than three entries
            // makes get throw IndexOutOfBoundsException.
            ArrayList start_time_al = LoginConnection.ParseVectorString("("+this.START_TIME+")",":");
            this.START_TIME_H = (String)start_time_al.get(0);
            this.START_TIME_M = (String)start_time_al.get(1);
            this.START_TIME_S = (String)start_time_al.get(2);
        }else {
            this.START_TIME = "";
        }
        // Same handling as the start time: an empty value gives END_TIME "" and leaves the end
        // hour, minute and second null.
        String end_time = LoginConnection.ObjectToString(al.get(4));
        if (end_time!=null && !end_time.equals("")){
            this.END_TIME = end_time ;
            ArrayList end_time_al = LoginConnection.ParseVectorString("("+this.END_TIME+")",":");
            this.END_TIME_H = (String)end_time_al.get(0);
            this.END_TIME_M = (String)end_time_al.get(1);
            this.END_TIME_S = (String)end_time_al.get(2);
        }else {
            this.END_TIME = "";
        }

        String ip = LoginConnection.ObjectToString(al.get(5));
        // Null or empty IP and mask are normalised to "", so get_IP and get_MASK never return
        // null.
        if (ip!=null && !ip.equals("")){
            this.IP = ip ;
        }else {
            this.IP = "";
        }
        String mask = LoginConnection.ObjectToString(al.get(6));
        if (mask!=null && !mask.equals("")){
            this.MASK = mask ;
        }else {
            this.MASK = "";
        }
    }

    /**
     * 返回该对象字段组成的 ArrayList，用于显示
     */
    public ArrayList toArrayList(){
        // Six display columns in this order: rule id, user name or the label used for an empty
        // user id, start time, end time, IP, mask; USERID and the split time parts are left out.
        ArrayList al = new ArrayList() ;
        al.add(this.RULEID) ;
        al.add(this.USENAME) ;
        al.add(this.START_TIME) ;
        al.add(this.END_TIME) ;
        al.add(this.IP) ;
        al.add(this.MASK) ;

        return al ;
    }

    /**
     * 返回该登录限制规则的编号
     */
    public String get_RULEID(){
        return this.RULEID ;
    }

    /**
     * 返回该登录限制规则所起作用的用户ID
     */
    public String get_USERID(){
        return this.USERID ;
    }

    /**
     * 返回该登录限制规则所起作用的用户名
     */
    public String get_USENAME(){
        return this.USENAME ;
    }

    /**
     * 返回该登录限制规则的限制开始时间
     */
    public String get_START_TIME(){
        return this.START_TIME ;
    }

    /**
     * 返回该登录限制规则的限制开始时间的小时
     */
    public String get_START_TIME_H(){
        return this.START_TIME_H ;
    }

    /**
     * 返回该登录限制规则的限制开始时间的分钟
     */
    public String get_START_TIME_M(){
        return this.START_TIME_M ;
    }

    /**
     * 返回该登录限制规则的限制开始时间的秒
     */
    public String get_START_TIME_S(){
        return this.START_TIME_S ;
    }

    /**
     * 返回该登录限制规则的限制结束时间
     */
    public String get_END_TIME(){
        return this.END_TIME ;
    }

    /**
     * 返回该登录限制规则的限制结束时间的小时
     */
    public String get_END_TIME_H(){
        return this.END_TIME_H ;
    }

    /**
     * 返回该登录限制规则的限制结束时间的分钟
     */
    public String get_END_TIME_M(){
        return this.END_TIME_M ;
    }

    /**
     * 返回该登录限制规则的限制结束时间的秒
     */
    public String get_END_TIME_S(){
        return this.END_TIME_S ;
    }

    /**
     * 返回该登录限制规则的限制IP
     */
    public String get_IP(){
        return this.IP ;
    }

    /**
     * 返回该登录限制规则的限制IP掩码
     */
    public String get_MASK(){
        return this.MASK ;
    }

    /**
     * 获取所有的 用户、IP 禁止规则
     * @return ArrayList 类型的数据库第一层 JDBC 数据
     */
    public static ArrayList get_every(LoginConnection lc){
        // A null connection gives null rather than an empty list.
        if (lc==null){
            return null ;
        }
        // The left join keeps rules whose USERID has no match in v_sys_user, leaving USENAME null
        // for them; rows come back ordered by USERID.
        ArrayList return_data = lc.executeSQLQuery("select login_forbidden_rule.RULEID , login_forbidden_rule.USERID , v_sys_user.USENAME , login_forbidden_rule.START_TIME , login_forbidden_rule.END_TIME , login_forbidden_rule.IP , login_forbidden_rule.MASK from login_forbidden_rule left join v_sys_user on login_forbidden_rule.USERID = v_sys_user.USESYSID order by login_forbidden_rule.USERID ; ");
        return return_data ;
    }

    /**
     * 将本类中的 ArrayList 数据转换为带有数据的 此类对象的 ArrayList 以方便调用
     * @param all_al 参看 get_every()
     */
    public static ArrayList get_all(ArrayList all_al){
        // Input rejected by LoginConnection.ALIsValid yields null; otherwise each element must
        // itself be an ArrayList laid out as in get_every, or the cast fails.
        if (!LoginConnection.ALIsValid(all_al)){
            return null ;
        }
        ArrayList return_value_al = new ArrayList() ;

        for (int i=0 ; i<all_al.size() ; ++i){
            ArrayList data_al = (ArrayList)all_al.get(i);
            Data0001 d0 = new Data0001(data_al);
            return_value_al.add(d0);
        }

        return return_value_al ;
    }

    /**
     * 将此类对象的 ArrayList 转换为各对象字段 ArrayList 的 ArrayList
     * @param any_data 此方法是 get_all 方法获得的数据
     */
    public static ArrayList get_any(ArrayList any_data){
        // Each element must be a Data0001, as produced by get_all; the result holds one
        // toArrayList row per rule, in the same order.
        if (!LoginConnection.ALIsValid(any_data)){
            return null ;
        }
        ArrayList return_value_al = new ArrayList() ;

        for (int i=0 ; i<any_data.size() ; ++i){
            Data0001 d0 = (Data0001)any_data.get(i) ;
            ArrayList data_al = d0.toArrayList();
            return_value_al.add(data_al);
        }

        return return_value_al ;
    }
}
