/*
 * Callback interface that hands implementers a ResponseType from EnumUtils and an int index.
 */
package quamevan.everyday.science.quiz.mcq.interfaces;

import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils;

public interface OnNextQuestionListener {

    void onMoveToNextQuestion(EnumUtils.ResponseType responseType, int index);
}
