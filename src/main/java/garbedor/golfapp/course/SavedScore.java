/*
 * Carries an unfinished scorecard through a Parcel. writeToParcel writes the scoring system,
 * players, score rows, last hole and tournament, and the Parcel constructor reads them back in
 * exactly that order, so the two must be changed together.
 */
package garbedor.golfapp.course;

import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An unfinished scorecard: scores indexed by hole then player, and the hole shown last.
 */
public class SavedScore implements Parcelable {

    public int scoringSystem;
    public List<User> userList;
    public List<int[]> scoreList;
    public int lastHoleIndex;
    public Tournament tournament;

    public SavedScore() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.scoringSystem);
        dest.writeTypedList(this.userList);
        // Written as a generic list; each int array is stored by value.
        dest.writeList(this.scoreList);
        dest.writeInt(this.lastHoleIndex);
        dest.writeParcelable(this.tournament, flags);
    }

    protected SavedScore(Parcel in) {
        this.scoringSystem = in.readInt();
        this.userList = in.createTypedArrayList(User.CREATOR);
        // readList appends to an existing list, so an empty one is created first.
        this.scoreList = new ArrayList<>();
        // Int arrays need no class loader, so null is passed.
        in.readList(this.scoreList, null);
        this.lastHoleIndex = in.readInt();
        // The tournament's own class loader is needed to rebuild that Parcelable.
        this.tournament = in.readParcelable(Tournament.class.getClassLoader());
    }

    public static final Parcelable.Creator<SavedScore> CREATOR = new Parcelable.Creator<SavedScore>() {
        @Override
        public SavedScore createFromParcel(Parcel source) {
            return new SavedScore(source);
        }

        @Override
        public SavedScore[] newArray(int size) {
            return new SavedScore[size];
        }
    };
}
