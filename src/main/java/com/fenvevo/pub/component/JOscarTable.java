/*
 * A JTable whose constructors pass straight through to JTable, adding only stopEditing, which
 * commits the value of a cell being edited into the table model.
 */
package com.fenvevo.pub.component;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * <p>Description: Oscar的表格组件，在原JTable的基础上追加了额外的功能</p>
 */

public class JOscarTable extends JTable {
    public JOscarTable() {
    }
    public JOscarTable(TableModel dm) {
        super(dm);
    }
    public JOscarTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
    }
    public JOscarTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
    }
    public JOscarTable(int numRows, int numColumns) {
        super(numRows, numColumns);
    }
    public JOscarTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
    }
    public JOscarTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    /**
     * 停止单元格的编辑模式，使编辑中的内容提交到TableModel中
     */
    public void stopEditing(){
        int row = getEditingRow();
        int column = getEditingColumn();
        // -1 in either index means no cell is being edited, so there is nothing to commit.
        if (row == -1 || column == -1){
            return;
        }
        TableCellEditor editor = getCellEditor(row, column);
        // stopCellEditing hands the editor's value to the model and ends editing. Its boolean
        // result, false when the editor rejects the value, is ignored here, so in that case
        // editing simply continues.
        editor.stopCellEditing();
    }
}
