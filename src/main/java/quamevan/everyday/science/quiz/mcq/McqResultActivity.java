/*
 * Shows the answered questions of a finished quiz in a list and, for level quizzes, a score dialog
 * over it. onCreate reads a parcelable QuizResultsBO and an int score from the launching intent's
 * extras. It passes the results to showResults and then picks a dialog from the score. showResults
 * builds a ResultNewAdapter over the results and also stops the pull-to-refresh spinner, so the
 * first load and each later refresh take the same path. A score of -1, as the monthly quiz sends,
 * skips the dialog.
 */
package quamevan.everyday.science.quiz.mcq;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import quamevan.everyday.science.quiz.mcq.adapters.ResultNewAdapter;
import quamevan.everyday.science.quiz.mcq.common.Constants;
import quamevan.everyday.science.quiz.mcq.models.QuizResultsBO;
import quamevan.everyday.science.quiz.mcq.utilities.GoogleAdOp;

public class McqResultActivity extends AppCompatActivity {

    private ResultNewAdapter mAdapter;
    private QuizResultsBO quizResultBO;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Bundle.getInt returns 0 when the extra is absent, which lands in the low-score branch; only
     * -1 suppresses the dialog.
     */
    private int scoreInQuiz = 0;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_result);
        mContext = this;

        new GoogleAdOp(this).showAdView();

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        // SwipeRefreshLayout
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull keeps the spinner visible for 1000 ms, then rebuilds the list from the
                // same stored results; showResults is what turns the spinner off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResults();
                    }
                }, 1000);
            }
        });

        if (getIntent() != null) {
            quizResultBO = getIntent().getExtras().getParcelable(Constants.QUIZ_RESULT_BO);
            scoreInQuiz = getIntent().getExtras().getInt(Constants.QUIZ_SCORE);
        }

        showResults();

        // -1 means no level was at stake, so neither pass nor fail dialog is shown.
        if (scoreInQuiz != -1) {
            // Scores are out of 10: 0 to 6 fail and 7 to 10 pass, the same threshold of 7 the
            // timed quiz uses to unlock a level. A 6 shows this dialog; a 7 shows the
            // congratulation one.
            if (scoreInQuiz <= 6) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("Your score less than 70 %. Stay in the same level.");
                alertDialogBuilder.setIcon(R.mipmap.icon_of_app);
                // Not cancelable, so the user must pick a button: the positive one closes this
                // screen, while "Show Result" only dismisses the dialog and leaves the list behind
                // it visible.
                alertDialogBuilder
                        .setMessage("Score : " + scoreInQuiz + "/10")
                        .setCancelable(false)
                        .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                McqResultActivity.this.finish();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Show Result", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.create().show();

            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle("Congrats, next level is accessible for you");
                alertDialogBuilder.setIcon(R.mipmap.icon_of_app);
                // Same two choices as the failing case, with only the title and positive label
                // changed.
                alertDialogBuilder
                        .setMessage("Score : " + scoreInQuiz + "/10")
                        .setCancelable(false)
                        .setPositiveButton("Move to Next Level", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                McqResultActivity.this.finish();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Show Result", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.create().show();
            }
        }

    }

    private void showResults() {
        // With null or empty results no adapter is attached and the list stays blank, but the
        // spinner is still stopped below.
        if (quizResultBO != null && quizResultBO.getQuizResults().size() > 0) {
            // A new adapter is made on every call, so a refresh replaces the previous one rather
            // than updating it.
            mAdapter = new ResultNewAdapter(mContext, quizResultBO.getQuizResults());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // On the first call from onCreate nothing is refreshing and this does nothing; after a
        // pull it clears the spinner.
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
