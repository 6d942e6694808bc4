/*
 * Reads the import tool's output on its own thread, answers its password and y/n prompts, and
 * collects the schemas and per-schema table names it logs. Results are built fresh in run, so
 * getSchemaVector and getTableMap return null before the thread starts and are complete only after
 * the latch is counted down at end of stream.
 */
package com.fenvevo.bkrs.command;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class QueryInfoHandler extends Thread {
	/**
	 * 命令执行信息流读取
	 */
	private BufferedReader reader;

	/**
	 * 命令执行信息流写入
	 */
	private OutputStream output;

	private Vector<String> schemaVector;
	
	// 模式名 -> 该模式下的表对象列表
	private Map<String, List<String>> tableMap;

	CountDownLatch latch;
	
	private String password;

	public QueryInfoHandler(BufferedReader reader, CountDownLatch latch) {
		this.reader = reader;
		this.latch = latch;
	}

	public void run() {
		String line = "";
		String osName = System.getProperty("os.name");
		this.schemaVector = new Vector<String>();
		this.tableMap = new LinkedHashMap<String, List<String>>();
		LinkedList<String> tableList = null;
		String schemaName = "";
		String tableObj = "";
		try {
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("backup file is encryted,whether have password（y/n）:")
						|| line.startsWith("\u5907\u4efd\u6587\u4ef6\u4e3a\u52a0\u5bc6\u6587\u4ef6\uff0c\u662f\u5426\u5df2\u8bbe\u7f6e\u5bc6\u7801\uff08y/n\uff09:")) {
					if(osName.startsWith("win") || osName.startsWith("Win")) {
						output.write('y');
						output.write('\r');
						output.write('\n');
					} else {
						output.write('y');
						output.write('\n');
					}
					output.flush();
				} else if (line.startsWith("please enter password:")
						|| line.startsWith("\u8bf7\u8f93\u5165\u5bc6\u7801:")) {
					char[] pwd = password.toCharArray();
					for (int i = 0; i < pwd.length; i++) {
						output.write(pwd[i]);
					}
					if(osName.startsWith("win") || osName.startsWith("Win")) {
						output.write('\r');
						output.write('\n');
					} else {
						output.write('\n');
					}
					output.flush();
				} else {
					// The three checks below are separate ifs, so one line may be both parsed and
					// answered. Example: "[LOG]: mode：SALES" splits on "mode：" into "[LOG]: " and
					// "SALES", making SALES the current schema and starting an empty table list
					// for it.
					if(line.startsWith("[LOG]: mode：") || line.startsWith("[LOG]: 模式：")) {
						String[] schemaLogArray = null;
						if(line.startsWith("[LOG]: mode：")) {
							schemaLogArray = line.split("mode：");
						} else if(line.startsWith("[LOG]: 模式：")) {
							schemaLogArray = line.split("模式：");
						}
						// A marker with nothing after it leaves split with one element, so index 1
						// throws and reading stops in the catch.
						schemaName = schemaLogArray[1];
						schemaVector.add(schemaName);
						tableList = new LinkedList<String>();
					} 
					// Table lines attach to the latest schema; before any schema line tableList is
					// null and the add throws. Putting the same list again keeps the map current,
					// so a schema with no tables is in schemaVector but not in tableMap.
					if (line.startsWith("[LOG]: Table object：") || line.startsWith("[LOG]: 表对象：")) {
						String[] tableLogArray = null;
						if(line.startsWith("[LOG]: Table object：")) {
							tableLogArray = line.split("Table object：");
						} else if(line.startsWith("[LOG]: 表对象：")) {
							tableLogArray = line.split("表对象：");
						}
						tableObj = tableLogArray[1];
						tableList.add(tableObj);
						tableMap.put(schemaName, tableList);
						
					} 
					// Any other line containing y/n after its first character is answered y;
					// indexOf > 0 skips a line that begins with y/n.
					if (line.indexOf("y/n") > 0) {
						if(osName.startsWith("win") || osName.startsWith("Win")) {
							output.write('y');
							output.write('\r');
							output.write('\n');
						} else {
							output.write('y');
							output.write('\n');
						}
						output.flush();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		latch.countDown();
	}

	public OutputStream getOutput() {
		return output;
	}

	public void setOutput(OutputStream output) {
		this.output = output;
	}

	public Vector<String> getSchemaVector() {
		return schemaVector;
	}

	public Map<String, List<String>> getTableMap() {
		return tableMap;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

}
