/*
 * Feeds a fixed array of strings to a list-style widget, inflating item_spinner rows and recycling
 * them through a ViewHolder kept in each row's tag, so txtName is looked up once per inflated
 * view. The count and all positions come straight from the array.
 */
package studio.ha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import studio.ha.themoneydrop.R;

public class SpinnerAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	private LayoutInflater inflater;
	
	public SpinnerAdapter(Context context, String[] items) {
		super();
		
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, not items[position], so getItem(2) yields the Integer 2
		// and not the third string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row already carries its holder in the tag, so only a new row pays for
		// inflation and the view lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_spinner, parent, false);
			holder = new ViewHolder(this);

			holder.label = (TextView)convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label.setText(items[position]);
		
		return convertView;
	}
}
