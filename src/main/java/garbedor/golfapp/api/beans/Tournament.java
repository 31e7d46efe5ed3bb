/*
 * Holds one tournament's group, type, course, PIN and teams, and can be written to and read from a
 * Parcel; unlike the course beans it is not a Realm model.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tournament implements Parcelable {

    @SerializedName("group_id")
    public int groupId;
    @SerializedName("type_id")
    public int typeId;
    @SerializedName("tournament_id")
    public int tournamentId;
    @SerializedName("course_id")
    public int courseId;
    @SerializedName("pin")
    public String pin;
    @SerializedName("teams")
    public List<TournamentTeam> teamList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tournamentId, typeId and groupId first, not in declaration order. The Parcel
     * constructor reads in this same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tournamentId);
        dest.writeInt(this.typeId);
        dest.writeInt(this.groupId);
        dest.writeTypedList(this.teamList);
        dest.writeString(this.pin);
        dest.writeInt(this.courseId);
    }

    public Tournament() {
    }

    protected Tournament(Parcel in) {
        this.tournamentId = in.readInt();
        this.typeId = in.readInt();
        this.groupId = in.readInt();
        // A null teamList written by writeTypedList reads back as null, not as an empty list.
        this.teamList = in.createTypedArrayList(TournamentTeam.CREATOR);
        this.pin = in.readString();
        this.courseId = in.readInt();
    }

    public static final Creator<Tournament> CREATOR = new Creator<Tournament>() {
        @Override
        public Tournament createFromParcel(Parcel source) {
            return new Tournament(source);
        }

        @Override
        public Tournament[] newArray(int size) {
            return new Tournament[size];
        }
    };
}
