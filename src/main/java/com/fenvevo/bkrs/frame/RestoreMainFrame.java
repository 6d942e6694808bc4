/*
 * Builds the logical restore window: a parameter panel, a tree panel and a log area from
 * BaseFrame, with Restore and Cancel buttons. Clicking Restore validates the panels, joins their
 * parameter strings and runs the restore on a worker thread. A second thread waits on a
 * CountDownLatch shared with CommandUtil and then re-enables the buttons and every registered
 * CallBackListener. loadTree follows the same disable-then-re-enable pattern while CommandUtil
 * queries schemas and tables, then fills or clears the tree.
 */
package com.fenvevo.bkrs.frame;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.bkrs.command.CommandUtil;
import com.fenvevo.bkrs.panel.ButtonPanel;
import com.fenvevo.bkrs.panel.CallBackListener;
import com.fenvevo.bkrs.panel.RsParamPanel;
import com.fenvevo.bkrs.panel.TreeWatcher;
import com.fenvevo.help.ContextHelp;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;

public class RestoreMainFrame extends BaseFrame implements TreeWatcher {

	private  RsParamPanel rsParamPanel ;
	private JButton restoreBtn;
	private JButton cancelBtn;

	/**
	 * Holds the last joined argument string; it is reset to empty on each Restore click, so a
	 * failed validation leaves it empty.
	 */
	private String params = "";
	private String password;
	/**
	 * Set through setPassword, and handed to each CommandUtil before a restore or a tree query
	 * runs.
	 */
	public RestoreMainFrame( ConnectionRegister conn_reg, String node , Font font,String dialogName,ContextHelp help) {
		super(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_14"),conn_reg, node,font,dialogName,help);
		rsParamPanel = new RsParamPanel(conn_reg, node , font,dialogName);
		this.setParamPanel(rsParamPanel);
		rsParamPanel.addTreeWatcher(this);
		restoreBtn = new JButton(UniverLanguage.getStringInAnywhere("DBA_BKRS_BUTTON_RESTORE"));
		restoreBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				params = "";
				boolean validate = false;
				// The tree panel is validated only for "noFromTo"; for "fromTo" only the parameter
				// panel is checked. Any other value leaves validate false, so nothing runs.
				String value = rsParamPanel.validateFromToUser();
				if("noFromTo".equals(value)){
					validate = treePanel.validateParameters();
					if(validate){
						validate = rsParamPanel.validateParameters();
					}
				}else if("fromTo".equals(value)){
					validate = rsParamPanel.validateParameters();
				}
				if(validate){
					// The tree part follows the parameter part after one space, and trim drops the
					// stray space: "a=1" plus "" gives "a=1 ", which becomes "a=1".
					params = (rsParamPanel.getParameters() + " " + treePanel.getParameters());
					doRestore(params.trim());
				}
			}
		});
		cancelBtn = new JButton(UniverLanguage.getStringInAnywhere("CANCEL"));
		cancelBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				RestoreMainFrame.this.dispose();
			}
		});
		JButton[] btns = {restoreBtn,cancelBtn};
		setBtnPanel(new ButtonPanel(btns,font));
		database="";
		this.initFrame();
		help.enableHelpKey(this.getRootPane(), "LOGICAL_RESTORE");
	}
	private void doRestore(String params){
		// One count is shared between the restore thread, through CommandUtil, and the watcher
		// thread that restores the UI once it reaches zero.
		final CountDownLatch latch = new CountDownLatch(1);
		Thread thread = new Thread(){
			public void run(){
				CommandUtil util = new CommandUtil(latch);
				util.setPassword(getPassword());
				// Switches to the tab at index 1 and disables every control, so no second restore
				// or tree load can start while this one runs.
				tabbedPane.setSelectedIndex(1);
				for(CallBackListener cbl:callBackListenerList){
					cbl.setComponentEnable(false);
				}
				restoreBtn.setEnabled(false);
				cancelBtn.setEnabled(false);
				util.restore(params,logPanel);
			}
		};
		thread.start();
		// Blocks on the latch, then re-enables the listeners and buttons and re-applies the
		// parameter panel's logging and delete-table-data checks. The level from the tree panel
		// can disable controls again.
		Thread thread2 = new Thread(){
			public void run(){
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				for(CallBackListener cbl:callBackListenerList){
					cbl.setComponentEnable(true);
					if(cbl instanceof RsParamPanel){
						RsParamPanel rsp = (RsParamPanel)cbl;
						rsp.checkEnableloggingStatus();
						rsp.checkDeletetabledataStatus();
					}
					cbl.validateApplicationLevel(treePanel.getLevel());
				}
				restoreBtn.setEnabled(true);
				cancelBtn.setEnabled(true);
			}
		};
		thread2.start();
	}
	@Override
	public void loadTree(String params) {
		// Copies originalDatabase into a final local, so the worker thread uses the value current
		// when loadTree was called.
		final String database = originalDatabase;
		final CountDownLatch latch = new CountDownLatch(1);
		final CommandUtil commandUtil = new CommandUtil(latch);
		commandUtil.setPassword(this.getPassword());
		restoreBtn.setEnabled(false);
		cancelBtn.setEnabled(false);
		// Controls are disabled on the calling thread, before the query thread starts.
		for(CallBackListener cbl:callBackListenerList){
			cbl.setComponentEnable(false);
		}
		Thread t = new Thread(){
			public void run(){
				commandUtil.query(params);
				Vector<String> schemaVector = commandUtil.getSchemaVector();
				Map<String, List<String>> tableMap = commandUtil.getTableMap();
				//如果检索出来的集合是没有值的，那么直接给用户弹出提示
				if(schemaVector.size() == 0){
					rsParamPanel.showErrorMessageDialog(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_15"));
					clearTreePanel();
				}else{
					initTreePanel(database,schemaVector,tableMap);
				}
				// Runs after either branch, so the controls come back whether or not the query
				// found any schemas.
				for(CallBackListener cbl:callBackListenerList){
					cbl.setComponentEnable(true);
					if(cbl instanceof RsParamPanel){
						RsParamPanel rsp = (RsParamPanel)cbl;
						rsp.checkEnableloggingStatus();
						rsp.checkDeletetabledataStatus();
					}
					cbl.validateApplicationLevel(treePanel.getLevel());
				}
				restoreBtn.setEnabled(true);
				cancelBtn.setEnabled(true);
			}
		};
		t.start();
	}
	@Override
	public void initTreePanel(String database, Vector<String> schemaVector, Map<String, List<String>> tableMap) {
		treePanel.initRsTreePanel(database, schemaVector, tableMap);
		// The scroll pane is emptied before the panel is re-added, so repeated loads don't stack
		// copies of the tree.
		treeScrollPane.removeAll();
		treeScrollPane.add(treePanel);
		splitPane.setLeftComponent(treeScrollPane);
		splitPane.repaint();
	}

	@Override
	public void clearTreePanel() {
		// The panel is re-added only when clearRsTreePanel reports true; otherwise the layout is
		// left as it is.
		if(treePanel.clearRsTreePanel()){
			treeScrollPane.add(treePanel);
			splitPane.setLeftComponent(treeScrollPane);
			splitPane.repaint();
		}
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
}
