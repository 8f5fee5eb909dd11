/*
 * Shows subject names as rows and reports taps through OnRecyclerItemClick using the adapter
 * position. The click handler uses getItem to turn that position back into a name. setItems
 * replaces the list and redraws every row.
 */
package quamevan.everyday.science.quiz.mcq.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

    /**
     * Held by reference, not copied, so outside changes to the list show up on the next bind.
     */
    private List<String> items;
    private OnRecyclerItemClick onRecyclerItemClick;

    public SubjectAdapter(List<String> items, OnRecyclerItemClick onRecyclerItemClick) {
        this.items = items;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the level row layout; bindData clears its icons so no check or lock icon is shown.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public String getItem(int position) {
        return items.get(position);
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView subjectTv;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            subjectTv = itemView.findViewById(R.id.item_tv_level);
            itemView.setOnClickListener(this);
        }

        public void bindData(String str) {
            subjectTv.setText(str);
            // Clears all four compound drawables, since a recycled row could still hold an icon.
            subjectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or the data changed before the next
            // layout, so such a tap is dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onRecyclerItemClick.onItemClicked(v, getAdapterPosition());
            }
        }
    }
}
