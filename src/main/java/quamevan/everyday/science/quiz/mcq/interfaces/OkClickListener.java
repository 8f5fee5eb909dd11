/*
 * Single-method callback interface with no arguments; implementers react through onOkClicked.
 */
package quamevan.everyday.science.quiz.mcq.interfaces;

public interface OkClickListener {
    void onOkClicked();
}
