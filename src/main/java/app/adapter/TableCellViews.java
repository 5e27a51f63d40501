/*
 * A plain holder of five TextView references for one table cell.
 */
package app.adapter;

import android.widget.TextView;

public final class TableCellViews {
	public TextView titleView;
	public TextView numberView;
	public TextView totalView;
	public TextView ratioView;
	public TextView extraView;
}
