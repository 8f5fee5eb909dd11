/*
 * Binds LevelBO items to item_level rows and unlocks only the first levelsToEnable of them. Each
 * LevelViewHolder gets the shared click callback. onBindViewHolder shows a check icon and enables
 * clicks on positions below the count, and shows a lock icon and disables clicks on the rest.
 * setItemList replaces the items, while the unlock count stays as it was set at construction.
 */
package quamevan.everyday.science.quiz.mcq.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.models.LevelBO;
import quamevan.everyday.science.quiz.mcq.viewholders.LevelViewHolder;
import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelViewHolder> {

    private Context mContext;
    private List<LevelBO> itemList;
    /**
     * The number of unlocked levels, counted from position 0.
     */
    private int levelsToEnable;
    private OnRecyclerItemClick onRecyclerItemClick;

    public LevelAdapter(Context ctx, List<LevelBO> list, int levelCount, OnRecyclerItemClick onRecyclerItemClick) {
        mContext = ctx;
        itemList = list;
        this.levelsToEnable = levelCount;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.item_level, parent, false);
        return new LevelViewHolder(view, onRecyclerItemClick);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        holder.bindData(itemList.get(position));
        // Example: with levelsToEnable 3, positions 0 to 2 get the check icon and are clickable,
        // and position 3 onward is locked. A count of 0 locks every row.
        if (levelsToEnable > position) {
            // If setting the icon throws, the error is printed and the click state is still set
            // below.
            try {
                holder.levelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setEnableClick(true);
        } else {
            try {
                holder.levelTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_https_black_24dp, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setEnableClick(false);
        }


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setItemList(List<LevelBO> itemList) {
        this.itemList = itemList;
        // Redraws every row, since there is no per-item change information.
        notifyDataSetChanged();
    }

    /**
     * Tints the given drawable blue with SRC_ATOP, so only its drawn pixels take the color and its
     * shape is kept. A null drawable is ignored.
     */
    public void applyThemeToDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP));
        }
    }
}
