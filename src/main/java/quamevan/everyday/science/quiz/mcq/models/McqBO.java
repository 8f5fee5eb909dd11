/*
 * Parcelable record for one multiple-choice question: question text, four option strings, an image
 * URL string and CorrectIndex, which EnumUtils compares with 1 to 4 to pick the matching option.
 * Fields are public and are filled directly after the no-argument constructor.
 */
package quamevan.everyday.science.quiz.mcq.models;

import android.os.Parcel;
import android.os.Parcelable;

public class McqBO implements Parcelable {
    public long CorrectIndex;
    public String Option1;
    public String Option2;
    public String Option3;
    public String Option4;
    public String Question;
    public String imageUrl;

    /**
     * Leaves every string null and CorrectIndex at zero until callers assign the fields.
     */
    public McqBO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(CorrectIndex);
        dest.writeString(Option1);
        dest.writeString(Option2);
        dest.writeString(Option3);
        dest.writeString(Option4);
        dest.writeString(Question);
        dest.writeString(imageUrl);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because Parcel values are
     * positional; reordering either side shifts every value into the wrong field.
     */
    protected McqBO(Parcel in) {
        CorrectIndex = in.readLong();
        Option1 = in.readString();
        Option2 = in.readString();
        Option3 = in.readString();
        Option4 = in.readString();
        Question = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel; McqListBO uses it to restore each list
     * element.
     */
    public static final Parcelable.Creator<McqBO> CREATOR = new Parcelable.Creator<McqBO>() {
        @Override
        public McqBO createFromParcel(Parcel in) {
            return new McqBO(in);
        }

        @Override
        public McqBO[] newArray(int size) {
            return new McqBO[size];
        }
    };
}
