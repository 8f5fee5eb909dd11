/*
 * Generic list adapter that keeps its items in a list and passes the item at each position to the
 * holder's bindData. Subclasses still have to create the holders.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;

import java.util.List;

public abstract class CommonAdapter<T, V extends CommonViewHolder> extends RecyclerView.Adapter<V> {

    private List<T> itemList;
    public OnRecyclerItemClick onRecyclerItemClick;

    public CommonAdapter(List<T> itemList, OnRecyclerItemClick onRecyclerItemClick) {
        this.itemList = itemList;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        holder.bindData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public T getItem(int pos) {
        return itemList.get(pos);
    }

    /**
     * Replaces the list by reference and redraws every row, because no change to a single item is
     * reported.
     */
    public void setItems(List<T> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

}
