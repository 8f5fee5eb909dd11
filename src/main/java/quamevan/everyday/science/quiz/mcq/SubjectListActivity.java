/*
 * Shows a list of subject names read from a Firebase Realtime Database node, and opens
 * LevelActivity for the subject the user taps. onCreate sets up the banner ad, the update check, a
 * bouncing gift icon, an interstitial ad and the RecyclerView, then calls callService. callService
 * is also the pull-to-refresh handler. It reads the node once, turns each child value into a
 * String and passes the list to setDataToAdapter, which fills the adapter or shows a message when
 * there are no items. When the update checker calls onUpdateNeeded, a dialog that cannot be
 * dismissed offers two choices: open the store or close this screen.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import quamevan.everyday.science.quiz.mcq.adapters.SubjectAdapter;
import quamevan.everyday.science.quiz.mcq.common.Constants;
import quamevan.everyday.science.quiz.mcq.forceupdate.ForceUpdateChecker;
import quamevan.everyday.science.quiz.mcq.utilities.GoogleAdOp;
import quamevan.everyday.science.quiz.mcq.utilities.InternetOP;
import quamevan.everyday.science.quiz.mcq.utilities.MyBounceInterpolator;
import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActivity extends AppCompatActivity
        implements ForceUpdateChecker.OnUpdateNeededListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private SubjectAdapter mAdapter;
    private TextView noResultTv;
    private InterstitialAd mInterstitialAd;
    /**
     * Rebuilt on every callService call, so each refresh starts a new one-shot read.
     */
    private DatabaseReference mRef;
    private ProgressBar mProgressBar;
    private Button settingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_n_subject);
        // Kept so the anonymous listeners below can reach the activity, because `this` inside them
        // means the listener.
        mContext = this;

        GoogleAdOp googleAd = new GoogleAdOp(SubjectListActivity.this);
        googleAd.showAdView();
        // Registers this activity as the listener, so a needed update arrives through
        // onUpdateNeeded.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

        ImageView gift = findViewById(R.id.gift);

        final Animation bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // The interpolator takes amplitude 0.2 and frequency 50. The animation repeats forever,
        // 4000 ms per cycle.
        bounceAnim.setInterpolator(new MyBounceInterpolator(0.2, 50));
        bounceAnim.setRepeatCount(Animation.INFINITE);
        bounceAnim.setDuration(4000);

        gift.setAnimation(bounceAnim);
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.gift_link))));
            }
        });

        settingBtn = findViewById(R.id.btn_setting);
        // The settings button is hidden on this screen.
        settingBtn.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.progress_bar);

        // The interstitial is loaded here so it has time to be ready by the first tap on a
        // subject.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        ((TextView) findViewById(R.id.tv_title)).setText("Select Category");
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        noResultTv = findViewById(R.id.tv_no_result);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callService();
            }
        });

        if (mAdapter == null) {
            // The adapter starts with an empty list so the RecyclerView can be attached before any
            // data arrives.
            List<String> items = new ArrayList<>();
            mAdapter = new SubjectAdapter(items, new OnRecyclerItemClick() {
                @Override
                public void onItemClicked(View view, int position) {
                    // Tap handling: the subject name goes to LevelActivity under
                    // Constants.KEY_SUBJECT.
                    if (mAdapter.getItem(position) != null) {
                        Intent intent = new Intent(mContext, LevelActivity.class);
                        intent.putExtra(Constants.KEY_SUBJECT, mAdapter.getItem(position));
                        startActivity(intent);

                        // The ad is shown only if it has finished loading; otherwise the tap just
                        // opens the level screen.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                }

            });
        }
        mRecyclerView.setAdapter(mAdapter);

        callService();
    }

    /**
     * Without a connection, the no-internet text is shown and the adapter is left alone, so any
     * earlier items stay visible. The swipe spinner is cleared as soon as the read is started or
     * skipped, and the progress bar shows the load instead.
     */
    private void callService() {
        if (InternetOP.isInternetAvailable(mContext)) {
            mProgressBar.setVisibility(View.VISIBLE);

            // The database URL is the base_url string followed by a fixed child path.
            mRef = FirebaseDatabase.getInstance().getReferenceFromUrl(getString(R.string.base_url) + "rootNode/subRootNode/Subject/");
            // A single-value read fetches the node once and does not listen for later changes, so
            // the user must pull to refresh to see new subjects.
            mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<String> list = new ArrayList<>();
                    // Each child's value is cast to String and becomes one row, and its key is
                    // only logged. A node with no children gives an empty list, which leads to the
                    // no-result message.
                    for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                        Log.e("Get Data", singleSnapshot.getKey());
                        list.add((String) singleSnapshot.getValue());
                    }

                    setDataToAdapter(list);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On failure the spinner is hidden and the error message and details are shown
                    // in a toast, while the list keeps its current items.
                    mProgressBar.setVisibility(View.GONE);
                    Log.e("SubjectList", databaseError.getMessage());
                    Toast.makeText(mContext, databaseError.getMessage() + "  " + databaseError.getDetails(), Toast.LENGTH_LONG).show();
                }
            });


        } else {
            noResultTv.setVisibility(View.VISIBLE);
            noResultTv.setText(getString(R.string.internet_na));
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }


    }

    /**
     * Example: with three children, the adapter gets three rows and the message is hidden. With
     * none, the rows are cleared and no_result is shown. A null list is handled like an empty one.
     */
    private void setDataToAdapter(List<String> list) {
        mProgressBar.setVisibility(View.GONE);
        noResultTv.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            mAdapter.setItems(list);
        } else {
            // An empty result clears the old items and says so.
            mAdapter.setItems(new ArrayList<String>());
            noResultTv.setVisibility(View.VISIBLE);
            noResultTv.setText(getString(R.string.no_result));
        }
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this)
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
                        }).create();
        dialog.show();
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // FLAG_ACTIVITY_NEW_TASK starts the store or browser in its own task, and this activity
        // stays open behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
