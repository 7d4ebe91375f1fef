/*
 * Stand-in for CircleDialog 5.x: item click in a list dialog; returning true closes the dialog.
 */
package com.mylhyl.circledialog.view.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnLvItemClickListener {

    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
