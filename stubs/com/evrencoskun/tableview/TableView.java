// Stand-in for TableView (com.evrencoskun.tableview), which no registry serves: the
// table view: a FrameLayout that holds the views its adapters add to it (headers, cells, the
// corner view). It does no table layout of its own.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TableView extends FrameLayout implements ITableView {
    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
