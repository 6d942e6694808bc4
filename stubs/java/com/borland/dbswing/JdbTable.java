// Stand-in for com.borland.dbswing.JdbTable (a data-aware Swing table from an IDE's component
// library that no registry serves). The project only uses it as a plain JTable (UniverTMOne sets
// its model, columns and selection and stops its editing), so it is a JTable bound to no data set.
package com.borland.dbswing;

import javax.swing.JTable;

public class JdbTable extends JTable {
}
