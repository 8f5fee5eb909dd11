/*
 * Row holder for reviewing quiz results. It shows one question with its four options, marks the
 * correct option, and, if the user picked a different one, marks that choice as wrong.
 */
package quamevan.everyday.science.quiz.mcq.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.models.QuizBO;

public class ResultNewViewHolder extends RecyclerView.ViewHolder {

    private TextView questionTv, option1Tv, option2Tv, option3Tv, option4Tv;

    public ResultNewViewHolder(View itemView) {
        super(itemView);
        questionTv = itemView.findViewById(R.id.tv_question);
        option1Tv = itemView.findViewById(R.id.tv_option1);
        option2Tv = itemView.findViewById(R.id.tv_option2);
        option3Tv = itemView.findViewById(R.id.tv_option3);
        option4Tv = itemView.findViewById(R.id.tv_option4);
    }

    public void bindData(QuizBO quizBO, int pos) {
        // A null quiz or a negative position leaves the row as it was.
        if (quizBO == null || pos < 0)
            return;

        // Positions start at zero, so position 0 is numbered "1.".
        questionTv.setText((pos + 1) + ".   " + quizBO.getMcqBO().Question);
        option1Tv.setText(quizBO.getMcqBO().Option1);
        option2Tv.setText(quizBO.getMcqBO().Option2);
        option3Tv.setText(quizBO.getMcqBO().Option3);
        option4Tv.setText(quizBO.getMcqBO().Option4);

        long correctIndex = quizBO.getMcqBO().CorrectIndex;

        // All four backgrounds are reset first, so a reused row does not keep the colours of the
        // question it showed before.
        option1Tv.setBackgroundResource(R.drawable.simple_bg);
        option2Tv.setBackgroundResource(R.drawable.simple_bg);
        option3Tv.setBackgroundResource(R.drawable.simple_bg);
        option4Tv.setBackgroundResource(R.drawable.simple_bg);

        // CorrectIndex counts from 1, so values 1 to 4 match option1 to option4. Any other value
        // marks no option as correct.
        if (correctIndex == 1)
            option1Tv.setBackgroundResource(R.drawable.correct_bg);
        else if (correctIndex == 2)
            option2Tv.setBackgroundResource(R.drawable.correct_bg);
        else if (correctIndex == 3)
            option3Tv.setBackgroundResource(R.drawable.correct_bg);
        else if (correctIndex == 4)
            option4Tv.setBackgroundResource(R.drawable.correct_bg);

        // Choices A to D map to option1 to option4, and a wrong choice is painted over the plain
        // background. For example, with CorrectIndex 2 and choice C, option2 shows as correct and
        // option3 as wrong. A right choice keeps only the correct colour.
        switch (quizBO.getUserSelectedOption()) {
            case A:
                if (correctIndex != 1) {
                    option1Tv.setBackgroundResource(R.drawable.wrong_bg);
                }

                break;

            case B:
                if (correctIndex != 2)
                    option2Tv.setBackgroundResource(R.drawable.wrong_bg);

                break;

            case C:
                if (correctIndex != 3)
                    option3Tv.setBackgroundResource(R.drawable.wrong_bg);

                break;

            case D:
                if (correctIndex != 4)
                    option4Tv.setBackgroundResource(R.drawable.wrong_bg);

                break;
        }

    }

}
