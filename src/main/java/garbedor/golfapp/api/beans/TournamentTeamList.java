/*
 * Reads the 'result' array of a teams reply into one TournamentTeamMapping2 per team.
 */
package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The CMS reply wrapper: {"result": ...}.
 */
public class TournamentTeamList {

    @SerializedName("result")
    public List<TournamentTeamMapping2> teamList;
}
