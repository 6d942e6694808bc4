package com.fenvevo.anywhere;

import java.util.ArrayList;

/**
 * 根据tag号返回不同的OscarConstructor对象
 */
public class OscarConstructor{
    
    /**
     * Returns null here; OscarString does not override it.
     */
    public String[] toStringArray(){
        return null;
    }
    
    /**
     * Builds the wrapper for one row's column list. Tags 0 to 15 each pick a dedicated class, and
     * any other tag, negative ones included, falls back to OscarString, so the result is never
     * null.
     */
    public static OscarConstructor constructInstance(int tag, ArrayList column){
        OscarConstructor ret = null;
        
        switch (tag){
        case 0:
          	  ret = new SYS_GROUP(column);
       		  break;
       		  
        case 1:
	  		  ret = new V_SYS_USER(column);
	  		  break;
	  		  
        case 2:
	  		  ret = new V_SYS_ROLE(column);
        	  break;
        	  
        case 3:
	  		  ret = new V_SYS_USRAUDCONF(column);
        	  break;
        	  	
        case 4:
    		  ret = new SYS_MAC_POLICY(column);
        	  break;       	  
        	  
        case 5:
    		  ret = new SYS_MAC_COMP(column);
        	  break;       	  	
        	  
        case 6:
    		  ret = new SYS_MAC_AUTH(column);
        	  break;       		  
    	
        case 7:
    		  ret = new SYS_MAC_LEVEL(column);
        	  break;       		  
        	  
        case 8:
    		  ret = new SYS_MAC_LABEL(column);
        	  break;       	  	
        	  
        case 9:
    		  ret = new V_SYS_NAMESPACE(column);
        	  break;       	  
        	  	
        case 10:
    		  ret = new V_SYS_CLASS(column);
        	  break;       	  
        	  
        case 11:
    		  ret = new SYS_MAC_POLICY_NAMESPACE(column);
        	  break;       	  
        	  	
        case 12:
    		  ret = new V_USER_LOGIN_SUCC(column);
        	  break;       		  
        	  	
        case 13:
    		  ret = new V_USER_LOGIN_FAIL(column);
        	  break;       		  
        	  	
        case 14:
    		  ret = new V_USER_PASSWORD_VALINFO(column);
        	  break;       		  
        	  	
        case 15:
    		  ret = new V_USER_LOGIN_STAT(column);
        	  break;       		  
        	  
  		  default:
        	  ret = new OscarString(column);
    		  break;
    	}
        return ret;
    }
}
