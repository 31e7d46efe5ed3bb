package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

/**
 * The CMS reply wrapper: {"result": ...}.
 */
public class TournamentResponse {

    @SerializedName("result")
    public Tournament result;
}
