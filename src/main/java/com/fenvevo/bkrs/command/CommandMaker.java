package com.fenvevo.bkrs.command;

public interface CommandMaker {

	/**
	 * 返回备份命令
	 * @param args
	 * @return
	 */
	public String[] getBackupCommand(String args);

	/**
	 * 返回恢复命令
	 * @param args
	 * @return
	 */
	public String[] getRestoreCommand(String args);

}
