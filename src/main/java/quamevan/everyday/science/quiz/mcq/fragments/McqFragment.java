/*
 * Shows one multiple-choice question with four options, a countdown and a fifty-fifty button, and
 * reports the outcome to an OnOptionSelectedListener along with the question's index. newInstance
 * packs the question, index and timer length into arguments; onCreate unpacks them and
 * onViewCreated binds the views and click handlers. The timer is driven by setMenuVisibility, so
 * it runs only while the page is the visible one, and onDestroyView stops it. An answer is
 * reported either by tapping an option (CORRECT or WRONG) or by the timer running out (TIME_OUT
 * with option NONE). The fifty-fifty use count lives in SharedPrefs and is shared by all pages.
 */
package quamevan.everyday.science.quiz.mcq.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.common.Constants;
import quamevan.everyday.science.quiz.mcq.interfaces.OnOptionSelectedListener;
import quamevan.everyday.science.quiz.mcq.models.McqBO;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;


public class McqFragment extends Fragment implements View.OnClickListener {

    private TextView correctIndexTv, questionTv, option1Tv, option2Tv, option3Tv, option4Tv, tvTimer, tvFiftyFifty;
    private McqBO mcqBO;
    private ImageView imageView;
    /**
     * Set to the host activity in onViewCreated; preference reads and vibration rely on it, so
     * they work only after the view exists.
     */
    private Context mContext;
    private OnOptionSelectedListener onOptionSelectedListener;
    /**
     * -1 means no index was supplied.
     */
    private int mcqIndex = -1;
    /**
     * At most one live timer per page; each start replaces the previous one.
     */
    private CountDownTimer cTimer = null;
    /**
     * Used only when no arguments bundle exists; onCreate replaces it, falling back to 15000 when
     * the bundle lacks the key.
     */
    private long milliseconds = 25000;
    private boolean isPaused = false;
    /**
     * Updated on every tick with the milliseconds left.
     */
    private long timeRemaining = 0;

    /**
     * Stores everything in arguments rather than fields, so the values are restored when the
     * system recreates the fragment.
     */
    public static McqFragment newInstance(McqBO mcqBO, int index, long timeInMilli) {

        Bundle arguments = new Bundle();
        arguments.putParcelable(Constants.MCQ_BO, mcqBO);
        arguments.putInt(Constants.MCQ_INDEX, index);
        arguments.putLong(Constants.TIMER_IN_MILLIS, timeInMilli);
        McqFragment mcqFragment = new McqFragment();
        mcqFragment.setArguments(arguments);
        return mcqFragment;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        this.onOptionSelectedListener = onOptionSelectedListener;
    }

