/*
 * Shows a Swing panel where the user picks a level ("full", "schema" or "table") with radio
 * buttons and ticks nodes in a check-box tree, then turns the ticked nodes into a parameter
 * string. The tree comes from a connection and database name in the constructor, or from a
 * directory path and schema/table names in initRsTreePanel. A QuickTreeFilterField holds the
 * unfiltered model, and the tree shows the field's filtered display model. Each check-box change
 * rebuilds selectedList and unselectedList through getSelectedList, and getParameters and
 * validateParameters only read those lists. Radio button clicks set level, reset the tree's check
 * boxes and notify registered Watchers.
 */
package com.fenvevo.bkrs.panel;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.anywhere.bakres.SchemaData;
import com.fenvevo.anywhere.bakres.TableData;
import com.fenvevo.bkrs.util.IconCellRenderer;
import com.fenvevo.bkrs.util.TreeData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreePanel extends BasePanel implements Watched, CallBackListener, ActionListener {
	private JRadioButton fullRbtn;
	private JRadioButton schemaRbtn;
	private JRadioButton tableRbtn;
	private CheckBoxTree tree;
	private TreeModel treeModel;
	private QuickTreeFilterField field;
	private JPanel treePanel;
	private JLabel msgLabel;

	/**
	 * Holds "full", "schema" or "table". Any other value makes chooseTreeNodeByLevel do nothing
	 * and leaves getParameters with only the "level=" part.
	 */
	private String level = "";
	/**
	 * Entries are schema names at schema level or "schema.table" at table level, quoted by
	 * checkEscapeCharForLower, with duplicates removed.
	 */
	private ArrayList<String> selectedList = new ArrayList<String>();
	/**
	 * Holds "schema.table" names of unticked siblings of a ticked table; getParameters sends them
	 * as excludetable only at schema level.
	 */
	private ArrayList<String> unselectedList = new ArrayList<String>();

	private List<Watcher> watcherList = new ArrayList<Watcher>();
	/**
	 * Holds the components that setComponentEnable switches; the tree is in it only once a tree
	 * has been built, and msgLabel never is.
	 */
	private List<Component> componentList = new ArrayList<Component>();

	public TreePanel(String level, Font font, ConnectionRegister jdbcInfo,
			String database) {
		this.level = level;

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JPanel levelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		levelPanel.setBorder(new JideTitledBorder(new PartialEtchedBorder(
				PartialSide.NORTH, PartialEtchedBorder.LOWERED),
				UniverLanguage
						.getStringInAnywhere("DBA_BKRS_LEVELPANEL_TITLE"),
				JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP));
		ButtonGroup bg = new ButtonGroup();
		fullRbtn = new JRadioButton(
				UniverLanguage
						.getStringInAnywhere("DBA_BKRS_LEVEL_FULL"));
		fullRbtn.setFont(font);
		fullRbtn.addActionListener(this);
		schemaRbtn = new JRadioButton(
				UniverLanguage
						.getStringInAnywhere("DBA_BKRS_LEVEL_SCHEMA"));
		schemaRbtn.setFont(font);
		schemaRbtn.addActionListener(this);
		tableRbtn = new JRadioButton(
				UniverLanguage
						.getStringInAnywhere("DBA_BKRS_LEVEL_TABLE"));
		tableRbtn.setFont(font);
		tableRbtn.addActionListener(this);
		bg.add(fullRbtn);
		bg.add(schemaRbtn);
		bg.add(tableRbtn);
		levelPanel.add(fullRbtn);
		levelPanel.add(schemaRbtn);
		levelPanel.add(tableRbtn);
		// Only marks the matching radio button, without firing an ActionEvent, so actionPerformed
		// and the watchers are not triggered here.
		validateApplicationLevel(level);

		// 增加一个Panel，快速搜索模式串
		JPanel quickPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		quickPanel.setBorder(new JideTitledBorder(new PartialEtchedBorder(
				PartialSide.NORTH, PartialEtchedBorder.LOWERED),
				UniverLanguage
						.getStringInAnywhere("DBA_BKRS_TREEPANEL_QUICKSEARCH"),
				JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP));
		field = new QuickTreeFilterField();
		field.setHintText("");
		// While a filter is typed, schema nodes with no matching tables are hidden from the
		// display model.
		field.setHideEmptyParentNode(true);
		quickPanel.add(field);

		treePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		treePanel.setBorder(new JideTitledBorder(new PartialEtchedBorder(
				PartialSide.NORTH, PartialEtchedBorder.LOWERED),
				UniverLanguage
						.getStringInAnywhere("DBA_BKRS_TREEPANEL_TITLE"),
				JideTitledBorder.LEADING, JideTitledBorder.ABOVE_TOP));
		treePanel.setPreferredSize(new Dimension(360, 550));
		// Without a non-empty database name no tree is built and tree stays null; the message label
		// is shown instead.
		if (null != database && !"".equals(database)) {
			// The field keeps this full model, and the tree is given the field's display model, so
			// filtering changes what is shown while the full model keeps every node.
			treeModel = (new TreeData()).createTreeModel(jdbcInfo, database);
			field.setTreeModel(treeModel);
			tree = new CheckBoxTree(field.getDisplayTreeModel()) {
				public Dimension getPreferredScrollableViewportSize() {
					return new Dimension(360, 550);
				}
			};

			tree.setRootVisible(true);
			tree.setShowsRootHandles(true);
			IconCellRenderer renderer = new IconCellRenderer();
			tree.setCellRenderer(renderer);
			tree.putClientProperty("JTree.lineStyle", "Angled");
			
			field.setTree(tree);
			SearchableUtils.installSearchable(tree);// 添加搜索功能
			TreeUtils.expandAll(tree, true);// 展开所有节点
			// Must run after the tree is built and expanded, because "full" selects the root path
			// in this tree.
			chooseTreeNodeByLevel(level);

			// Every tick or untick recomputes both name lists, so getParameters always reflects
			// the latest check-box state.
			tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(
					new TreeSelectionListener() {
						public void valueChanged(TreeSelectionEvent e) {
							getSelectedList();
						}
					});

			// Delete removes the selected nodes, except the root, from the filter field's underlying
			// model.
			tree.registerKeyboardAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TreePath[] selected = tree.getSelectionPaths();
					if (selected != null) {
						for (TreePath p : selected) {
							if (p.getParentPath() != null)
								((DefaultTreeModel) field.getTreeModel())
										.removeNodeFromParent((DefaultMutableTreeNode) p
												.getLastPathComponent());
						}
					}
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
					TreePanel.WHEN_FOCUSED);
			// Insert puts a copy of each selected node in first place under the root's first
			// child. DefaultMutableTreeNode.clone makes a shallow copy with no parent or children
			// that shares the user object, so a copied schema arrives without its tables.
			tree.registerKeyboardAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					TreePath[] selected = tree.getSelectionPaths();
					if (selected != null) {
						for (TreePath p : selected) {
							DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) p
									.getLastPathComponent()).clone();
							DefaultTreeModel defaultTreeModel = (DefaultTreeModel) field
									.getTreeModel();
							defaultTreeModel.insertNodeInto(selectedNode,
									(DefaultMutableTreeNode) defaultTreeModel
											.getChild(
													defaultTreeModel.getRoot(),
													0), 0);
						}
					}
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
					TreePanel.WHEN_FOCUSED);
			// The tree goes in a scroll pane, whose viewport size comes from the overridden
			// 360x550 preferred size.
			treePanel.add(new JScrollPane(tree));

			componentList.add(tree);
		} else {
			msgLabel = new JLabel(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_11"));
			treePanel.add(msgLabel);
		}
		this.add(levelPanel);
		this.add(quickPanel);
		this.add(treePanel);

		componentList.add(fullRbtn);
		componentList.add(schemaRbtn);
		componentList.add(tableRbtn);
		componentList.add(field);
	}

	/**
	 * Builds the tree from restore data (a directory path, schema names and each schema's table
	 * names) in place of the connection-based tree. It installs the same renderer, filter, level
	 * setup, listener and keys as the constructor, and can be called again to replace an earlier
	 * tree.
	 */
	public void initRsTreePanel(String dirPath,
			Vector<String> schemaNameVector,
			Map<String, List<String>> tableNameMap) {
		treeModel = (new TreeData()).createRsTreeModel(dirPath,
				schemaNameVector, tableNameMap);
		field.setTreeModel(treeModel);
		tree = new CheckBoxTree(field.getDisplayTreeModel()) {
			public Dimension getPreferredScrollableViewportSize() {
				return new Dimension(360, 550);
			}
		};

		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		IconCellRenderer renderer = new IconCellRenderer();
		tree.setCellRenderer(renderer);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		
		field.setTree(tree);
		SearchableUtils.installSearchable(tree);// 添加搜索功能
		TreeUtils.expandAll(tree, true);// 展开所有节点
		chooseTreeNodeByLevel(level);

		tree.getCheckBoxTreeSelectionModel().addTreeSelectionListener(
				new TreeSelectionListener() {
					public void valueChanged(TreeSelectionEvent e) {
						getSelectedList();
					}
				});

		tree.registerKeyboardAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TreePath[] selected = tree.getSelectionPaths();
				if (selected != null) {
					for (TreePath p : selected) {
						if (p.getParentPath() != null)
							((DefaultTreeModel) field.getTreeModel())
									.removeNodeFromParent((DefaultMutableTreeNode) p
											.getLastPathComponent());
					}
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
				TreePanel.WHEN_FOCUSED);
		tree.registerKeyboardAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TreePath[] selected = tree.getSelectionPaths();
				if (selected != null) {
					for (TreePath p : selected) {
						DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) p
								.getLastPathComponent()).clone();
						DefaultTreeModel defaultTreeModel = (DefaultTreeModel) field
								.getTreeModel();
						defaultTreeModel.insertNodeInto(selectedNode,
								(DefaultMutableTreeNode) defaultTreeModel
										.getChild(defaultTreeModel.getRoot(),
												0), 0);
					}
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
				TreePanel.WHEN_FOCUSED);
		// Drops the earlier scroll pane or message label so that only the new tree is shown.
		treePanel.removeAll();
		treePanel.add(new JScrollPane(tree));

		// Rebuilt from scratch so that an earlier tree, if any, no longer gets enable or disable
		// calls.
		componentList.clear();
		componentList.add(fullRbtn);
		componentList.add(schemaRbtn);
		componentList.add(tableRbtn);
		componentList.add(field);
		componentList.add(tree);
	}

	/**
	 * Returns true and shows the message label when a tree has been built, and false otherwise.
	 * The tree field and both name lists keep their values, so later calls also return true.
	 */
	public boolean clearRsTreePanel() {
		if (tree != null) {
			treePanel.removeAll();
			if (msgLabel == null)
				msgLabel = new JLabel(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_11"));
			treePanel.add(msgLabel);
			return true;
		}
		return false;
	}

	private DefaultMutableTreeNode getRootNode() {
		// Reads the root from the tree's display model, while getTreePathByNode builds paths from
		// the full model treeModel.
		return (DefaultMutableTreeNode) tree.getModel().getRoot();
	}

	private TreePath getTreePathByNode(TreeNode node) {
        return new TreePath( ((DefaultTreeModel)treeModel).getPathToRoot(node));
    }

	private void chooseNodeByPath(TreePath path) {
		tree.setSelectionPath(path);
	}

	private void chooseNode(TreeNode node) {
		chooseNodeByPath(getTreePathByNode(node));
	}

	/**
	 * For "full", the root path is selected and then added to the check-box selection, ticking
	 * every node, and the check boxes are locked. For "schema" and "table", the check boxes are
	 * unlocked and all ticks are cleared, so the user starts with no choices.
	 */
	private void chooseTreeNodeByLevel(String level) {
		if (tree != null) {
			if ("full".equals(level)) {
				chooseNode(getRootNode());
				TreePath[] selectedPathArray = tree.getSelectionPaths();
				if (selectedPathArray != null) {
					tree.getCheckBoxTreeSelectionModel()
							.addSelectionPaths(selectedPathArray);
					tree.setCheckBoxEnabled(false);// 禁止加减勾选框
				}
			} else if ("schema".equals(level)) {
				tree.setCheckBoxEnabled(true);
				tree.getCheckBoxTreeSelectionModel().clearSelection();
			} else if ("table".equals(level)) {
				tree.setCheckBoxEnabled(true);
				tree.getCheckBoxTreeSelectionModel().clearSelection();
			}
		}
	}

	/**
	 * function：获取参数节点的下级叶子节点集合
	 * 
	 * @param list
	 * @param currentNode
	 */
	private void getAllLeaves(ArrayList<TreeNode> list, TreeNode currentNode) {
		// Works depth first and appends leaves in child order. A node with no children counts as a
		// leaf itself, so a schema with no tables is returned as its own leaf, which is why
		// getSelectedList checks for SchemaData.
		if (currentNode.getChildCount() > 0) // 非叶子节点
		{
			Enumeration<? extends TreeNode> children = currentNode.children();
			while (children.hasMoreElements()) {
				getAllLeaves(list, children.nextElement());
			}
		} else {
			list.add(currentNode);
		}
	}

	//模式\表名中含有小写字母，window操作系统下，需要三个双引号，UNIX-Linux操作系统，需要一个反斜杠\加一个双引号
	private String checkEscapeCharForLower(String schemaName) {
		// Example: "HR" has no lowercase letter and stays HR. "emp" becomes """emp""" when
		// getOsName returns "windows", and \"emp\" otherwise.
		String osName = getOsName();
		Pattern pattern = Pattern.compile("[a-z]");
		Matcher matcher = pattern.matcher(schemaName);
		if (matcher.find()) {
			if (osName.equals("windows")) {
				schemaName = "\"\"\""
						+ schemaName + "\"\"\"";
			} else {
				schemaName = "\\\"" + schemaName + "\\\"";
			}
		}
		return schemaName;
	}

	//备份到指定表，如改表名含有小写字母，当windows操作系统下，需要最后一个双引号，再加三个双引号
	private StringBuffer checkEscapeCharForEnd(StringBuffer s) {
		// Example: on "windows", a buffer ending in """emp""" becomes """emp"""""". On other
		// systems, or when the buffer has no three quotes at its end, it is returned unchanged.
		String osName = getOsName();
		String pattern = "\"\"\"";
		Pattern lastPattern = Pattern.compile(pattern + "$");
		Matcher lastMatcher = lastPattern.matcher(s.toString());
		if (lastMatcher.find()) {
			if (osName.equals("windows")) {
				s.append(pattern);
			}
		}
		return s;
	}

	private void getSelectedList() {
		// New lists are made on each call, so names from an earlier selection never carry over.
		selectedList = new ArrayList<String>();
		unselectedList = new ArrayList<String>();
		TreePath[] selectedPathArray = tree.getCheckBoxTreeSelectionModel().getSelectionPaths();

		if (selectedPathArray != null) {
			// These are declared outside both loops, so a leaf whose user object is neither
			// TableData nor SchemaData reuses the schema name from the previous leaf or path.
			String schemaName = "";
			String tableName = "";
			for (TreePath path : selectedPathArray) {
				Object[] nodes = path.getPath();
				// The path length shows which depth is ticked: 1 is the root, 2 is a schema node
				// and 3 is a table node.
				if (nodes.length == 1) {// 根节点被勾选
					TreeNode rootNode = (TreeNode) path.getLastPathComponent();

					ArrayList<TreeNode> list = new ArrayList<TreeNode>();
					getAllLeaves(list, rootNode);

					for (int i = 0; i < list.size(); i++) {
						TreeNode node = list.get(i);
						Object object = ((DefaultMutableTreeNode) node)
								.getUserObject();
						if (object instanceof TableData) {
							schemaName = node.getParent().toString();
						} else if (object instanceof SchemaData) {
							schemaName = node.toString();
						}
						// Example: the root is ticked, and schema HR has tables A and B. At schema
						// level this adds HR twice, which the later de-duplication reduces to one.
						// At table level it adds HR.A and HR.B.
						schemaName = checkEscapeCharForLower(schemaName);
						// 判断中否含有小写字母
						if (level.equals("schema")) {
							selectedList.add(schemaName);
						} else if (level.equals("table") && object instanceof TableData) {
							tableName = schemaName + "."
									+checkEscapeCharForLower( node.toString());
							selectedList.add(tableName);
						}
					}
				}
				if (nodes.length == 2)// 模式节点被勾选
				{
					TreeNode schemaNode = (TreeNode) path.getLastPathComponent();

					ArrayList<TreeNode> list = new ArrayList<TreeNode>();
					getAllLeaves(list, schemaNode);

					for (int i = 0; i < list.size(); i++) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) list
								.get(i);
						Object object = node.getUserObject();
						if (object instanceof SchemaData) {
							schemaName = ((SchemaData) object).getSchemaName();
						} else if (object instanceof TableData) {
							schemaName = node.getParent().toString();
							tableName = ((TableData) object).getTableName();
						}
						schemaName = checkEscapeCharForLower(schemaName);
						if (level.equals("schema")) {
							selectedList.add(schemaName);
						} else if (level.equals("table") && object instanceof TableData) {
							// When either name is empty, the bare table name is added without a
							// schema prefix.
							if (!"".equals(schemaName)
									&& !"".equals(tableName)) {
								tableName = schemaName + "."
										+checkEscapeCharForLower( tableName);
							}
							selectedList.add(tableName);
						}
					}
				}
				if (nodes.length == 3)// 表
				{
					// 用户勾选的表
					schemaName = checkEscapeCharForLower(nodes[1].toString());
					if (level.equals("schema")) {
						selectedList.add(schemaName);
					} else if (level.equals("table")) {
						tableName = schemaName+ "."+checkEscapeCharForLower(nodes[2].toString());
						selectedList.add(tableName);
					}

					// 兄弟节点也应返回
					TreeNode schemaNode = ((TreeNode) path
							.getLastPathComponent()).getParent();
					ArrayList<TreeNode> list = new ArrayList<TreeNode>();
					// Example: HR has tables A, B and C, and only A is ticked. Then B and C each
					// go into unselectedList as HR.B and HR.C. This check is done against paths
					// built from the full model.
					getAllLeaves(list, schemaNode);

					for (int i = 0; i < list.size(); i++) {
						TreeNode node = list.get(i);
						TreePath treePath = getTreePathByNode(node);
						if (!tree.getCheckBoxTreeSelectionModel()
								.isPathSelected(treePath)) {
							schemaName = checkEscapeCharForLower( schemaNode.toString());
							String temTableName = checkEscapeCharForLower( node.toString());
							tableName = schemaName+ "."+temTableName;
							unselectedList.add(tableName);
						}
					}
				}
			}
		}
		// 去除重复值
		selectedList = removeDuplicateWithOrder(selectedList);
		unselectedList = removeDuplicateWithOrder(unselectedList);
	}

	/**
	 * 去除重复值，保留原来顺序
	 * 
	 * @param list
	 * @return
	 */
	private ArrayList<String> removeDuplicateWithOrder(ArrayList<String> list) {
		// Keeps the first occurrence of each name, then rewrites and returns the same list object,
		// for example [HR, HR, SALES] becomes [HR, SALES].
		Set<String> set = new HashSet<String>();
		ArrayList<String> newList = new ArrayList<String>();
		for (Iterator<String> iter = list.iterator(); iter.hasNext();) {
			String element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		list.clear();
		list.addAll(newList);
		return list;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Example: at table level with [HR.A, HR.B] it gives "level=table table=" plus the left
	 * bracket, then "HR.A,HR.B", the right bracket and a space. At full level selectedList is
	 * empty, so only "level=full" and two spaces come out. The left and right brackets come from
	 * getLeftBracket and getRightBracket for the OS.
	 */
	public String getParameters() {
		boolean flag = false;
		String osName = getOsName();
		StringBuffer parameters = new StringBuffer();
		parameters.append("level=" + getLevel() + " ");
		if (selectedList.size() > 0) {
			if ("schema".equals(getLevel())) {
				parameters.append("schema=" + getLeftBracket(osName));
				flag = false;
			} else if ("table".equals(getLevel())) {
				parameters.append("table=" + getLeftBracket(osName));
				// Only the table list gets its closing quote fix before the bracket, because
				// schema names can end in three quotes only at schema level.
				flag = true;
			}
			for (int i = 0; i < selectedList.size(); i++) {
				if (i != 0) {
					parameters.append(",");
				}
				parameters.append(selectedList.get(i));
			}
			if (flag) {
				parameters = checkEscapeCharForEnd(parameters);
			}
			if (!"full".equals(getLevel())) {
				parameters.append(getRightBracket(osName));
			}
		}

		// 用户去勾选的表，加入排表列
		if ("schema".equals(getLevel()) && unselectedList.size() > 0) {
			parameters
					.append(" excludetable=" + getLeftBracket(osName));
			for (int i = 0; i < unselectedList.size(); i++) {
				if (i != 0) {
					parameters.append(",");
				}
				parameters.append(unselectedList.get(i));
			}
			parameters = checkEscapeCharForEnd(parameters);
			parameters.append(getRightBracket(osName));
		}
		return parameters.toString() + " ";
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == fullRbtn) {
			level = "full";
		} else if (e.getSource() == schemaRbtn) {
			level = "schema";
		} else if (e.getSource() == tableRbtn) {
			level = "table";
		}
		// Clearing selectedList makes validateParameters fail for "schema" and "table" until the
		// user ticks something again.
		selectedList = new ArrayList<String>();

		chooseTreeNodeByLevel(level);
		// Watchers are called only after the tree's check boxes match the new level.
		notifyWatchers(level);
	}

	/**
	 * Shows an error dialog and returns false when "schema" or "table" is chosen with nothing
	 * ticked. "full" always passes.
	 */
	public boolean validateParameters() {
		boolean validate = true;
		if ("schema".equals(level) && selectedList.size() == 0) {
			showErrorMessageDialog(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_4"));
			validate = false;
		} else if ("table".equals(level) && selectedList.size() == 0) {
			showErrorMessageDialog(UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_5"));
			validate = false;
		}
		return validate;
	}

	public String getTitle() {
		return "";
	}

	/**
	 * Marks only the radio button; the level field and the tree's check boxes are not changed.
	 */
	public void validateApplicationLevel(String level) {
		if ("full".equals(level)) {
			fullRbtn.setSelected(true);
		} else if ("schema".equals(level)) {
			schemaRbtn.setSelected(true);
		} else if ("table".equals(level)) {
			tableRbtn.setSelected(true);
		}
	}

	@Override
	public void addWatcher(Watcher watcher) {
		watcherList.add(watcher);
	}

	@Override
	public void removeWatcher(Watcher watcher) {
		watcherList.remove(watcher);
	}

	@Override
	public void notifyWatchers(String level) {
		// Calls each watcher in the order it was registered, passing the new level.
		for (Watcher watcher : watcherList) {
			watcher.validateApplicationLevel(level);
		}
	}

	/**
	 * Switches the radio buttons, the filter field and any built tree, but never the message
	 * label.
	 */
	public void setComponentEnable(boolean isEnable) {
		for (Component c : componentList) {
			c.setEnabled(isEnable);
		}
	}
}
