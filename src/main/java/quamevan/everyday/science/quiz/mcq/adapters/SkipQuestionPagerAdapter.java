/*
 * Pages through a question set with one McqFragment per McqBO, using a fixed 25-second limit on
 * each page. Each answer or timeout a fragment reports is appended as a QuizBO to quizBOs, in the
 * order it arrives, and forwarded to the OnNextQuestionListener with its position and response
 * type. getQuizBOs returns the list of collected answers.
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

public class SkipQuestionPagerAdapter extends FragmentPagerAdapter {


    private List<McqBO> mcqBOList;

    private List<QuizBO> quizBOs;

    private OnNextQuestionListener onNextQuestionListener;

    public SkipQuestionPagerAdapter(FragmentManager fm, List<McqBO> list) {
        super(fm);
        mcqBOList = list;
        // The size sets only the starting capacity, and the list starts empty.
        quizBOs = new ArrayList<>(mcqBOList.size());


    }

    public void setOnNextQuestionListener(OnNextQuestionListener onNextQuestionListener) {
        this.onNextQuestionListener = onNextQuestionListener;
    }

    @Override
    public Fragment getItem(int position) {
        // 25 * 1000 gives 25000 ms for every question; there is no constructor parameter for it.
        McqFragment fragment = McqFragment.newInstance(mcqBOList.get(position), position,25*1000);
        fragment.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, EnumUtils.ResponseType responseType, EnumUtils.OptionType selectedValue) {
                quizBOs.add(new QuizBO(mcqBOList.get(position), responseType, selectedValue));

                // The three listed response types all forward the same call. Any other type is
                // recorded only.
                if (responseType == EnumUtils.ResponseType.TIME_OUT) {
                    if (onNextQuestionListener != null)
                        onNextQuestionListener.onMoveToNextQuestion(responseType,position);
                } else if (responseType == EnumUtils.ResponseType.CORRECT) {
                    if (onNextQuestionListener != null)
                        onNextQuestionListener.onMoveToNextQuestion(responseType,position);
                } else if (responseType == EnumUtils.ResponseType.WRONG) {
                    if (onNextQuestionListener != null)
                        onNextQuestionListener.onMoveToNextQuestion(responseType,position);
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
        // Earlier answers in quizBOs stay when the questions are replaced.
        mcqBOList = list;
        notifyDataSetChanged();
    }

    public List<QuizBO> getQuizBOs() {
        // Returns the live list rather than a copy.
        return quizBOs;
    }
}
