/*
 * Stores a GameResult in Realm. The player list becomes a JSON string through Gson, and the flat
 * score array becomes a "_"-joined string. The per-row score string is copied unchanged. The
 * constructor encodes and toGameResult decodes, so the two must agree on both encodings.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.api.beans.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Adapter of GameResult for Realm
 */

@RealmClass
public class GameResultRealmModel implements RealmModel{

    public int scoringSystem;
    public String mPlayerList;
    public String scoreList;
    public String scoreDetailString;
    public long date;
    public int  courseId;
    public String courseName;

    public GameResultRealmModel(){
    }

    public GameResultRealmModel(GameResult source){
        this.scoringSystem = source.scoringSystem;
        // Gson writes the User list as JSON. toGameResult reads it back with a TypeToken for
        // List<User>.
        this.mPlayerList = new Gson().toJson(source.mPlayerList);
        this.date = source.date;
        this.courseId = source.courseId;
        this.courseName = source.courseName;
        // Example: a scoreList of {36, 40} becomes "36_40". source.scoreList must not be null.
        String tmp ="";
        // store the integer array as a "_"-separated String
        for (int index = 0; index < source.scoreList.length; index ++){
            if(!tmp.isEmpty()){
                tmp += "_";    // separator
            }
            tmp += source.scoreList[index];
        }
        this.scoreList = tmp;
        this.scoreDetailString = source.scoreDetailString;
    }

    public GameResult toGameResult()
    {
        GameResult result = new GameResult();
        result.scoringSystem = this.scoringSystem;
        result.date = this.date;
        result.courseId = this.courseId;
        result.courseName = this.courseName;

        // The anonymous TypeToken subclass keeps the generic element type, which List.class alone
        // would lose, so Gson builds User objects rather than maps.
        Type type = new TypeToken<List<User>>(){}.getType();
        result.mPlayerList = new Gson().fromJson(this.mPlayerList, type);

        // Reverses the constructor's join, so "36_40" becomes {36, 40}. Every piece must parse as
        // an int.
        String[] scoreListString = this.scoreList.split("_");
        int[] scoreList = new int[scoreListString.length];
        for (int scoreIndex = 0; scoreIndex < scoreListString.length; scoreIndex++) {
            scoreList[scoreIndex] = Integer.parseInt(scoreListString[scoreIndex]);
        }
        result.scoreList = scoreList;

        result.scoreDetailString = this.scoreDetailString;

        return result;
    }



}
