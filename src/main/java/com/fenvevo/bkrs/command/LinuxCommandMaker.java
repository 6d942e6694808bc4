/*
 * Builds Linux commands that run osrexp for backup and osrimp for restore through /bin/sh -c.
 */
package com.fenvevo.bkrs.command;

public class LinuxCommandMaker implements CommandMaker {

	@Override
	public String[] getBackupCommand(String args) {
		String[] backupCommand = new String[3];
		backupCommand[0] = "/bin/sh";
		backupCommand[1] = "-c";
		// args is appended as one shell string, so the shell splits it and interprets its quotes.
		backupCommand[2] = "osrexp " + args;
		return backupCommand;
	}

	@Override
	public String[] getRestoreCommand(String args) {
		String[] restoreCommand = new String[3];
		restoreCommand[0] = "/bin/sh";
		restoreCommand[1] = "-c";
		restoreCommand[2] = "osrimp " + args;
		return restoreCommand;
	}

}
