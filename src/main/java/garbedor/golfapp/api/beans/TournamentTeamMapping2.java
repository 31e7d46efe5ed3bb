package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tournament team with its registered players.
 */
public class TournamentTeamMapping2 {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("members")
    public List<TournamentPLayer> members;
}
