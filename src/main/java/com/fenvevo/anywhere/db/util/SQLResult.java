/*
 * Holds a fully read query result as a list of row lists together with the JDBC column metadata,
 * and answers cell lookups by 1-based row and column number or by column name. Every
 * ResultSetMetaData method simply forwards to the stored metadata. RowData and ColumnData are
 * views bound to one row or one column of the enclosing instance; they copy nothing and route each
 * call back through SQLResult, so its bounds checks and name lookup apply to them too. getRow and
 * getColumn are the only way to create these views, since their constructors are private.
 */
package com.fenvevo.anywhere.db.util;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 该结果集类主要是对于多字段的封装，
 * 结果集中每一行的数据为一个ArrayList
 */


public class SQLResult implements ResultSetMetaData{

	/**
	 * One entry per row, each itself an ArrayList of cell values in metadata column order; a null
	 * list counts as zero rows.
	 */
	private ArrayList result;
	/**
	 * Source of the column count and names used for bounds checks and name lookup.
	 */
	private ResultSetMetaData metaData;

	public SQLResult(ArrayList result,ResultSetMetaData metaData)
	{
		this.result = result;
		this.metaData= metaData;
	}
	/**
	 * Resolves the name to a position first, so an unknown name throws before any row check.
	 */
	public Object getObject(int rowIndex, String name) throws SQLException {
		return getObject(rowIndex,getColumnPos(name));
	}

	/**
	 * Scans columns 1 to getColumnCount and returns the first whose metadata name equals the
	 * argument exactly, case included; with columns ID and NAME, "NAME" gives 2 while "name"
	 * throws because 0 is never a valid position.
	 */
	public int getColumnPos(String name) throws SQLException {
		int columnPos =0;
		for(int i= 1;i<=this.getColumnCount();i++)
		{
			if(getColummName(i).equals(name))
			{
				columnPos = i;
				break;
			}
		}
		if(columnPos == 0)
		{
			throw new SQLException("结果集不存在名称为:"+name+"的列");
		}
		return columnPos;
	}
	/**
	 * Checks run in the order empty, row, column, so an empty result reports emptiness rather than
	 * an out-of-range index; the 1-based indexes are shifted down by one into the lists, so (2,3)
	 * reads result.get(1).get(2).
	 */
	public Object getObject(int i, int j) throws SQLException {
		if(isNull())
			throw new SQLException("结果集中数据为空");
		if(i<1||i>getRowNum())
			throw new SQLException("访问行数越界");
		if(j<1||j>getColumnCount())
			throw new SQLException("访问列数越界");
		ArrayList al = (ArrayList)result.get(i -1);
		return al.get(j-1);
	}

	public String getColummName(int column) throws SQLException {
		return metaData.getColumnName(column);
	}

	public class RowData implements ResultSetMetaData
	{
		int row;

		/**
		 * Explicit handle on the enclosing result that every forwarded call goes through.
		 */
		SQLResult outter = SQLResult.this;

		private RowData(int row)
		{
			this.row = row;
		}

		/**
		 * The column may be a number or, in the overload below, a name; both go through the
		 * enclosing getObject with its checks.
		 */
		public Object getObject(int col) throws SQLException
		{

			return outter.getObject(row, col);
		}

		public Object getObject(String name) throws SQLException
		{
			return outter.getObject(row,name);
		}

		public int getColumnCount() throws SQLException
		{
			return outter.getColumnCount();
		}

		public boolean isAutoIncrement(int column) throws SQLException
		{

			return outter.isAutoIncrement(column);
		}

		public boolean isCaseSensitive(int column) throws SQLException
		{
			return outter.isCaseSensitive(column);
		}

		public boolean isSearchable(int column) throws SQLException
		{
			return outter.isSearchable(column);
		}

		public boolean isCurrency(int column) throws SQLException
		{
			return outter.isCurrency(column);
		}

		public int isNullable(int column) throws SQLException
		{
			return outter.isNullable(column);
		}

		public boolean isSigned(int column) throws SQLException
		{
			return outter.isSigned(column);
		}

		public int getColumnDisplaySize(int column) throws SQLException
		{
			return outter.getColumnDisplaySize(column);
		}

