/*
 * Stand-in for the TableFixHeaders library (com.inqbarna.tablefixheaders), written for this
 * project: only the members the app's table adapters implement.
 */
package com.inqbarna.tablefixheaders.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the cells of a TableFixHeaders. Row -1 is the header row and column -1 the first
 * (fixed) column; data rows and columns count from 0.
 */
public interface TableAdapter {

    /** Number of data rows, not counting the header row. */
    int getRowCount();

    /** Number of data columns, not counting the first column. */
    int getColumnCount();

    /** The view of one cell; convertView is a view of the same type to reuse, or null. */
    View getView(int row, int column, View convertView, ViewGroup parent);

    /** Width in pixels of a column (-1 for the first column). */
    int getWidth(int column);

    /** Height in pixels of a row (-1 for the header row). */
    int getHeight(int row);

    /** Type of a cell's view, from 0 to getViewTypeCount() - 1. */
    int getItemViewType(int row, int column);

    /** Number of different cell view types. */
    int getViewTypeCount();
}
