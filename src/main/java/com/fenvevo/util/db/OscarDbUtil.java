/*
 * Reads the database list from system.conf under an install home's admin directory, and normalizes
 * user-typed database names. Each section header in square brackets names one database;
 * getDatabases also reads the fixed lines after it as control and config file paths, and
 * getDbByName finds one by exact name by re-reading the file. Read errors are reported through the
 * debug message helper, and whatever was read before the error is returned.
 */
package com.fenvevo.util.db;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.db.Database;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class OscarDbUtil {
	/**
	 * Strips surrounding double quotes from a quoted name; otherwise converts
	 * the name to upper case.
	 * 
	 * @param inputDbName
	 * @return
	 */
	public static String formmatInputDbName(String inputDbName) {
		if (inputDbName == null)
			return null;
		String s = null;
		// A name counts as quoted only when it both starts and ends with a double quote, so "MyDb"
		// in quotes gives MyDb with its case kept, while unquoted MyDb gives MYDB.
		if (Pattern.matches("^\".*\"$", inputDbName)) {
			s = inputDbName.substring(1, inputDbName.length() - 1);
		} else
			s = inputDbName.toUpperCase();
		return s;
	}

	/**
	 * Reads the names of all databases from system.conf.
	 * 
	 * @return
	 */
	public static List<String> getAllDbNames() {
		String systemConfPath = LoginConnection.getInstallHomePath()
				+ File.separator + "admin" + File.separator + "system.conf";
		List<String> allDatabase = new ArrayList<String>();
		File systemFile = new File(systemConfPath);
		// A missing file yields an empty list.
		if (systemFile.exists()) {
			RandomAccessFile rf = null;
			try {
				rf = new RandomAccessFile(systemConfPath, "r");
				long len = rf.length();
				String line = null;
				while (rf.getFilePointer() < len) {
					// RandomAccessFile.readLine maps each byte to one char, so non-ASCII names
					// come back here as Latin-1 characters.
					line = rf.readLine();
					if (line != null && line.startsWith("[")
							&& line.endsWith("]")) {
						allDatabase.add(line.substring(1, line.length() - 1));
					}
				}
			} catch (Exception e) {
				UniverOptionPane.printDebugMessage(e);
			} finally {
				try {
					if (rf != null) {
						rf.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return allDatabase;
	}
	
	/**
	 * Reads all databases with their control and config file paths from
	 * system.conf.
	 * 
	 * @return
	 */
	public static List<Database> getDatabases(String installHome) {
		// Null falls back to the logged-in install home.
		if(installHome==null){
			installHome = LoginConnection.getInstallHomePath();
		}
		String systemConfPath = installHome
				+ File.separator + "admin" + File.separator + "system.conf";
		List<Database> allDatabase = new ArrayList<Database>();
		Database db =null;
		File systemFile = new File(systemConfPath);
		if (systemFile.exists()) {
			RandomAccessFile rf = null;
			try {
				rf = new RandomAccessFile(systemConfPath, "r");
				long len = rf.length();
				String line = null;
				while (rf.getFilePointer() < len) {
					// readLine turns each byte into one char, so taking the ISO-8859-1 bytes back
					// and decoding them as GB18030 recovers names written in that encoding.
					line = new String(rf.readLine().getBytes("iso-8859-1"),"GB18030");
					if (line != null && line.startsWith("[") && line.endsWith("]")) {
						String dbname = line.substring(1, line.length() - 1);
						db = new Database();
						db.setName(dbname);
					} else {
						// a blank, comment or other line outside a section's fixed lines
						continue;
					}
					// a section cut short by the end of the file reads its missing lines as empty
					line = new String(Objects.toString(rf.readLine(), "").getBytes("iso-8859-1"),"GB18030");
					// An optional line starting with DATABASE_ENC directly after the header is
					// skipped, giving the layout: [name], maybe DATABASE_ENC, control path, config
					// path.
					if(line.startsWith("DATABASE_ENC")) {
						line = new String(Objects.toString(rf.readLine(), "").getBytes("iso-8859-1"),"GB18030");
					}
					// An empty line or one starting with [ leaves the path unset, but the line is
					// still consumed.
					if(line != null && line.length() > 0 && !line.startsWith("[")){
						db.setCtrlFilePath(line);
					}
					line = new String(Objects.toString(rf.readLine(), "").getBytes("iso-8859-1"),"GB18030");
					if(line != null && line.length() > 0 && !line.startsWith("[")){
						db.setConfFilePath(line);
					}
					// Every header adds a Database, even when both of its paths stay unset.
					allDatabase.add(db);
				}
				rf.close();
			} catch (Exception e) {
				e.printStackTrace();
				UniverOptionPane.printDebugMessage(e);
			} finally {
				try {
					if (rf != null) {
						rf.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return allDatabase;
	}
	
	public static Database getDbByName(String installHome,String dbName){
		// A null or empty name returns null before the file is read.
		if(dbName==null||dbName.length()<=0) return null;
		List<Database> allDatabases = getDatabases(installHome);
		for(Database database:allDatabases){
		     // The match is exact and case-sensitive; the first section with that name wins, and
		     // no match gives null.
		     if(dbName.equals(database.getName())){
		    	 return database;
		     }
		}
		return null;
	}
	public static void main(String[] args) {
		// Prints each database from a fixed local install home as its bracketed header, followed
		// by its control and config paths.
		List<Database>  allDbs = getDatabases("D:\\ShenTong");
		for(Database db:allDbs){
			System.out.println("["+ db.getName()+"]");
			System.out.println(db.getCtrlFilePath());
			System.out.println(db.getConfFilePath());
		}
	}
	
}
