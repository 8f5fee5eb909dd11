/*
 * Lists the levels of one subject and opens a quiz for the level tapped. On create it runs the
 * force-update check, starts the banner ad and the bouncing gift icon, and reads the subject from
 * the intent and the highest enabled level from shared preferences. It then reads the subject's
 * database node once, and each child key becomes one LevelBO row. Row position p starts
 * McqActivity with level p+1. onResume rereads the enabled level, so a level unlocked during a
 * quiz shows without reloading, and the update callback shows a dialog that cannot be cancelled.
 */
package quamevan.everyday.science.quiz.mcq;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import quamevan.everyday.science.quiz.mcq.adapters.LevelAdapter;
import quamevan.everyday.science.quiz.mcq.common.Constants;
import quamevan.everyday.science.quiz.mcq.forceupdate.ForceUpdateChecker;
import quamevan.everyday.science.quiz.mcq.models.LevelBO;
import quamevan.everyday.science.quiz.mcq.utilities.AppRater;
import quamevan.everyday.science.quiz.mcq.utilities.GoogleAdOp;
import quamevan.everyday.science.quiz.mcq.utilities.InternetOP;
import quamevan.everyday.science.quiz.mcq.utilities.MyBounceInterpolator;
import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    private LevelAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private DatabaseReference mRef;
    private List<LevelBO> levelsList;
    private TextView noResultTv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced by the intent extra in onCreate, or by "" when that extra is absent; it forms both
     * the preferences key and the database path.
     */
    private String subjectName = "everyDayScience";
    /**
     * Highest unlocked level, read from subjectName + KEY_ENABLE_LEVEL_NO with 1 as the default,
     * and handed to LevelAdapter together with the rows.
     */
    private int levelNumberEnable = 1;
    private ProgressBar mProgressBar;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_n_subject);
        // This activity receives the result through onUpdateNeeded.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        mContext = this;
        GoogleAdOp googleAdOp = new GoogleAdOp(this);
        googleAdOp.showAdView();

        ImageView gift = findViewById(R.id.gift);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce); // Use 'AnimationUtils' Class
        // Use bounce interpolator with amplitude 0.2 and frequency 50
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 50);
        myAnim.setInterpolator(interpolator);
        // Repeats without end, one bounce cycle every 4000 ms.
        myAnim.setRepeatCount(Animation.INFINITE);
        myAnim.setDuration(4000);
        gift.setAnimation(myAnim);
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for the package named in the gift_link resource through
                // a market: URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.gift_link))));
            }
        });


        mProgressBar = findViewById(R.id.progress_bar);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            subjectName = bundle.getString(Constants.KEY_SUBJECT, "");
        }

        AppRater appRater = new AppRater();
        appRater.rateApp(mContext);

        SharedPrefs mPrefs = new SharedPrefs(mContext);
        // For subject "Physics" the key is "Physics" + KEY_ENABLE_LEVEL_NO, so each subject keeps
        // its own progress.
        levelNumberEnable = mPrefs.read(subjectName + Constants.KEY_ENABLE_LEVEL_NO, 1);

        // The same list object is filled by callService and then passed to setItemList, so it must
        // exist before the adapter is built and the first load begins.
        levelsList = new ArrayList<>();
        Button settingBtn = findViewById(R.id.btn_setting);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws a vertical divider between rows using the app's own divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole load, and the read clears the old rows first.
                callService();
            }
        });

        noResultTv = findViewById(R.id.tv_no_result);
        if (mAdapter == null) {
            mAdapter = new LevelAdapter(mContext, levelsList, levelNumberEnable, new OnRecyclerItemClick() {

                @Override
                public void onItemClicked(View v, int position) {
                    // Ignores taps on a position the current list no longer holds.
                    if (levelsList != null && levelsList.size() > position) {
                        Intent mcqIntent = new Intent(mContext, McqActivity.class);
                        mcqIntent.putExtra(Constants.KEY_SUBJECT, subjectName);
                        // Positions count from 0 and levels from 1, so the first row opens level
                        // 1.
                        mcqIntent.putExtra(Constants.KEY_LEVEL_NO, position + 1);
                        startActivity(mcqIntent);
                    }
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        // First load; until it returns the list is empty and the progress bar is visible.
        callService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPrefs mPrefs = new SharedPrefs(mContext);
        // McqActivity raises this value when a level is passed, so it is reread each time this
        // screen comes back.
        int enableLevelNumber = mPrefs.read(subjectName + Constants.KEY_ENABLE_LEVEL_NO, 1);
        if (enableLevelNumber != levelNumberEnable) {
            // Only a higher value rebuilds the adapter over the same levelsList, so the rows stay
            // and only the unlocked limit changes; an equal or lower value leaves the current
            // adapter.
            if (enableLevelNumber > levelNumberEnable) {
                mAdapter = new LevelAdapter(mContext, levelsList, enableLevelNumber, new OnRecyclerItemClick() {
                    @Override
                    public void onItemClicked(View v, int position) {
                        Intent mcqIntent = new Intent(mContext, McqActivity.class);
                        mcqIntent.putExtra(Constants.KEY_SUBJECT, subjectName);
                        mcqIntent.putExtra(Constants.KEY_LEVEL_NO, position + 1);
                        startActivity(mcqIntent);
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Set the items to the adapter
     *
     * @param children to be set at list
     */
    private void setDataToAdapter(List<LevelBO> children) {
        // The progress bar hides even on an empty result. An empty or null list clears the old rows
        // and shows the no-result text.
        mProgressBar.setVisibility(View.GONE);
        if (children != null && children.size() > 0) {
            noResultTv.setVisibility(View.GONE);
            mAdapter.setItemList(children);
        } else {
            mAdapter.setItemList(new ArrayList<LevelBO>());
            noResultTv.setVisibility(View.VISIBLE);
            noResultTv.setText(getString(R.string.no_result));
        }
    }

    /**
     * With a connection it shows the progress bar and starts one read; without one it only shows
     * the no-internet text and keeps any rows already listed.
     */
    private void callService() {
        if (InternetOP.isInternetAvailable(mContext)) {
            mProgressBar.setVisibility(View.VISIBLE);
            mRef = FirebaseDatabase.getInstance()
                    .getReferenceFromUrl(getString(R.string.base_url) + "rootNode/subRootNode/mcqRoot/" + subjectName + "/");
            mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared before refilling so that a refresh replaces the rows instead of
                    // appending duplicates.
                    levelsList.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Log.e("Get Data", postSnapshot.getKey());
                        // Only the child's key is used as the level's name; its contents are read
                        // later by McqActivity.
                        levelsList.add(new LevelBO("" + postSnapshot.getKey()));
                    }
                    setDataToAdapter(levelsList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On failure the progress bar is hidden, the old rows stay and the error
                    // message and details are shown.
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, databaseError.getMessage() + "  " + databaseError.getDetails(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            noResultTv.setVisibility(View.VISIBLE);
            noResultTv.setText(getString(R.string.internet_na));
        }
        // The refresh spinner stops once the read has been started, not when it returns; the
        // progress bar covers the wait.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // The dialog cannot be cancelled, so back or an outside tap does nothing; "Update" opens
        // the link and "No, thanks" closes this screen.
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update is compulsory for future use.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("No, thanks",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    /**
     * updateUrl comes from remote config, and AppMain sets its default to the package name;
     * NEW_TASK starts the viewer in its own task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
