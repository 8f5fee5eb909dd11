/*
 * Pages through a quiz with one McqFragment per McqBO, giving every page the same time limit in
 * milliseconds. When a fragment reports an answer or a timeout, a QuizBO holding the question,
 * response type and chosen option is appended to quizBOs, in the order the reports arrive. The
 * registered OnNextQuestionListener is then told which position finished and how. getQuizBOs gives
 * the caller the collected answers, for example for a results screen.
 */
package quamevan.everyday.science.quiz.mcq.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import quamevan.everyday.science.quiz.mcq.fragments.McqFragment;
import quamevan.everyday.science.quiz.mcq.interfaces.OnNextQuestionListener;
import quamevan.everyday.science.quiz.mcq.interfaces.OnOptionSelectedListener;
import quamevan.everyday.science.quiz.mcq.models.McqBO;
import quamevan.everyday.science.quiz.mcq.models.QuizBO;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils;

import java.util.ArrayList;
import java.util.List;

public class McqPagerAdapter extends FragmentPagerAdapter {

    /**
     * The default of 25000 ms is replaced by the constructor's time argument.
     */
    private long milliseconds = 25 * 1000;

    private List<McqBO> mcqBOList;

    private List<QuizBO> quizBOs;

    private OnNextQuestionListener onNextQuestionListener;

    public McqPagerAdapter(FragmentManager fm, List<McqBO> list, long time) {
        super(fm);
        mcqBOList = list;
        // The size sets only the starting capacity. The list starts empty and grows by one entry
        // per reported answer.
        quizBOs = new ArrayList<>(mcqBOList.size());
        milliseconds = time;


    }

    public void setOnNextQuestionListener(OnNextQuestionListener onNextQuestionListener) {
        this.onNextQuestionListener = onNextQuestionListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Each new fragment gets its listener when it is created here, so its reports reach this
        // adapter.
        McqFragment fragment = McqFragment.newInstance(mcqBOList.get(position), position, milliseconds);
        fragment.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, EnumUtils.ResponseType responseType, EnumUtils.OptionType selectedValue) {
                quizBOs.add(new QuizBO(mcqBOList.get(position), responseType, selectedValue));

                // All three listed response types are forwarded the same way. Any other response
                // type is recorded but not forwarded.
                if (responseType == EnumUtils.ResponseType.TIME_OUT) {
                    // If no listener has been set yet, the answer is still recorded.
                    if (onNextQuestionListener != null)
                        onNextQuestionListener.onMoveToNextQuestion(responseType, position);
                } else if (responseType == EnumUtils.ResponseType.CORRECT) {
                    if (onNextQuestionListener != null)
                        onNextQuestionListener.onMoveToNextQuestion(responseType, position);
                } else if (responseType == EnumUtils.ResponseType.WRONG) {
                    if (onNextQuestionListener != null)
                        onNextQuestionListener.onMoveToNextQuestion(responseType, position);
                }

            }

        });
        return fragment;
    }

    @Override
    public int getCount() {
        return mcqBOList.size();
    }

    public void setItemList(List<McqBO> list) {
        // Only the questions are replaced; answers already in quizBOs are kept.
        mcqBOList = list;
        notifyDataSetChanged();
    }

    public List<QuizBO> getQuizBOs() {
        // Returns the list itself, so answers recorded later also show up in it.
        return quizBOs;
    }

}
