/*
 * Class declaring no fields or methods, so it has no behavior.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

public class LogUtils {
}
