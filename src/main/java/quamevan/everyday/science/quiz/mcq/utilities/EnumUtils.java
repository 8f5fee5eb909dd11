/*
 * Enums for answer options and outcomes, plus static helpers that translate between a McqBO's
 * 1-based CorrectIndex, the option letters and display strings. Letters A to D correspond to
 * indexes 1 to 4 and to Option1 to Option4, while NONE covers every other case. ResponseType turns
 * a QuizBO's recorded outcome into a label.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

import quamevan.everyday.science.quiz.mcq.models.McqBO;
import quamevan.everyday.science.quiz.mcq.models.QuizBO;

public class EnumUtils {
    public enum OptionType {
        A, B, C, D, NONE;

        /**
         * Maps 1 to 4 onto A to D; 0, 5 or any other value gives NONE.
         */
        public static OptionType getTypeFromIndex(int index) {
            switch (index) {
                case 1:
                    return A;
                case 2:
                    return B;
                case 3:
                    return C;
                case 4:
                    return D;
                default:
                    return NONE;
            }
        }

        /**
         * Returns the option text the user picked, and NONE yields the fixed text "Time Up". A
         * null optionType throws NullPointerException from the switch.
         */
        public static String getUserSelectedAnswer(OptionType optionType, McqBO mcqBO) {
            switch (optionType) {
                case A:
                    return mcqBO.Option1;
                case B:
                    return mcqBO.Option2;
                case C:
                    return mcqBO.Option3;
                case D:
                    return mcqBO.Option4;
                case NONE:
                    return "Time Up";
                default:
                    return "";
            }
        }

        /**
         * True only when the letter matches CorrectIndex: CorrectIndex 3 with C gives true, with D
         * false. NONE, or a CorrectIndex outside 1 to 4, always gives false.
         */
        public static boolean isCorrectOption(McqBO mcqBO, OptionType optionType) {
            if (mcqBO.CorrectIndex == 1 && optionType == A)
                return true;
            else if (mcqBO.CorrectIndex == 2 && optionType == B)
                return true;
            else if (mcqBO.CorrectIndex == 3 && optionType == C)
                return true;
            else if (mcqBO.CorrectIndex == 4 && optionType == D)
                return true;
            else
                return false;
        }

        /**
         * Same mapping as getUserSelectedAnswer but keyed by an int; any value outside 1 to 4
         * gives an empty string.
         */
        public static String getCorrecAnswer(int correctIndex, McqBO mcqBO) {
            switch (correctIndex) {
                case 1:
                    return mcqBO.Option1;
                case 2:
                    return mcqBO.Option2;
                case 3:
                    return mcqBO.Option3;
                case 4:
                    return mcqBO.Option4;
                default:
                    return "";
            }
        }

        /**
         * Any CorrectIndex other than 1, 2 or 3, including 0 or 5, falls through to Option4.
         */
        public static String getOrignalAnswer(McqBO mcqBO) {
            if (mcqBO.CorrectIndex == 1)
                return mcqBO.Option1;
            else if (mcqBO.CorrectIndex == 2)
                return mcqBO.Option2;
            else if (mcqBO.CorrectIndex == 3)
                return mcqBO.Option3;
            else
                return mcqBO.Option4;
        }
    }

    public enum ResponseType {
        CORRECT, WRONG, TIME_OUT;

        /**
         * Converts the QuizBO's outcome into a display label; a null response type throws
         * NullPointerException from the switch.
         */
        public static String getUserAnswer(QuizBO quizBO) {
            switch (quizBO.getResponseType()) {
                case CORRECT:
                    return "Correct";
                case WRONG:
                    return "Wrong";
                case TIME_OUT:
                    return "Time Out";
                default:
                    return "";
            }
        }
    }
}
