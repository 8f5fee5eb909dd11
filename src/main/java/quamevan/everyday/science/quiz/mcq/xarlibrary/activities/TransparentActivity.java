/*
 * Screen that shows a single message passed in the launching intent and closes itself when its
 * button is tapped.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import quamevan.everyday.science.quiz.mcq.R;

public class TransparentActivity extends AppCompatActivity {

    private TextView tvMessage;
    private Button btnOk;

    /**
     * Key of the intent extra under which callers put the message string.
     */
    public static final String MESSAGE_TO_SHOW_KEY = "messageToShowKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_activity);

        tvMessage = findViewById(R.id.tv_message);
        btnOk = findViewById(R.id.btn_i_know);

        // If there are no extras at all, the message stays empty. If there are extras but this key
        // is missing, the message reads "Not Applicable".
        String messageToShow = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageToShow = bundle.getString(MESSAGE_TO_SHOW_KEY, "Not Applicable");

        }

        tvMessage.setText(messageToShow);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
