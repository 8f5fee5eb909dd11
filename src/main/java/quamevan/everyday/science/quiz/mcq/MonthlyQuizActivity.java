/*
 * Runs a monthly quiz for one subject with the load, shuffle, answer and score flow of the timed
 * level quiz. It differs by using a NonSwipeableViewPager, reading from the monthly quiz node and
 * never unlocking levels. onCreate reads subject and level through onNewIntent, then fetches the
 * questions once from the Firebase Realtime Database into mcqBOList. The McqPagerAdapter already
 * holds that list, and setDataToAdapter shuffles it and notifies the adapter when the questions
 * arrive. After the last answer McqResultActivity is opened with the answered questions and a
 * score of -1, so it shows the list without a pass or fail dialog.
 */
package quamevan.everyday.science.quiz.mcq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import quamevan.everyday.science.quiz.mcq.adapters.McqPagerAdapter;
import quamevan.everyday.science.quiz.mcq.common.Constants;
import quamevan.everyday.science.quiz.mcq.interfaces.OnNextQuestionListener;
import quamevan.everyday.science.quiz.mcq.models.McqBO;
import quamevan.everyday.science.quiz.mcq.models.QuizResultsBO;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils;
import quamevan.everyday.science.quiz.mcq.utilities.NonSwipeableViewPager;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonthlyQuizActivity extends AppCompatActivity {

    private NonSwipeableViewPager mViewPager;
    private McqPagerAdapter mAdapter;
    private List<McqBO> mcqBOList;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private DatabaseReference mRef;
    private TextView questionNoTv;
    private TextView pointsTv;
    private String subjectName = "everyDayScience";
    private InterstitialAd mInterstitialAd;
    private int testScore = 0;
    /**
     * Kept as a string and placed in the database path unchanged, with no 0-based shift; the
     * default "0" reads node 0.
     */
    private String levelNumber = "0";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Called directly from onCreate after mContext is set, so the error toast has a context.
        // Missing extras make getExtras() null, the call throws, and the defaults remain. A later
        // intent delivered to a running instance only changes these two fields; questions already
        // loaded are not read again.
        if (intent != null) {
            try {
                subjectName = intent.getExtras().getString(Constants.KEY_SUBJECT, "everyDayScience");
                levelNumber = intent.getExtras().getString(Constants.KEY_LEVEL, "0");
            } catch (Exception e) {
                Toast.makeText(mContext, "ErrorMessage # " + e.getMessage() + " Cause # " + e.getCause(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity);

        // Initializes the Mobile Ads SDK with the app id before the interstitial below is built
        // and loaded.
        MobileAds.initialize(this, getString(R.string.admob_ad_id));
        mContext = this;
        mcqBOList = new ArrayList<>();
        // Resets the stored KEY_FIFTY_COUNT to 0 at the start of each quiz.
        new SharedPrefs(mContext).save(Constants.KEY_FIFTY_COUNT, 0);

        questionNoTv = findViewById(R.id.tv_question_no);
        pointsTv = findViewById(R.id.tv_points);
        // Non-cancelable loading dialog, closed by either database callback or by onDestroy.
        mProgressDialog = ProgressDialog.show(this, "Loading Questions", "Please wait...", true);

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));

        //Request for Interstitial ad
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        // Must run before the database path is built, since both its subject and level parts come
        // from here.
        onNewIntent(getIntent());

        // Read from the database
        mRef = FirebaseDatabase.getInstance().getReferenceFromUrl(getString(R.string.base_url) + "rootNode/monthlyQuiz/" + subjectName + "/" + levelNumber);
        // Single read of the subject's level under monthlyQuiz; the listener fires only once.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A child whose conversion or logging throws is skipped and the others still load.
                for (DataSnapshot data : dataSnapshot.getChildren()) {

                    try {
                        McqBO mcqBO = data.getValue(McqBO.class);
                        Log.e("Get Data", mcqBO.Question);
                        mcqBOList.add(mcqBO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setDataToAdapter(mcqBOList);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                try {
                    // On failure only the dialog is closed and the error shown; the pager stays
                    // empty.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(mContext, error.getMessage() + "  " + error.getDetails(), Toast.LENGTH_LONG).show();
            }
        });

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page index to the 1-based counter, e.g. position 4 of 10
                // shows "5/10".
                position = position + 1;
                if (mAdapter != null) {
                    questionNoTv.setText(position + "/" + mAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (mAdapter == null) {
            // Fixed 25-second per-question timer in milliseconds for every subject.
            long timerPeriod = 25000;
            mAdapter = new McqPagerAdapter(getSupportFragmentManager(), mcqBOList, timerPeriod);
            mAdapter.setOnNextQuestionListener(new OnNextQuestionListener() {
                @Override
                public void onMoveToNextQuestion(EnumUtils.ResponseType mResponseType, int currentItemPosition) {
                    switch (mResponseType) {
                        case CORRECT:
                            // Only CORRECT answers add to the running total shown against the page
                            // count.
                            testScore++;
                            break;
                    }
                    if (mAdapter != null) {
                        pointsTv.setText(testScore + "/ " + mAdapter.getCount());
                    }
                    // The last page ends the quiz instead of moving the pager.
                    if (currentItemPosition == (mAdapter.getCount() - 1)) {
                        // Quiz is over show result layout here
                        Intent resultIntent = new Intent(mContext, McqResultActivity.class);
                        resultIntent.putExtra(Constants.QUIZ_RESULT_BO, new QuizResultsBO(mAdapter.getQuizBOs()));
                        // -1 tells McqResultActivity to skip its pass or fail dialog, so monthly
                        // quizzes make no level decision.
                        resultIntent.putExtra(Constants.QUIZ_SCORE, -1);
                        startActivity(resultIntent);
                        // The interstitial is requested after finish() and shows only if it has
                        // already loaded.
                        finish();
                        showInterstitial();
                    } else {
                        // Advances one page, kept inside the adapter's count.
                        if (mAdapter.getCount() > (1 + currentItemPosition)) {
                            mViewPager.setCurrentItem(1 + currentItemPosition);
                        }
                    }
                }
            });
        }
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // A screen closed while the questions load takes its dialog with it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void setDataToAdapter(List<McqBO> mcqBOList) {
        // Shows "1/n" for n loaded questions, or "1/0" when none came back.
        questionNoTv.setText("1/" + mcqBOList.size());

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mcqBOList != null && mcqBOList.size() > 0) {
            // Shuffles the shared list in place before the pager is notified, so question order
            // differs per run.
            Collections.shuffle(mcqBOList);
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

}
