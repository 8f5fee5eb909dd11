/*
 * Base row holder that binds one item of type T. Taps on its whole row go to a shared callback
 * together with the row's adapter position.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;

public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public OnRecyclerItemClick onRecyclerItemClick;

    public CommonViewHolder(View itemView, OnRecyclerItemClick onRecyclerItemClick) {
        super(itemView);
        this.onRecyclerItemClick = onRecyclerItemClick;
        itemView.setOnClickListener(this);
    }

    public abstract void bindData(T data);

    @Override
    public void onClick(View view) {
        // With a null callback, taps do nothing.
        if (onRecyclerItemClick != null)
            onRecyclerItemClick.onItemClicked(view, getAdapterPosition());
    }

}
