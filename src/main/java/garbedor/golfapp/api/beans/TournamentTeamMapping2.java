/*
 * Holds one team's players, which Gson reads from the 'members' array; a missing key leaves the
 * list null.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tournament team's registered players.
 */
public class TournamentTeamMapping2 {

    @SerializedName("members")
    public List<TournamentPLayer> members;
}
