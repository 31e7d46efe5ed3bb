package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A tournament player as the CMS registered it, with the id that score uploads carry.
 */
public class TournamentPLayer {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("handicap")
    public String handicap;
}
