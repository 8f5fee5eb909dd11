/*
 * Row holder for a list of levels. It shows a level label and sends taps on the whole row to a
 * shared callback, along with the row's adapter position; taps can be turned off per holder.
 */
package quamevan.everyday.science.quiz.mcq.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.models.LevelBO;
import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;

public class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView levelTv;
    private OnRecyclerItemClick onRecyclerItemClick;
    /**
     * This is public and true by default. While it is false, onClick drops taps without calling
     * the callback.
     */
    public boolean enableClick = true;

    public LevelViewHolder(View itemView, OnRecyclerItemClick onRecyclerItemClick) {
        super(itemView);
        levelTv = itemView.findViewById(R.id.item_tv_level);
        this.onRecyclerItemClick = onRecyclerItemClick;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (enableClick && onRecyclerItemClick != null)
            onRecyclerItemClick.onItemClicked(view, getAdapterPosition());
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void bindData(LevelBO levelBO) {
        try {
            // The stored name is read as a zero-based number, so a name of "0" shows as "Level 1".
            // If the name does not parse, the stack trace is printed and the label is not set.
            int levelNo = Integer.parseInt(levelBO.getLevelName()) + 1;
            levelTv.setText("Level " + levelNo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
