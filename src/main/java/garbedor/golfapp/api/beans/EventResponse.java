package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The CMS reply wrapper: {"result": ...}.
 */
public class EventResponse {

    @SerializedName("result")
    public List<Event> result;
}
