// Stand-in for TableView (com.evrencoskun.tableview), which no registry serves: what the
// table's adapters may ask of the table view: adding views (such as the corner view) to it.
package com.evrencoskun.tableview;

import android.view.View;
import android.view.ViewGroup;

public interface ITableView {
    void addView(View child, ViewGroup.LayoutParams params);
}
