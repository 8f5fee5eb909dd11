/*
 * Runs one timed multiple-choice level of a subject and scores it. onCreate reads the subject and
 * level from the intent and starts a one-shot read of that level's questions from the Firebase
 * Realtime Database. Meanwhile it builds a McqPagerAdapter over the same, still empty, mcqBOList.
 * When the read returns, setDataToAdapter shuffles the filled list in place and notifies the
 * adapter. Each answered page reports through OnNextQuestionListener, which tallies correct
 * answers and moves the pager on. After the last page it may unlock the next level in SharedPrefs
 * before opening McqResultActivity with the results and score.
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
import quamevan.everyday.science.quiz.mcq.utilities.GoogleAdOp;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class McqTimerActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private McqPagerAdapter mAdapter;
    /**
     * Shared by reference with the pager adapter, so questions added by the database callback
     * reach the pager once it is notified.
     */
    private List<McqBO> mcqBOList;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private DatabaseReference mRef;
    private TextView questionNoTv;
    private TextView pointsTv;
    private String subjectName = "everyDayScience";
    private InterstitialAd mInterstitialAd;
    /**
     * Number of answers reported as CORRECT in this run, shown against the adapter's page count.
     */
    private int testScore = 0;
    /**
     * 1-based level number; both the database path and the unlock check derive from it.
     */
    private int currentPlayingLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_timer);

        mContext = this;
        mcqBOList = new ArrayList<>();
        // Resets the stored KEY_FIFTY_COUNT to 0 each time a level starts.
        new SharedPrefs(mContext).save(Constants.KEY_FIFTY_COUNT, 0);
        new GoogleAdOp(this).showAdView();

        questionNoTv = findViewById(R.id.tv_question_no);
        pointsTv = findViewById(R.id.tv_points);
        // The dialog cannot be cancelled by the user and stays until a database callback dismisses
        // it, on success or failure, or the screen is destroyed.
        mProgressDialog = ProgressDialog.show(this, "Loading Questions", "Please wait...", true);

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));

        //Request for Interstitial ad
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        if (getIntent() != null) {
            // If the intent carries no extras, getExtras() is null and the call throws; the catch
            // shows a toast and the defaults, level 1 and everyDayScience, stay in use.
            try {
                currentPlayingLevel = getIntent().getExtras().getInt(Constants.KEY_LEVEL_NO, 1);
                subjectName = getIntent().getExtras().getString(Constants.KEY_SUBJECT, "everyDayScience");
            } catch (Exception e) {
                Toast.makeText(mContext, "ErrorMessage # " + e.getMessage() + " Cause # " + e.getCause(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

        // Read from the database
        mRef = FirebaseDatabase.getInstance().getReferenceFromUrl(getString(R.string.base_url) + "rootNode/subRootNode/mcqRoot/" + subjectName + "/" + (currentPlayingLevel - 1) + "/");
        // Levels are 1-based but the database children are 0-based, so level 1 reads node 0 and
        // level 3 reads node 2. The listener fires once and does not follow later changes.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child becomes one question; a child whose conversion or logging throws is
                // skipped without stopping the rest.
                for (DataSnapshot data : dataSnapshot.getChildren()) {

                    try {
                        McqBO mcqBO = data.getValue(McqBO.class);
                        Log.e("Get Data", mcqBO.Question);
                        mcqBOList.add(mcqBO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Called even when nothing was read, so the loading dialog closes for an empty
                // level too.
                setDataToAdapter(mcqBOList);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                try {
                    // On a failed read the list stays empty and the pager shows no pages; only the
                    // dialog is closed and the error text shown.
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
                // Pager positions are 0-based, so position 0 on a ten-question level shows "1/10".
                position = position + 1;
                if (mAdapter != null) {
                    questionNoTv.setText(position + "/" + mAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onCreate runs on a fresh instance where mAdapter is still null, so the adapter is
        // created here before any data exists.
        if (mAdapter == null) {
            // Per-question time in milliseconds: 25 seconds, or 30 when the subject equals
            // Mathematics, ignoring case.
            long timerPeriod = 25000;
            if (subjectName.equalsIgnoreCase("Mathematics")) {
                timerPeriod = 30000;
            }
            mAdapter = new McqPagerAdapter(getSupportFragmentManager(), mcqBOList, timerPeriod);
            mAdapter.setOnNextQuestionListener(new OnNextQuestionListener() {
                @Override
                public void onMoveToNextQuestion(EnumUtils.ResponseType mResponseType, int currentItemPosition) {
                    // Only CORRECT raises the score; any other response type just advances.
                    switch (mResponseType) {
                        case CORRECT:
                            testScore++;
                            break;
                    }
                    if (mAdapter != null) {
                        pointsTv.setText(testScore + "/ " + mAdapter.getCount());
                    }
                    // The last page ends the quiz instead of moving the pager.
                    if (currentItemPosition == (mAdapter.getCount() - 1)) {
                        // Quiz is over show result layout here
                        if (testScore >= 7) {
                            // A score of 7 or more unlocks the next level only when this level is
                            // the highest unlocked so far, stored per subject with default 1.
                            // Passing level 2 while 2 is the highest stores 3; replaying level 1
                            // afterwards leaves 3 unchanged.
                            int enableLevel = new SharedPrefs(mContext).read(subjectName + Constants.KEY_ENABLE_LEVEL_NO, 1);
                            if (currentPlayingLevel == enableLevel) {
                                new SharedPrefs(mContext).save(subjectName + Constants.KEY_ENABLE_LEVEL_NO, enableLevel + 1);
                            }
                        }
                        // The results screen receives the adapter's answered questions and the raw
                        // score, from which it picks its pass or fail dialog.
                        Intent resultIntent = new Intent(mContext, McqResultActivity.class);
                        resultIntent.putExtra(Constants.QUIZ_RESULT_BO, new QuizResultsBO(mAdapter.getQuizBOs()));
                        resultIntent.putExtra(Constants.QUIZ_SCORE, testScore);
                        startActivity(resultIntent);
                        // The interstitial is requested after finish() and appears only if it
                        // finished loading during the quiz; otherwise the user goes straight to
                        // results.
                        finish();
                        showInterstitial();
                    } else {
                        // Advances one page; the bound check keeps the target inside the adapter's
                        // count.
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

    /**
     * Shows the interstitial requested in onCreate only once it is loaded; if it is not ready,
     * nothing happens.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private void setDataToAdapter(List<McqBO> mcqBOList) {
        // Shows 1 over the loaded count, for example "1/0" when the level has no questions.
        questionNoTv.setText("1/" + mcqBOList.size());

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mcqBOList != null && mcqBOList.size() > 0) {
            // Shuffles in place the list the adapter already holds, so question order differs per
            // run; the notify then makes the pager read the new contents.
            Collections.shuffle(mcqBOList);
            if (mAdapter != null && mAdapter.getCount() > 0) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

}