    public McqFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mcqBO = getArguments().getParcelable(Constants.MCQ_BO);
            mcqIndex = getArguments().getInt(Constants.MCQ_INDEX, -1);
            milliseconds = getArguments().getLong(Constants.TIMER_IN_MILLIS, 15000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mcq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        questionTv = view.findViewById(R.id.question);
        option1Tv = view.findViewById(R.id.option1);
        option2Tv = view.findViewById(R.id.option2);
        option3Tv = view.findViewById(R.id.option3);
        option4Tv = view.findViewById(R.id.option4);
        correctIndexTv = view.findViewById(R.id.correct_answer);
        imageView = view.findViewById(R.id.iv_question);
        tvTimer = view.findViewById(R.id.tv_timer);
        tvFiftyFifty = view.findViewById(R.id.tv_fifty_fifty);
        tvFiftyFifty.setOnClickListener(this);
        // The button shows for counts 0 to 2 and is hidden from the third use on. The count is
        // read only here, so a page whose use raises the count from 2 to 3 keeps its button until
        // the next page is created.
        int fiftyCount = new SharedPrefs(mContext).read(Constants.KEY_FIFTY_COUNT, 0);
        if (fiftyCount > 2) {
            tvFiftyFifty.setVisibility(View.GONE);
        }
        correctIndexTv.setVisibility(View.GONE);

        option1Tv.setOnClickListener(this);
        option2Tv.setOnClickListener(this);
        option3Tv.setOnClickListener(this);
        option4Tv.setOnClickListener(this);
        correctIndexTv.setOnClickListener(this);

        if (mcqBO != null) {
            questionTv.setText(mcqBO.Question);
            option1Tv.setText(mcqBO.Option1);
            option2Tv.setText(mcqBO.Option2);
            option3Tv.setText(mcqBO.Option3);
            option4Tv.setText(mcqBO.Option4);
            // The image is loaded only for a non-empty URL; otherwise the ImageView keeps its
            // layout default.
            if (mcqBO.imageUrl != null && !mcqBO.imageUrl.isEmpty()) {
                Glide.with(getActivity()).load(mcqBO.imageUrl).into(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option1:
                handleAnswerClicked(EnumUtils.OptionType.A);
                break;
            case R.id.option2:
                handleAnswerClicked(EnumUtils.OptionType.B);
                break;
            case R.id.option3:
                handleAnswerClicked(EnumUtils.OptionType.C);
                break;
            case R.id.option4:
                handleAnswerClicked(EnumUtils.OptionType.D);
                break;
            case R.id.tv_fifty_fifty:
                // CorrectIndex is cast because removeTwoUnCorrect switches on an int.
                removeTwoUnCorrect((int) mcqBO.CorrectIndex);
                break;
        }
    }

    /**
     * Saves the incremented count before hiding anything, so even an index outside 1 to 4 uses up
     * a turn while hiding nothing. Each case hides two options other than the correct one; for
     * example, correct index 3 hides options 2 and 4, leaving 1 and 3.
     */
    private void removeTwoUnCorrect(int correctIndex) {
        int fiftyCount = new SharedPrefs(mContext).read(Constants.KEY_FIFTY_COUNT, 0);
        new SharedPrefs(mContext).save(Constants.KEY_FIFTY_COUNT, fiftyCount + 1);

        Log.v("fiftyCount", fiftyCount + "");
        switch (correctIndex) {
            case 1:/*correct option 1*/
                option2Tv.setVisibility(View.GONE);
                option4Tv.setVisibility(View.GONE);
                break;
            case 2:
                option1Tv.setVisibility(View.GONE);
                option4Tv.setVisibility(View.GONE);
                break;
            case 3:
                option2Tv.setVisibility(View.GONE);
                option4Tv.setVisibility(View.GONE);
                break;
            case 4:
                option2Tv.setVisibility(View.GONE);
                option3Tv.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Colours only the tapped option, green when its position matches CorrectIndex and red
     * otherwise; on a wrong answer the correct option is not highlighted.
     */
    private void handleAnswerClicked(EnumUtils.OptionType optionType) {
        boolean isCorrectAnswer = false;
        switch (optionType) {
            case A:
                if (mcqBO.CorrectIndex == 1) {
                    isCorrectAnswer = true;
                    option1Tv.setBackgroundResource(R.drawable.green_btn);
                } else
                    option1Tv.setBackgroundResource(R.drawable.red_btn);
                break;
            case B:
                if (mcqBO.CorrectIndex == 2) {
                    isCorrectAnswer = true;
                    option2Tv.setBackgroundResource(R.drawable.green_btn);
                } else
                    option2Tv.setBackgroundResource(R.drawable.red_btn);
                break;
            case C:
                if (mcqBO.CorrectIndex == 3) {
                    isCorrectAnswer = true;
                    option3Tv.setBackgroundResource(R.drawable.green_btn);
                } else
                    option3Tv.setBackgroundResource(R.drawable.red_btn);
                break;
            case D:
                if (mcqBO.CorrectIndex == 4) {
                    isCorrectAnswer = true;
                    option4Tv.setBackgroundResource(R.drawable.green_btn);
                } else
                    option4Tv.setBackgroundResource(R.drawable.red_btn);
                break;
        }
        // Without a listener the option is still coloured, but the timer keeps running and may
        // later report TIME_OUT.
        if (onOptionSelectedListener != null) {
            // The timer is cancelled before reporting so that an answered question does not also
            // produce TIME_OUT.
            if (cTimer != null)
                cTimer.cancel();
            if (isCorrectAnswer)
                onOptionSelectedListener.onOptionSelected(mcqIndex, EnumUtils.ResponseType.CORRECT, optionType);
            else {
                // Vibrates, if allowed, before the wrong answer is reported.
                shakeItBaby();
                onOptionSelectedListener.onOptionSelected(mcqIndex, EnumUtils.ResponseType.WRONG, optionType);
            }
        }
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        Log.v("menuVisible", visible + " " + mcqIndex);
        // Serves as the signal that this page was shown or hidden. Showing starts a new timer 300
        // ms later if the page is still shown then; hiding cancels it.
        if (visible) {
            // The Handler is bound to the calling thread's looper, which is the main thread for
            // fragment callbacks, so startTimer and the tick updates run on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMenuVisible())
                        startTimer();
                }
            }, 300);
        } else {
            if (cTimer != null) {
                cTimer.cancel();
            }
        }
    }

    /**
     * Method which starts the timer
     */
    void startTimer() {
        // Each start cancels the page's previous timer and counts down the full duration again.
        // timeRemaining is recorded but never used to resume.
        if (cTimer != null)
            cTimer.cancel();
        // Ticks once per second over the full duration set in onCreate.
        cTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("MilliSeconds", " " + millisUntilFinished);
                // The cast applies before the division, so 14500 ms gives 14 and shows "00:14",
                // while 8200 ms gives 8 and, through the else branch, shows "00:08".
                int seconds = (int) millisUntilFinished / 1000;
                if (seconds > 9)
                    tvTimer.setText("00:" + seconds);
                else
                    tvTimer.setText("00:0" + seconds);


                timeRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Any exception from the listener is printed and swallowed, so a failing timeout
                // report does not crash the app from the timer callback.
                try {
                    if (cTimer != null)
                        cTimer.cancel();

                    // The listener may already have been cleared by onDestroyView, in which case
                    // the timeout is not reported.
                    if (onOptionSelectedListener != null)
                        onOptionSelectedListener.onOptionSelected(mcqIndex, EnumUtils.ResponseType.TIME_OUT, EnumUtils.OptionType.NONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("onResume", " " + mcqIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("onPause", " " + mcqIndex);

    }

    /**
     * Cancelling and clearing the timer stops any later tick from touching views that are gone;
     * clearing the listener means no result is reported after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (cTimer != null) {
            cTimer.cancel();
            cTimer = null;
        }
        if (onOptionSelectedListener != null)
            onOptionSelectedListener = null;
    }

    /*
     * shake it baby!!
     */
    private void shakeItBaby() {
        // Vibrates only when the stored preference is true; it defaults to false.
        if (new SharedPrefs(mContext).read(Constants.VIBRATION_ALLOWED_KEY, false)) {

            // API 26 and above use a 200 ms one-shot VibrationEffect at default amplitude; older
            // versions use the plain vibrate(long) call with the same length.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }

        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    private Bitmap decodeBase64ToBitmap(String encodedStr) {
        byte[] decodedBytes = Base64.decode(encodedStr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
