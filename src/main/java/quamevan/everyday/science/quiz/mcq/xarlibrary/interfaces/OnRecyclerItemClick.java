/*
 * Callback that receives a tapped row's view and its adapter position.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces;

import android.view.View;

public interface OnRecyclerItemClick {

    void onItemClicked(View view, int pos);

}
