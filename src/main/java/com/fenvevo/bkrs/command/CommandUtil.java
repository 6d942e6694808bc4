/*
 * Runs the external backup and restore tools and feeds their output to handler threads. The
 * constructor picks the Windows or Linux command form from os.name and decodes process output with
 * the file.encoding charset. backup and restore block until the process exits; query also waits on
 * the latch, then copies the parsed schema list and schema-to-tables map into this object. The
 * latch given to the constructor is shared by every command run through this instance.
 */
package com.fenvevo.bkrs.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class CommandUtil {

	Runtime runtime = Runtime.getRuntime();
	CommandMaker commandMaker = null;
	CountDownLatch latch;
	String coding = "";
	private Vector<String> schemaVector;
	private Map<String, List<String>> tableMap;
	
	/**
	 * Handed to the stdout handler of each later command, so setPassword has to come before
	 * backup, restore or query.
	 */
	private String password;

	public CommandUtil(CountDownLatch latch) {
		coding = System.getProperty("file.encoding");
		this.latch = latch;
		String systemName = System.getProperty("os.name");
		if (systemName.startsWith("win") || systemName.startsWith("Win"))
			commandMaker = new WindowsCommandMaker();
		else
			commandMaker = new LinuxCommandMaker();
	}

	public void backup(String backupParameter, Object panel) {
		execCommand(commandMaker.getBackupCommand(backupParameter), panel);
	}

	public void restore(String restoreParameter, Object panel) {
		execCommand(commandMaker.getRestoreCommand(restoreParameter), panel);
	}

	/**
	 * Uses the restore command, so the query runs the import tool with the given parameters.
	 */
	public void query(String queryParameter) {
		execCommand(commandMaker.getRestoreCommand(queryParameter));
	}

	private int execCommand(String[] command, Object panel) {
		// Stays -1 when exec throws or waitFor is interrupted; otherwise it is the process exit
		// code, which backup and restore do not use.
		int result = -1;
		try {
			Process process = runtime.exec(command);
			OutputStream cmdOutput = process.getOutputStream();
			BufferedReader cmdReader = new BufferedReader(
					new InputStreamReader(process.getInputStream(), coding));
			BufferedReader cmdError = new BufferedReader(
					new InputStreamReader(process.getErrorStream(), coding));
			// Only the output stream's handler releases the caller's latch, once it has read all.
			CommandInfoHandler errorHandler = new CommandInfoHandler(cmdError, panel,
					new CountDownLatch(1));
			errorHandler.start();
			// Only this handler gets the process input stream and the password, so prompts are
			// answered only when they arrive on stdout.
			CommandInfoHandler cih = new CommandInfoHandler(cmdReader, panel,
					latch);
			cih.setOutput(cmdOutput);
			cih.setPassword(password);
			cih.start();
			try {
				// Blocks the caller until the process exits; the handler threads may still be
				// reading the last output after this returns.
				result = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	private int execCommand(String[] command) {
		int result = -1;
		try {
			Process process = runtime.exec(command);
			OutputStream cmdOutput = process.getOutputStream();
			BufferedReader cmdReader = new BufferedReader(
					new InputStreamReader(process.getInputStream(), coding));
			BufferedReader cmdError = new BufferedReader(
					new InputStreamReader(process.getErrorStream(), coding));
			// Only the output stream's handler releases the caller's latch, once it has read all.
			QueryInfoHandler errorHandler = new QueryInfoHandler(cmdError, new CountDownLatch(1));
			errorHandler.start();
			QueryInfoHandler cih = new QueryInfoHandler(cmdReader, latch);
			cih.setOutput(cmdOutput);
			cih.setPassword(password);
			cih.start();
			try {
				// Once the latch is released the handler has read to end of stream, so its schema
				// vector and table map are complete and visible here; on interruption the previous
				// values are kept.
				latch.await();
				this.setSchemaVector(cih.getSchemaVector());
				this.setTableMap(cih.getTableMap());
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			try {
				result = process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	public Vector<String> getSchemaVector() {
		return schemaVector;
	}

	public void setSchemaVector(Vector<String> schemaVector) {
		this.schemaVector = schemaVector;
	}

	public Map<String, List<String>> getTableMap() {
		return tableMap;
	}

	public void setTableMap(Map<String, List<String>> tableMap) {
		this.tableMap = tableMap;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
}
