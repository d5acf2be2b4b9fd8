/*
 * Caches the label of one spinner row and keeps the adapter that created it.
 */
package studio.ha.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView label;

	final SpinnerAdapter owner;
	
	ViewHolder(SpinnerAdapter owner) {
		super();

		this.owner = owner;
	}
}