		public String getColumnLabel(int column) throws SQLException
		{
			return outter.getColumnLabel(column);
		}

		public String getColumnName(int column) throws SQLException
		{
			return outter.getColumnName(column);
		}

		public String getSchemaName(int column) throws SQLException
		{
			return outter.getSchemaName(column);
		}

		public int getPrecision(int column) throws SQLException
		{
			return outter.getPrecision(column);
		}

		public int getScale(int column) throws SQLException
		{
			return outter.getScale(column);
		}

		public String getTableName(int column) throws SQLException
		{
			return outter.getTableName(column);
		}

		public String getCatalogName(int column) throws SQLException
		{
			return outter.getCatalogName(column);
		}

		public int getColumnType(int column) throws SQLException
		{
			return outter.getColumnType(column);
		}

		public String getColumnTypeName(int column) throws SQLException
		{
			return outter.getColumnTypeName(column);
		}

		public boolean isReadOnly(int column) throws SQLException
		{
			return outter.isReadOnly(column);
		}

		public boolean isWritable(int column) throws SQLException
		{
			return outter.isWritable(column);
		}

		public boolean isDefinitelyWritable(int column) throws SQLException
		{
			return outter.isDefinitelyWritable(column);
		}

		public String getColumnClassName(int column) throws SQLException
		{
			return outter.getColumnClassName(column);
		}

		public <T> T unwrap(Class<T> iface) throws SQLException
		{
			// Returns this view when it is of the requested type, otherwise asks the enclosing
			// result, which in turn tries itself and then the metadata.
			return iface.isInstance(this) ? iface.cast(this) : outter.unwrap(iface);
		}

		public boolean isWrapperFor(Class<?> iface) throws SQLException
		{
			return iface.isInstance(this) || outter.isWrapperFor(iface);
		}

	}

	public class ColumnData

	{

		private int column;
		SQLResult outter = SQLResult.this;

              private ColumnData(int column)
		{
			this.column = column;
		}
		/**
		 * The name is resolved once here, so getColumn(String) throws at once for an unknown name
		 * and later calls reuse the number.
		 */
		private ColumnData(String columnName) throws SQLException
		{
			this.column = outter.getColumnPos(columnName);
		}

		/**
		 * Emptiness is that of the whole result, not of this column's values; a column of null
		 * cells still reports false when rows exist.
		 */
		public boolean isNull()
		{
			return outter.isNull();
		}

		/**
		 * Here the argument is the row; the column is fixed by this view.
		 */
		public Object getObject(int row) throws SQLException
		{
			return outter.getObject(row, column);
		}

		public int getRowNum()
		{
			return outter.getRowNum();
		}

		public boolean isAutoIncrement() throws SQLException
		{
			return outter.isAutoIncrement(column);
		}

		public boolean isCaseSensitive() throws SQLException
		{
			return outter.isCaseSensitive(column);
		}

		public boolean isSearchable() throws SQLException
		{
			return outter.isSearchable(column);
		}

		public boolean isCurrency() throws SQLException
		{
			return outter.isCurrency(column);
		}

		public int isNullable() throws SQLException
		{
			return outter.isNullable(column);
		}

		public boolean isSigned() throws SQLException
		{
			return outter.isSigned(column);
		}

		public int getColumnDisplaySize() throws SQLException
		{
			return outter.getColumnDisplaySize(column);
		}

		public String getColumnLabel() throws SQLException
		{
			return outter.getColumnLabel(column);
		}

		public String getColumnName() throws SQLException
		{
			return outter.getColumnName(column);
		}

		public String getSchemaName() throws SQLException
		{
			return outter.getSchemaName(column);
		}

		public int getPrecision() throws SQLException
		{
			return outter.getPrecision(column);
		}

		public int getScale() throws SQLException
		{
			return outter.getScale(column);
		}

		public String getTableName() throws SQLException
		{
			return outter.getTableName(column);
		}

		public String getCatalogName() throws SQLException
		{
			return outter.getCatalogName(column);
		}

		public int getColumnType() throws SQLException
		{
			return outter.getColumnType(column);
		}

