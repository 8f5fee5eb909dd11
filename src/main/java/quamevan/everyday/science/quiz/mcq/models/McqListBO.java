/*
 * Parcelable wrapper around a list of McqBO, so a whole question set can be passed as one object.
 * The list is written with writeTypedList and rebuilt with createTypedArrayList through
 * McqBO.CREATOR, so each element goes through McqBO's own parcel code.
 */
package quamevan.everyday.science.quiz.mcq.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class McqListBO implements Parcelable {
    private List<McqBO> mcqBOList;

    public List<McqBO> getMcqBOList() {
        return mcqBOList;
    }

    public void setMcqBOList(List<McqBO> mcqBOList) {
        this.mcqBOList = mcqBOList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mcqBOList);
    }

    public McqListBO(List<McqBO> mcqBOList) {
        this.mcqBOList = mcqBOList;
    }

    /**
     * Leaves the list null until setMcqBOList is called.
     */
    public McqListBO() {
    }

    protected McqListBO(Parcel in) {
        // The restored list is a new ArrayList; a list written as null comes back as null.
        this.mcqBOList = in.createTypedArrayList(McqBO.CREATOR);
    }

    public static final Parcelable.Creator<McqListBO> CREATOR = new Parcelable.Creator<McqListBO>() {
        @Override
        public McqListBO createFromParcel(Parcel source) {
            return new McqListBO(source);
        }

        @Override
        public McqListBO[] newArray(int size) {
            return new McqListBO[size];
        }
    };
}
