/*
 * A settings screen with a vibration switch and several link buttons. The switch state is read
 * from SharedPrefs under VIBRATION_ALLOWED_KEY and written back on every toggle. onClick
 * dispatches the buttons by view id, either to IntentOP helpers or to a store search. The about
 * button and the build text are hidden on creation, so only the other buttons, the switch and the
 * version text are visible.
 */
package quamevan.everyday.science.quiz.mcq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import quamevan.everyday.science.quiz.mcq.common.Constants;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;
import quamevan.everyday.science.quiz.mcq.xarlibrary.utils.IntentOP;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private Button aboutBtn;
    private Button rateUsBtn;
    private Button feedbackBtn;
    private Button moreAppBtn;
    private Button shareBtn;
    private TextView versionTv;
    private TextView buildTv;
    private SwitchCompat switchCompat;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mContext = this;
        moreAppBtn = findViewById(R.id.btn_more_apps);
        shareBtn = findViewById(R.id.btn_share);
        aboutBtn = findViewById(R.id.btn_about);
        aboutBtn.setVisibility(View.GONE);
        rateUsBtn = findViewById(R.id.btn_rate_us);
        feedbackBtn = findViewById(R.id.btn_feedback);
        versionTv = findViewById(R.id.tv_version);
        buildTv = findViewById(R.id.tv_build);
        switchCompat = findViewById(R.id.sc_vibration);
        // Defaults to off when nothing has been saved yet.
        boolean vibrateState = new SharedPrefs(mContext).read(Constants.VIBRATION_ALLOWED_KEY, false);
        switchCompat.setChecked(vibrateState);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is saved at once; the button's isChecked() equals the isChecked
                // argument here.
                new SharedPrefs(mContext).save(Constants.VIBRATION_ALLOWED_KEY, compoundButton.isChecked());
            }
        });
        moreAppBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        rateUsBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);

        // The version label is fixed text; the build line receives text but stays hidden.
        try {
            versionTv.setText("Application verion 4.0.4");
            buildTv.setVisibility(View.GONE);
            buildTv.setText("Build Flavor # everyDayScience Build Type # release");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case, such as the hidden about button, do nothing.
        switch (view.getId()) {
            case R.id.btn_rate_us:
                new IntentOP(this).rateThisApp();
                break;

            case R.id.btn_share:
                new IntentOP(this).shareThisApp();
                break;

            case R.id.btn_feedback:
                new IntentOP(this).giveFeedBack();
                break;

            case R.id.btn_more_apps:
                // Tries a web store search first; if starting it throws, for example when no app
                // handles that address, it retries with the market scheme.
                try {
                    Intent marketLink1 = new Intent(Intent.ACTION_VIEW);
                    marketLink1.setData(Uri.parse("http://market.android.com/search?q=pub:Sample+Publisher"));
                    startActivity(marketLink1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent marketLink2 = new Intent(Intent.ACTION_VIEW);
                    marketLink2.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
                    startActivity(marketLink2);
                }
                break;
        }
    }
}