		public String getColumnTypeName() throws SQLException
		{
			return outter.getColumnTypeName(column);
		}

		public boolean isReadOnly() throws SQLException
		{
			return outter.isReadOnly(column);
		}

		public boolean isWritable() throws SQLException
		{
			return outter.isWritable(column);
		}

		public boolean isDefinitelyWritable() throws SQLException
		{
			return outter.isDefinitelyWritable(column);
		}

		public String getColumnClassName() throws SQLException
		{
			return outter.getColumnClassName(column);
		}

	}

	public RowData getRow(int row) throws SQLException// 行数约束
	{
		// Only the upper bound is tested; row 0 or a negative row still yields a view, whose reads
		// then fail with the row range error from getObject.
		if (row > this.getRowNum())
		{
			throw new SQLException("访问行数越界");
		}
		return new RowData(row);
	}

	/**
	 * As with rows, only the upper bound is checked here; the lower bound is enforced when cells
	 * are read.
	 */
	public ColumnData getColumn(int column) throws SQLException//列数约束
	{
		if (column > this.getColumnCount())
		{
			throw new SQLException("访问列数越界");
		}

		return new ColumnData(column);
	}
	public ColumnData getColumn(String columnName) throws SQLException//列名约束
	{
		return new ColumnData(columnName);
	}
	
	public int getRowNum()
	{
		int total = 0;
		if (result != null)
			total = result.size();
		return total;
	}

	/**
	 * True when there are no rows or the row list is null; the column count plays no part.
	 */
	public boolean isNull(){
		if(getRowNum() == 0)
		{
			return true;
		}
		return false;
	}

	public int getColumnCount() throws SQLException {
		return metaData.getColumnCount();
	}

	public boolean isAutoIncrement(int column) throws SQLException {
		return metaData.isAutoIncrement(column);
	}

	public boolean isCaseSensitive(int column) throws SQLException {
		return metaData.isCaseSensitive(column);
	}

	public boolean isSearchable(int column) throws SQLException {
		return metaData.isSearchable(column);
	}

	public boolean isCurrency(int column) throws SQLException {
		return metaData.isCurrency(column);
	}

	public int isNullable(int column) throws SQLException {
		return metaData.isNullable(column);
	}

	public boolean isSigned(int column) throws SQLException {
		return metaData.isSigned(column);
	}

	public int getColumnDisplaySize(int column) throws SQLException {
		return metaData.getColumnDisplaySize(column);
	}

	public String getColumnLabel(int column) throws SQLException {
		return metaData.getColumnLabel(column);
	}

	public String getColumnName(int column) throws SQLException {
		return metaData.getColumnName(column);
	}

	public String getSchemaName(int column) throws SQLException {
		return metaData.getSchemaName(column);
	}

	public int getPrecision(int column) throws SQLException {
		return metaData.getPrecision(column);
	}

	public int getScale(int column) throws SQLException {
		return metaData.getScale(column);
	}

	public String getTableName(int column) throws SQLException {
		return metaData.getTableName(column);
	}

	public String getCatalogName(int column) throws SQLException {
		return metaData.getCatalogName(column);
	}

	public int getColumnType(int column) throws SQLException {
		return metaData.getColumnType(column);
	}

	public String getColumnTypeName(int column) throws SQLException {
		return metaData.getColumnTypeName(column);
	}

	public boolean isReadOnly(int column) throws SQLException {
		return metaData.isReadOnly(column);
	}

	public boolean isWritable(int column) throws SQLException {
		return metaData.isWritable(column);
	}

	public boolean isDefinitelyWritable(int column) throws SQLException {
		return metaData.isDefinitelyWritable(column);
	}

	public String getColumnClassName(int column) throws SQLException {
		return metaData.getColumnClassName(column);
	}

	/**
	 * Returns this object when it already matches, else defers to the wrapped metadata.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return iface.isInstance(this) ? iface.cast(this) : metaData.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this) || metaData.isWrapperFor(iface);
	}

	/**
	 * Hands out the stored list itself, so changes by the caller show up in every later lookup and
	 * view.
	 */
	public ArrayList getResult(){
		return result;
	}
}
