/*
 * Parcelable record of one answered question: the McqBO, the outcome as a ResponseType and the
 * option the user picked as an OptionType. Both enums are parceled as their ordinal, with -1
 * standing for null, and restored by indexing values(). Reordering or inserting constants in
 * either enum therefore changes what an already written parcel decodes to. The read constructor
 * must consume the McqBO and both ints in the same order writeToParcel writes them.
 */
package quamevan.everyday.science.quiz.mcq.models;

import android.os.Parcel;
import android.os.Parcelable;

import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils.OptionType;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils.ResponseType;

public class QuizBO implements Parcelable {
    private McqBO mcqBO;
    private ResponseType responseType;
    private OptionType userSelectedOption;


    public QuizBO(McqBO mcqBO, ResponseType responseType, OptionType userSelectedOption) {
        this.mcqBO = mcqBO;
        this.responseType = responseType;
        this.userSelectedOption = userSelectedOption;
    }

    public OptionType getUserSelectedOption() {
        return userSelectedOption;
    }

    public void setUserSelectedOption(OptionType userSelectedOption) {
        this.userSelectedOption = userSelectedOption;
    }

    public McqBO getMcqBO() {
        return mcqBO;
    }

    public void setMcqBO(McqBO mcqBO) {
        this.mcqBO = mcqBO;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested McqBO is written together with its class name, which is why the read side
        // passes a class loader able to find McqBO.
        dest.writeParcelable(this.mcqBO, flags);
        dest.writeInt(this.responseType == null ? -1 : this.responseType.ordinal());
        dest.writeInt(this.userSelectedOption != null ? this.userSelectedOption.ordinal() : -1);
    }

    protected QuizBO(Parcel in) {
        this.mcqBO = in.readParcelable(McqBO.class.getClassLoader());
        int tmpResponseType = in.readInt();
        // Example: TIME_OUT has ordinal 2, so it is written as 2 and restored as values()[2]; -1
        // restores null.
        this.responseType = tmpResponseType == -1 ? null : ResponseType.values()[tmpResponseType];
        int tmpUserSelectedOption = in.readInt();
        // Same scheme as the response type: NONE is written as 4 and read back as values()[4].
        this.userSelectedOption = tmpUserSelectedOption == -1 ? null : OptionType.values()[tmpUserSelectedOption];
    }

    public static final Parcelable.Creator<QuizBO> CREATOR = new Parcelable.Creator<QuizBO>() {
        @Override
        public QuizBO createFromParcel(Parcel source) {
            return new QuizBO(source);
        }

        @Override
        public QuizBO[] newArray(int size) {
            return new QuizBO[size];
        }
    };
}
