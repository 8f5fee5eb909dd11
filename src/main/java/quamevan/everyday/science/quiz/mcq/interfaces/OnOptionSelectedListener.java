/*
 * Callback interface delivering a question int, a ResponseType and an OptionType from EnumUtils in
 * one call.
 */
package quamevan.everyday.science.quiz.mcq.interfaces;

import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils;

public interface OnOptionSelectedListener {

    void onOptionSelected(int question, EnumUtils.ResponseType responseType, EnumUtils.OptionType optionType);
}
