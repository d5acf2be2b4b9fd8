/*
 * Shows the leaderboard built by RankingLoadTask as item_ranking rows: each Level gives the rank
 * number, the player name and the positive score. The first three rows get red scores and trophy
 * icons, and the row whose 1-based position equals currentRank is highlighted. Rows are recycled
 * through RankViewHolder, so every branch sets both the icon visibility and the background to keep
 * state from leaking out of a previous row.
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

import java.util.ArrayList;

import studio.ha.model.Level;

public class RankingAdapter extends BaseAdapter {
    final NewMoneyRanking ranking;
    /**
     * The current player's 1-based rank as sent by the server, or 1000 when the server sent none.
     */
    private int currentRank;

    private LayoutInflater inflater;
    /**
     * Holds Level objects; getView casts each entry, so any other type would fail there.
     */
    private ArrayList entries;

    public RankingAdapter(NewMoneyRanking ranking, Context context, ArrayList entries, int currentRank) {
        super();
        this.ranking = ranking;
        inflater = LayoutInflater.from(context);
        this.entries = entries;
        this.currentRank = currentRank;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Level.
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
        // Level fields carry the leaderboard data: id holds the rank, count the positive score and
        // total the negative score.
        String nickname = ((Level)entries.get(position)).getName();
        int rank = ((Level)entries.get(position)).getId();
		ranking.formatMoney(((Level)entries.get(position)).getTotal());
		String score = ranking.formatMoney(((Level)entries.get(position)).getCount());
        holder.levelText.setText(rank + "");
        holder.nameText.setText("" + nickname);
        // Scores in the top three positions are red and the rest blue, each with a plus sign in
        // front.
        if (position == 0 || position == 1 || position == 2) {
            holder.scoreText.setText(
                    Html.fromHtml("<font color='#ed1a3b'>+" + score + "</font>"),
                    TextView.BufferType.SPANNABLE);
        } else {
            holder.scoreText.setText(
                    Html.fromHtml("<font color='#2d6fb9'>+" + score + "</font>"),
                    TextView.BufferType.SPANNABLE);
        }
        if (position == 0) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.top1);
        } else if (position == 1) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.top2);
        } else if (position == 2) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.top3);
        } else {
            // The icon must be hidden here, or a recycled top-three row would keep its trophy.
            holder.rankIcon.setVisibility(View.GONE);
        }
        // highlight the player's own row
        if (position + 1 == currentRank) {
            // Position 4 is rank 5, so currentRank 5 highlights the fifth row. With 1000, no row
            // is highlighted unless the list is that long.
            holder.root.setBackgroundColor(ranking.getResources().getColor(R.color.bg_CurRank));
        } else {
            // The transparent reset clears a highlight left on a recycled row.
            holder.root.setBackgroundColor(ranking.getResources().getColor(
                    android.R.color.transparent));
        }

        return convertView;
    }
}
