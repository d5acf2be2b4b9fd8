/*
 * Caches the five views of an item_ranking row so the ranking and history adapters can reuse
 * recycled rows without looking the views up again.
 */
package studio.ha.themoneydrop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RankViewHolder {
    LinearLayout root;
    ImageView rankIcon;
    TextView levelText;
    TextView nameText;
    TextView scoreText;
}
