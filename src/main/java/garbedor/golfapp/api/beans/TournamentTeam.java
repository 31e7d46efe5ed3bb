/*
 * Holds a team's id and name as Gson reads them, and writes them to a Parcel as an int followed by
 * a string so a Tournament can carry its teams. This is not a Realm class, so it reads and writes
 * its fields directly rather than through accessors.
 */
package garbedor.golfapp.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A team of a tournament, parcelled inside Tournament.
 */
public class TournamentTeam implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public TournamentTeam() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TournamentTeam(Parcel) reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected TournamentTeam(Parcel in) {
        this.id = in.readInt();
        // A name that was written as null comes back as null.
        this.name = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild teams, including
     * arrays of them through newArray.
     */
    public static final Parcelable.Creator<TournamentTeam> CREATOR = new Parcelable.Creator<TournamentTeam>() {
        @Override
        public TournamentTeam createFromParcel(Parcel source) {
            return new TournamentTeam(source);
        }

        @Override
        public TournamentTeam[] newArray(int size) {
            return new TournamentTeam[size];
        }
    };
}
