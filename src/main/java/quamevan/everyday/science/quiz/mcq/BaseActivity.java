/*
 * Base screen that inflates the layout whose resource ID its subclass returns from setLayoutID,
 * right after the superclass onCreate.
 */
package quamevan.everyday.science.quiz.mcq;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutID());
    }

    public abstract int setLayoutID();
}
