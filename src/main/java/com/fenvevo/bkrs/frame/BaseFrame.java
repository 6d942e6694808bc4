package com.fenvevo.bkrs.frame;

import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.bkrs.panel.BasePanel;
import com.fenvevo.bkrs.panel.ButtonPanel;
import com.fenvevo.bkrs.panel.CallBackListener;
import com.fenvevo.bkrs.panel.LogPanel;
import com.fenvevo.bkrs.panel.TreePanel;
import com.fenvevo.bkrs.util.ConstantParams;
import com.fenvevo.help.ContextHelp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Window of a backup or restore tool: the object tree on the left, the parameter tab and the log
 * tab on the right, the buttons below. Subclasses set the parameter and button panels, then call
 * initFrame.
 */
public abstract class BaseFrame extends JFrame {
	protected ConnectionRegister connReg;
	protected Font font;
	/**
	 * The database the tree is built for; "" builds no tree until one is loaded.
	 */
	protected String database;
	protected String originalDatabase;

	protected TreePanel treePanel;
	/**
	 * Holds the tree panel; subclasses may replace its content.
	 */
	protected JPanel treeScrollPane;
	protected JSplitPane splitPane;
	protected JTabbedPane tabbedPane;
	protected LogPanel logPanel;
	protected List<CallBackListener> callBackListenerList = new ArrayList<CallBackListener>();

	private BasePanel paramPanel;
	private ButtonPanel btnPanel;

	public BaseFrame(String title, ConnectionRegister conn_reg, String node, Font font, String dialogName,
			ContextHelp help) {
		super(title);
		this.connReg = conn_reg;
		this.font = font;
		this.database = node;
		this.originalDatabase = node;
		this.logPanel = new LogPanel(font);
	}

	protected void setParamPanel(BasePanel paramPanel) {
		this.paramPanel = paramPanel;
	}

	protected void setBtnPanel(ButtonPanel btnPanel) {
		this.btnPanel = btnPanel;
	}

	/**
	 * Builds the tree for the current database and lays out the window; the tree's level changes
	 * reach the parameter panel.
	 */
	protected void initFrame() {
		treePanel = new TreePanel(ConstantParams.LEVEL_FULL, font, connReg, database);
		treePanel.addWatcher(paramPanel);
		callBackListenerList.add(treePanel);
		callBackListenerList.add(paramPanel);

		treeScrollPane = new JPanel(new BorderLayout());
		treeScrollPane.add(treePanel);
		// The split keeps the tree's width when the tree is rebuilt.
		treeScrollPane.setMinimumSize(treePanel.getPreferredSize());
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(paramPanel.getTitle(), new JScrollPane(paramPanel));
		tabbedPane.addTab(logPanel.getTitle(), new JScrollPane(logPanel));
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, tabbedPane);

		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
		setLocationRelativeTo(null);
	}

	/**
	 * Shows a tree of the given schemas and tables under the node named database.
	 */
	public abstract void initTreePanel(String database, Vector<String> schemaVector,
			Map<String, List<String>> tableMap);

	/**
	 * Drops the tree and shows the panel's message instead.
	 */
	public abstract void clearTreePanel();
}
