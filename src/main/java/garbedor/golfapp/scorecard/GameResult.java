/*
 * Holds one finished game's data (scoring system, players, a flat score array, per-row scores, a
 * timestamp and the course) and passes it between Android components as a Parcelable. The per-row
 * scores are kept as a single string. setScoreDetails packs an int[][] into scoreDetailString, and
 * getScoreDetails parses it back. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, because the Parcel carries no field names.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.api.beans.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameResult implements Parcelable{

    public int scoringSystem;
    public List<User> mPlayerList;
    public int[] scoreList;
    public String scoreDetailString;
    public long date;
    public int courseId;
    public String courseName;

    public GameResult(){
    }

    /**
     * Set score details, stored as scores joined by "_" and rows joined by "Z!Z"
     */
    public void setScoreDetails(int[][] scoreList) {

        // Separators go only between items, never at the start or end. Example: {{4,5},{3}}
        // becomes "4_5Z!Z3".
        String result = "";
        for (int parIndex = 0; parIndex < scoreList.length; parIndex++) {

            String tmp = "";
            for (int parScore: scoreList[parIndex]) {
                if(!tmp.isEmpty()) tmp += "_";
                tmp += parScore;
            }
            if(!result.isEmpty()) result += "Z!Z";
            result += tmp;
        }
        scoreDetailString = result;
    }

    /**
     * Reverses setScoreDetails. It splits rows on "Z!Z", splits each row on "_", and parses each
     * piece with Integer.parseInt, so "4_5Z!Z3" gives {{4,5},{3}}. Rows can have different
     * lengths. scoreDetailString must be set before this is called.
     */
    public int[][] getScoreDetails(){
        String[] parScoreList = scoreDetailString.split("Z!Z");
        int[][] result = new int[parScoreList.length][];
        for (int parIndex = 0; parIndex < parScoreList.length; parIndex++) {
            String[] scoreList = parScoreList[parIndex].split("_");
            result[parIndex] = new int[scoreList.length];
            for (int scoreIndex = 0; scoreIndex < scoreList.length; scoreIndex++) {
                result[parIndex][scoreIndex] = Integer.parseInt(scoreList[scoreIndex]);
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in GameResult(Parcel). Changing one without
        // the other shifts every later field.
        dest.writeInt(this.scoringSystem);
        dest.writeTypedList(this.mPlayerList);
        dest.writeIntArray(this.scoreList);
        dest.writeString(this.scoreDetailString);
        dest.writeLong(this.date);
        dest.writeInt(this.courseId);
        dest.writeString(this.courseName);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them and rebuilds each player through
     * User.CREATOR.
     */
    protected GameResult(Parcel in) {
        this.scoringSystem = in.readInt();
        this.mPlayerList = in.createTypedArrayList(User.CREATOR);
        this.scoreList = in.createIntArray();
        this.scoreDetailString = in.readString();
        this.date = in.readLong();
        this.courseId = in.readInt();
        this.courseName = in.readString();
    }

    /**
     * Lets the platform recreate instances, for example when getParcelableExtra reads a
     * GameResult.
     */
    public static final Parcelable.Creator<GameResult> CREATOR = new Parcelable.Creator<GameResult>() {
        @Override
        public GameResult createFromParcel(Parcel source) {
            return new GameResult(source);
        }

        @Override
        public GameResult[] newArray(int size) {
            return new GameResult[size];
        }
    };

}
