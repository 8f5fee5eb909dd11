/*
 * Interface declaring no methods, so implementing it adds no obligations.
 */
package quamevan.everyday.science.quiz.mcq.interfaces;

public interface OnSkipCompleteListener {
}
