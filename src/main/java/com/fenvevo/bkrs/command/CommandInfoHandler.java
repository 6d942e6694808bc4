/*
 * Reads a running tool's output line by line on its own thread, answering its interactive prompts
 * by writing to the process input and appending every other line to a LogPanel. Prompts are
 * matched by an English prefix or a second, escaped-text prefix; answers end in CR LF when os.name
 * starts with "win" or "Win" and in LF otherwise. Prompt answers use the stream and password given
 * to setOutput and setPassword, so those need to be set before start.
 */
package com.fenvevo.bkrs.command;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.bkrs.panel.LogPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import javax.swing.JOptionPane;

public class CommandInfoHandler extends Thread {
	/**
	 * 命令执行信息流读取
	 */
	private BufferedReader reader;

	/**
	 * 命令执行日志页面
	 */
	private LogPanel log;

	/**
	 * 命令执行信息流写入
	 */
	private OutputStream output;

	/**
	 * Counted down once when run finishes, including after an exception, so a thread waiting on it
	 * is released when the stream is done.
	 */
	CountDownLatch latch;
	
	private String password;

	public CommandInfoHandler(BufferedReader reader, Object panel,CountDownLatch latch) {
		this.reader = reader;
		// Any panel that is not a LogPanel leaves log null.
		if (panel instanceof LogPanel) {
			this.log = (LogPanel) panel;
		}
		this.latch = latch;
	}

	public void run() {
		String line = "";
		String osName = System.getProperty("os.name");
		try {
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("whether to set password for backup file\uff08y/n\uff09:")
						|| line.startsWith("\u662f\u5426\u5bf9\u5907\u4efd\u6587\u4ef6\u8bbe\u7f6e\u5bc6\u7801\uff08y/n\uff09:")) {

					// Only an empty password answers n; any other value, null included, answers y
					// to whether to set a backup file password.
					if(!"".equals(password)) {
						if(osName.startsWith("win") || osName.startsWith("Win")) {
							output.write('y');
							output.write('\r');
							output.write('\n');
						} else {
							output.write('y');
							output.write('\n');
						}
						output.flush();						
					} else {
						if(osName.startsWith("win") || osName.startsWith("Win")) {
							output.write('n');
							output.write('\r');
							output.write('\n');
						} else {
							output.write('n');
							output.write('\n');
						}
						output.flush();
					}
					
				} else if (line.startsWith("backup file is encryted,whether have password\uff08y/n\uff09:")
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
					// Each char goes through OutputStream.write(int), which writes only its low
					// eight bits, so the password reaches the process as one byte per character.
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
				} else if (line.startsWith("Source library encoding is")
						|| line.startsWith("\u6e90\u5e93\u7f16\u7801\u683c\u5f0f\u4e3a")) {
					// A modal yes/no dialog blocks this reader thread until answered; Yes sends y,
					// while No or closing the dialog sends n.
					int r = JOptionPane.showConfirmDialog(null, UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRM_CONTENT_1"),
							UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_6"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if(r == JOptionPane.YES_OPTION) {
						if(osName.startsWith("win") || osName.startsWith("Win")) {
							output.write('y');
							output.write('\r');
							output.write('\n');
						} else {
							output.write('y');
							output.write('\n');
						}
					} else {
						if(osName.startsWith("win") || osName.startsWith("Win")) {
							output.write('n');
							output.write('\r');
							output.write('\n');
						} else {
							output.write('n');
							output.write('\n');
						}
					}
					output.flush();
				} else {
					// Every line that matches no prompt is appended to the log with its newline
					// restored, since readLine strips it.
					log.setContent(line + "\n");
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
	
	public void setPassword(String password) {
		this.password = password;
	}
}
