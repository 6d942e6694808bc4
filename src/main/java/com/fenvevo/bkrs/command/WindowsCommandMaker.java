/*
 * Builds Windows commands that run osrexp for backup and osrimp for restore through cmd /c, which
 * parses the appended args string.
 */
package com.fenvevo.bkrs.command;

public class WindowsCommandMaker implements CommandMaker {

	public String[] getBackupCommand(String args) {
		String[] backupCommand = new String[3];
		backupCommand[0] = "cmd";
		backupCommand[1] = "/c";
		backupCommand[2] = "osrexp " + args;
		return backupCommand;
	}

	public String[] getRestoreCommand(String args) {
		String[] restoreCommand = new String[3];
		restoreCommand[0] = "cmd";
		restoreCommand[1] = "/c";
		restoreCommand[2] = "osrimp " + args;
		return restoreCommand;
	}

}
