// Stand-in for TableView (com.evrencoskun.tableview), which no registry serves: lays out
// the column headers of a table in one horizontal row.
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.ITableView;

public class ColumnHeaderLayoutManager extends LinearLayoutManager {
    private final ITableView tableView;

    public ColumnHeaderLayoutManager(Context context, ITableView tableView) {
        super(context, HORIZONTAL, false);
        this.tableView = tableView;
    }
}
