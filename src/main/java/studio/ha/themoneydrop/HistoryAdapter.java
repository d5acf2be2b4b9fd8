/*
 * Adapts a JSON array of past game results to rows of the item_ranking layout, showing each
 * entry's time and winnings with the array read from its end. Rows are recycled through a
 * RankViewHolder stored as the view tag. One Date, one formatter and the currentItem field are
 * reused across getView calls, so getView is not meant for concurrent use.
 */
package studio.ha.themoneydrop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAdapter extends BaseAdapter {
    final NewMoneyRanking ranking;
    private LayoutInflater inflater;
    private JSONArray items;

    Date date;
    SimpleDateFormat dateFormat;
	private JSONObject currentItem;

    public HistoryAdapter(NewMoneyRanking ranking, Context context, JSONArray items) {
        super();
        this.ranking = ranking;
        inflater = LayoutInflater.from(context);
        this.items = items;
        date = new Date();
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON entry, so callers get no result data from
        // here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle; otherwise the holder
            // comes from the tag.
            convertView = inflater.inflate(R.layout.item_ranking, null);
            holder = new RankViewHolder();
            holder.root = (LinearLayout) convertView.findViewById(R.id.item_llRoot);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.item_imgRankIcon);
            holder.levelText = (TextView) convertView.findViewById(R.id.item_txtRankLevel);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_txtRankName);
            holder.scoreText = (TextView) convertView.findViewById(R.id.item_txtRankScore);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        String nickname = "";
        try {
			// newest entry first
			currentItem = items.getJSONObject(items.length() - position - 1);
			// Position 0 of a five-entry array reads index 4. thoigian is passed to Date.setTime,
			// so it is read as epoch milliseconds.
			date.setTime(currentItem.getLong("thoigian"));
			// The level column is always blank, and the name column shows the formatted date.
			holder.levelText.setText(nickname);
			holder.nameText.setText("" + dateFormat.format(date));
			String score = ranking.formatMoney(currentItem.getInt("thang"));
			ranking.formatMoney(currentItem.getInt("roi"));
			// Only the thang value is displayed, as a blue amount with a plus sign.
			holder.scoreText.setText(Html.fromHtml("<font color='#2d6fb9'>+" + score + "</font>"),
					TextView.BufferType.SPANNABLE);
			holder.rankIcon.setVisibility(View.GONE);
		} catch (JSONException e) {
			// On a JSON error the row is returned as it is, so a recycled view can keep text from
			// an earlier entry.
			e.printStackTrace();
		}

        return convertView;
    }
}
