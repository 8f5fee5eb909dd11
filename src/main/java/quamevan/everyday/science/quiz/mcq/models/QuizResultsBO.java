/*
 * Parcelable list of QuizBO entries, parceled element by element through QuizBO.CREATOR, so a full
 * set of per-question results can travel as one object.
 */
package quamevan.everyday.science.quiz.mcq.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuizResultsBO implements Parcelable {
  private List<QuizBO> quizResults;

  public QuizResultsBO(List<QuizBO> quizResults) {
    this.quizResults = quizResults;
  }

  public List<QuizBO> getQuizResults() {
    return quizResults;
  }

  public void setQuizResults(List<QuizBO> quizResults) {
    this.quizResults = quizResults;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(quizResults);
  }

  protected QuizResultsBO(Parcel in) {
    // Reading yields a new ArrayList; a list written as null is restored as null.
    this.quizResults = in.createTypedArrayList(QuizBO.CREATOR);
  }

  public static final Parcelable.Creator<QuizResultsBO> CREATOR =
      new Parcelable.Creator<QuizResultsBO>() {
        @Override public QuizResultsBO createFromParcel(Parcel source) {
          return new QuizResultsBO(source);
        }

        @Override public QuizResultsBO[] newArray(int size) {
          return new QuizResultsBO[size];
        }
      };
}
