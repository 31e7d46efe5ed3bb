package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

/**
 * The CMS reply wrapper: {"result": ...}.
 */
public class WeatherResponse {

    @SerializedName("result")
    public WeatherResponseResults result;
}
