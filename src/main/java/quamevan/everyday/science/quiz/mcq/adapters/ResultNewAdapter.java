/*
 * Lists QuizBO results in item_result_new rows, binding each one together with its position, and
 * animates each row as it is bound. lastPosition holds the last position bound, and the direction
 * of the animation depends on whether the new row comes after it or before it. Rows leaving the
 * window have their animation cleared so recycled views do not carry it over.
 */
package quamevan.everyday.science.quiz.mcq.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.models.QuizBO;
import quamevan.everyday.science.quiz.mcq.viewholders.ResultNewViewHolder;

import java.util.List;

public class ResultNewAdapter extends RecyclerView.Adapter<ResultNewViewHolder> {

    private List<QuizBO> itemList;
    private Context mContext;
    /**
     * Starts at -1 so the first bind, at position 0, counts as a forward move.
     */
    private int lastPosition = -1;

    public ResultNewAdapter(Context ctx, List<QuizBO> list) {
        mContext = ctx;
        itemList = list;

    }

    @Override
    public ResultNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.item_result_new, parent, false);
        return new ResultNewViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ResultNewViewHolder holder, int position) {
        holder.bindData(itemList.get(position), position);
        // Example: with lastPosition at 5, binding 6 uses up_from_bottom, while binding 2, or 5
        // again, uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext,(position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onViewDetachedFromWindow(ResultNewViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation so a recycled view starts in its normal state.
        holder.itemView.clearAnimation();
    }
}
