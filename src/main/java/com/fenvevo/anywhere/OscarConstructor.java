/*
 * Maps a query tag defined in LoginConnection to an object that wraps a column list.
 * constructInstance switches on the tag and passes the list to the constructor of the matching
 * subclass. Any tag without its own case falls back to OscarString, which keeps only the first
 * column as text.
 */
package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 根据tag号返回不同的OscarConstructor对象
 */
public class OscarConstructor{
    
    /**
     * The base result is null; only subclasses that override it return an array, and OscarString
     * does not.
     */
    public String[] toStringArray(){
        return null;
    }
    
    /**
     * Never returns null for a known or unknown tag, since every branch, including default,
     * assigns a newly built object; the column list is passed on as given.
     */
    public static OscarConstructor constructInstance(int tag, ArrayList column){
        OscarConstructor ret = null;
        
        switch (tag){
        case LoginConnection.QUERY_INDEX_SYS_GROUP:
          	  ret = new SYS_GROUP(column);
       		  break;
       		  
        case LoginConnection.QUERY_INDEX_V_SYS_USER:
	  		  ret = new V_SYS_USER(column);
	  		  break;
	  		  
        case LoginConnection.QUERY_INDEX_V_SYS_ROLE:
	  		  ret = new V_SYS_ROLE(column);
        	  break;
        	  
        case LoginConnection.QUERY_INDEX_V_SYS_USRAUDCONF:
	  		  ret = new V_SYS_USRAUDCONF(column);
        	  break;
        	  	
        case LoginConnection.QUERY_INDEX_SYS_MAC_POLICY:
    		  ret = new SYS_MAC_POLICY(column);
        	  break;       	  
        	  
        case LoginConnection.QUERY_INDEX_SYS_MAC_COMP:
    		  ret = new SYS_MAC_COMP(column);
        	  break;       	  	
        	  
        case LoginConnection.QUERY_INDEX_SYS_MAC_AUTH:
    		  ret = new SYS_MAC_AUTH(column);
        	  break;       		  
    	
        case LoginConnection.QUERY_INDEX_SYS_MAC_LEVEL:
    		  ret = new SYS_MAC_LEVEL(column);
        	  break;       		  
        	  
        case LoginConnection.QUERY_INDEX_SYS_MAC_LABEL:
    		  ret = new SYS_MAC_LABEL(column);
        	  break;       	  	
        	  
        case LoginConnection.QUERY_INDEX_V_SYS_NAMESPACE:
    		  ret = new V_SYS_NAMESPACE(column);
        	  break;       	  
        	  	
        case LoginConnection.QUERY_INDEX_V_SYS_CLASS:
    		  ret = new V_SYS_CLASS(column);
        	  break;       	  
        	  
        case LoginConnection.QUERY_INDEX_SYS_MAC_POLICY_NAMESPACE:
    		  ret = new SYS_MAC_POLICY_NAMESPACE(column);
        	  break;       	  
        	  	
        case LoginConnection.QUERY_INDEX_V_USER_LOGIN_SUCC:
    		  ret = new V_USER_LOGIN_SUCC(column);
        	  break;       		  
        	  	
        case LoginConnection.QUERY_INDEX_V_USER_LOGIN_FAIL:
    		  ret = new V_USER_LOGIN_FAIL(column);
        	  break;       		  
        	  	
        case LoginConnection.QUERY_INDEX_V_USER_PASSWORD_VALINFO:
    		  ret = new V_USER_PASSWORD_VALINFO(column);
        	  break;       		  
        	  	
        case LoginConnection.QUERY_INDEX_V_USER_LOGIN_STAT:
    		  ret = new V_USER_LOGIN_STAT(column);
        	  break;       		  
        	  
  		  // Tags without a case get OscarString, so their column list must hold at least one
  		  // element.
  		  default:
        	  ret = new OscarString(column);
    		  break;
    	}
        return ret;
    }
}
