/*
 * Holds a tournament player's name, gender, handicap and team name as strings and passes them
 * between screens as a Parcelable. writeToParcel writes the four fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package garbedor.golfapp.scorecard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tournament player before registration; the handicap stays "0" until the player sets it.
 */
public class TournamentUser implements Parcelable {

    public String name;
    public String gender;
    public String handicap = "0";
    public String teamName;

    public TournamentUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings in exactly this order, so changing one
        // side without the other mixes up the fields.
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.handicap);
        dest.writeString(this.teamName);
    }

    protected TournamentUser(Parcel in) {
        this.name = in.readString();
        this.gender = in.readString();
        this.handicap = in.readString();
        this.teamName = in.readString();
    }

    public static final Parcelable.Creator<TournamentUser> CREATOR = new Parcelable.Creator<TournamentUser>() {
        @Override
        public TournamentUser createFromParcel(Parcel source) {
            return new TournamentUser(source);
        }

        @Override
        public TournamentUser[] newArray(int size) {
            return new TournamentUser[size];
        }
    };
}
