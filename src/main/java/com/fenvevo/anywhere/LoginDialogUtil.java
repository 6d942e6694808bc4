/*
 * Searches the connection register saved under the host path, reloading it on every call and
 * returning the first match or null.
 */
package com.fenvevo.anywhere;

public class LoginDialogUtil {
	
	public static LoginRegister findRegisterFromConfig(final String anotherName){
		
		for (Object object : UniverFileProcess.getInstance().getConnectionRegister(UniverSystemInfo.getInstance().getHostPath())) {
			if(object instanceof LoginRegister){
				LoginRegister register = (LoginRegister) object;
				// Alias matching is exact and case-sensitive, and entries that are not
				// LoginRegister are skipped.
				if(register.getAnotherName().equals(anotherName)){
					return register;
				}
			}
		}
		return null;
	}
	
	public static String finServiceName(final String server,final String port,final String database){
		
		for (Object object : UniverFileProcess.getInstance().getConnectionRegister(UniverSystemInfo.getInstance().getHostPath())) {
			if(object instanceof LoginRegister){
				LoginRegister register = (LoginRegister) object;
				// Server and database compare ignoring case and the port exactly, so the alias for
				// a given endpoint is found.
				if(register.getServer().equalsIgnoreCase(server) && register.getPort().equals(port) && register.getDatabase().equalsIgnoreCase(database)){
					return register.getAnotherName();
				}
			}
		}
		return null;
		
	}

}
