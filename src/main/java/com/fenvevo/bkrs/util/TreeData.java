/*
 * Builds Swing tree models of schemas and their tables under a root node of the given name.
 * createTreeModel reads this data from a live database: it connects, reads host info for the
 * schema count, then reads each schema's details and its table list. createRsTreeModel builds the
 * same shape from supplied name lists and makes no database calls. SQL and driver-loading failures
 * are logged rather than thrown, so building continues past them.
 */
package com.fenvevo.bkrs.util;

import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.anywhere.bakres.ConnectionRegister;
import com.fenvevo.anywhere.bakres.DBAConnection;
import com.fenvevo.bkrs.data.HostInfo;
import com.fenvevo.anywhere.bakres.SchemaData;
import com.fenvevo.bkrs.data.SchemaInfo;
import com.fenvevo.anywhere.bakres.TableData;
import com.fenvevo.anywhere.bakres.TableInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class TreeData {
	/**
	 * 数据库连接工具
	 */
	private DBAConnection connection = null;

	public TreeData() { }

	public TreeModel createTreeModel(final ConnectionRegister cr, String rootNodename) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootNodename);
		TreeModel treeModel = new DefaultTreeModel(root);

		// 获取连接,如果数据库没有启动，获取连接会抛出异常
		connection = new DBAConnection(cr, rootNodename);
		try {
			connection.connect(true);
		} catch (ClassNotFoundException e1) {
			UniverOptionPane.printDebugMessage(e1);
		} catch (SQLException e1) {
			UniverOptionPane.printDebugMessage(e1);
		}

		HostInfo host = new HostInfo();
		host.setConnection(connection);
		try {
			host.getHostInfo();
		} catch (SQLException e) {
			UniverOptionPane.printDebugMessage(e);
		}

		SchemaInfo schemas = new SchemaInfo(host.getSchemaCount(), connection);
		if (schemas.getSchemaCount() == 0) {
		} else {
			try {
				schemas.getSchemaInfo();
			} catch (SQLException e) {
				UniverOptionPane.printDebugMessage(e);
			}
			Vector<Vector<Object>> temp_schema = schemas.getSchemaDataVector();

			int schemaCnt = temp_schema.size();
			for (int i = 0; i < schemaCnt; i++) {
				Vector<Object> tempV = temp_schema.get(i);
				// Row fields 0, 1 and 2 become the SchemaData constructor arguments; each must be
				// non-null, since toString() is called on it.
				SchemaData temp = new SchemaData(tempV.get(0).toString(), connection, tempV.get(1).toString(), tempV.get(2).toString());
				try {
					temp.getSchemaData();
				} catch (SQLException e) {
					UniverOptionPane.printDebugMessage(e);
				}
				DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(temp);
				root.add(newNode);
				String schemaName = temp.getSchemaName();
				int tableCount = temp.getTableCount();
				long schemaOid = temp.getSchemaOID();
				TableInfo tables = new TableInfo(tableCount, schemaName, schemaOid, connection);
				if (tables.getTableCount() == 0) {
				} else {

					try {
						tables.getTableInfo();
					} catch (SQLException e) {
						UniverOptionPane.printDebugMessage(e);
					}
					Vector<Vector<String>> tableVector = tables.getTableDataVector();
					for (int j = 0; j < tableVector.size(); j++) {
						Vector<String> temp_table = tableVector.get(j);
						// Only column 0 of each table row is used, as the table name.
						TableData table = new TableData(schemaName, temp_table.get(0));
						newNode.add(new DefaultMutableTreeNode(table));
					}
				}
			}
		}
		return treeModel;
	}

	public TreeModel createRsTreeModel(String rootNodename, Vector<String> rspathScheams, Map<String, List<String>> rspathTables) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootNodename);
		TreeModel treeModel = new DefaultTreeModel(root);

		// Example: schemas [A, B] with a map holding only A mapped to [t1, t2] give a root with A,
		// which has two table leaves, and B, which has no children.
		int schemaCount = rspathScheams.size();
		if (schemaCount == 0) {
		} else {
			for (int i = 0; i < schemaCount; i++) {
				String schemaName = rspathScheams.get(i);
				SchemaData temp = new SchemaData(schemaName, null);
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(temp);
				root.add(node);
				List<String> tables = rspathTables.get(schemaName);
				// A schema with no map entry still gets its node, just without table children.
				if(tables == null) {
					continue;
				}
				int tableCount = tables.size();
				if (tableCount == 0) {
				} else {
					for (int j = 0; j < tableCount; j++) {
						String tableName = tables.get(j);
						TableData table = new TableData(schemaName, tableName);
						node.add(new DefaultMutableTreeNode(table));
					}
				}
			}
		}
		return treeModel;
	}
}
