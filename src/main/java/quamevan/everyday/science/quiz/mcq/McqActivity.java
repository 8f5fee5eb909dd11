/*
 * Runs one quiz level. It reads the level number and subject from the intent, loads that level's
 * questions once from the database, shuffles them and shows them one page at a time with a
 * per-question timer of 30 s for Mathematics and 25 s otherwise. The pager adapter reports each
 * answer through OnNextQuestionListener, and the score counts CORRECT responses. After the last
 * question, a score of 7 or more unlocks the next level if this is the highest enabled one. Then
 * the result screen opens, this screen finishes and a loaded interstitial is shown.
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
import quamevan.everyday.science.quiz.mcq.utilities.EventLogUtil;
import quamevan.everyday.science.quiz.mcq.utilities.GoogleAdOp;
import quamevan.everyday.science.quiz.mcq.utilities.NonSwipeableViewPager;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class McqActivity extends AppCompatActivity {
    private String subjectName = "everyDayScience";
    private DatabaseReference mRef;

    private ProgressDialog mProgressDialog;
    private Context mContext;

    private TextView questionNoTv;
    private TextView pointsTv;
    private NonSwipeableViewPager mViewPager;
    private McqPagerAdapter mAdapter;
    /**
     * Number of CORRECT responses in this run, shown as "score/ count".
     */
    private int testScore = 0;
    private int currentPlayingLevel = 1;
    private List<McqBO> mcqBOList;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity);
        mContext = this;
        mcqBOList = new ArrayList<>();

        SharedPrefs mPrefs = new SharedPrefs(mContext);
        // Sets the saved KEY_FIFTY_COUNT value back to 0 each time a quiz screen is created.
        mPrefs.save(Constants.KEY_FIFTY_COUNT, 0);
        GoogleAdOp googleAdOp = new GoogleAdOp(this);
        googleAdOp.showAdView();

        questionNoTv = findViewById(R.id.tv_question_no);
        pointsTv = findViewById(R.id.tv_points);

        // Indeterminate; it is dismissed when the questions arrive, the read fails or the screen is
        // destroyed.
        mProgressDialog = ProgressDialog.show(this, "Loading Questions",
                "Please wait...", true);
        // Create Google Ad Interstitial object.

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        // Loading starts now so the ad can be ready by the last question; showInterstitial skips
        // it if it is not loaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (getIntent() != null) {
            Bundle bundle = null;
            // Missing extras make getExtras return null, which throws here; the error is toasted
            // and the defaults of level 1 and "everyDayScience" stay.
            try {
                bundle = getIntent().getExtras();
                currentPlayingLevel = bundle.getInt(Constants.KEY_LEVEL_NO, 1);
                subjectName = bundle.getString(Constants.KEY_SUBJECT, "everyDayScience");
            } catch (Exception e) {
                Toast.makeText(mContext, "ErrorMessage # " + e.getMessage() + " Cause # " + e.getCause(),
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

        try {
            if (!subjectName.isEmpty())
                EventLogUtil.getInstance(mContext).trackSubject(subjectName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Levels count from 1 and database children from 0, so level 3 reads node "2".
        int position = currentPlayingLevel - 1;

        mRef = FirebaseDatabase.getInstance()
                .getReferenceFromUrl(getString(R.string.base_url) + "rootNode/subRootNode/mcqRoot/" + subjectName + "/" + position + "/");
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // A child that fails to convert is skipped and the other questions are still
                    // kept.
                    try {
                        McqBO bo = postSnapshot.getValue(McqBO.class);
                        Log.e("Get Data", bo.Question);
                        mcqBOList.add(bo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called even with no questions, so the dialog is dismissed in every case.
                setDataToAdapter(mcqBOList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Dismissing is wrapped because the dialog may already be detached when the read
                // fails.
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception de) {
                    de.printStackTrace();
                }
                Toast.makeText(mContext, databaseError.getMessage() + "  " + databaseError.getDetails(), Toast.LENGTH_LONG).show();
            }
        });

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Pages count from 0, so the header for page 4 reads "5/N".
                int q_no = position + 1;
                if (mAdapter != null)
                    questionNoTv.setText(q_no + "/" + mAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (mAdapter == null) {
            long timerPeriod = 0;
            // The comparison ignores case, and the timer value is in milliseconds.
            if (subjectName.equalsIgnoreCase("Mathematics")) {
                timerPeriod = 30000;
            } else {
                timerPeriod = 25000;
            }
            mAdapter = new McqPagerAdapter(getSupportFragmentManager(), mcqBOList, timerPeriod);
            mAdapter.setOnNextQuestionListener(new OnNextQuestionListener() {
                @Override
                public void onMoveToNextQuestion(EnumUtils.ResponseType response_type, int position) {
                    // Only CORRECT raises the score; every response, whatever its type, still
                    // advances or ends the quiz.
                    switch (response_type) {
                        case CORRECT:
                            testScore++;
                            break;
                    }
                    if (mAdapter != null)
                        pointsTv.setText(testScore + "/ " + mAdapter.getCount());
                    // With 10 questions the last position is 9, and that answer ends the quiz.
                    if (position == (mAdapter.getCount() - 1)) {
                        // The pass mark is a fixed 7 correct answers, whatever the number of
                        // questions.
                        if (testScore >= 7) {
                            SharedPrefs mPrefs = new SharedPrefs(mContext);
                            int enableLevel = mPrefs.read(subjectName + Constants.KEY_ENABLE_LEVEL_NO, 1);
                            // Only a pass at the highest enabled level saves a new limit: with
                            // level 3 enabled, passing level 3 saves 4, while passing level 2
                            // leaves 3.
                            if (currentPlayingLevel == enableLevel) {
                                mPrefs.save(subjectName + Constants.KEY_ENABLE_LEVEL_NO, enableLevel + 1);
                            }
                        }
                        Intent result_intent = new Intent(mContext, McqResultActivity.class);
                        // The result screen gets the adapter's question objects and the final
                        // score.
                        result_intent.putExtra(Constants.QUIZ_RESULT_BO, new QuizResultsBO(mAdapter.getQuizBOs()));
                        result_intent.putExtra(Constants.QUIZ_SCORE, testScore);
                        startActivity(result_intent);
                        finish();
                        showInterstitial();
                    } else {
                        // Moves to the next page only if it exists.
                        if (mAdapter.getCount() > (position + 1))
                            mViewPager.setCurrentItem(position + 1);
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

    /**
     * Does nothing when the ad is absent or has not finished loading.
     */
    private void showInterstitial() {
        // Show Google Ad
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Set the items to the adapter
     *
     * @param mChildrens to be set at list
     */
    private void setDataToAdapter(List<McqBO> mChildrens) {
        // Page listeners fire only when the selection changes, so the header for the first page is
        // set here.
        questionNoTv.setText("1/" + mChildrens.size());
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mChildrens != null && mChildrens.size() > 0) {
            // Shuffles in place the same list that was handed to the adapter's constructor, so the
            // adapter is notified to show the new order.
            Collections.shuffle(mChildrens);
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
