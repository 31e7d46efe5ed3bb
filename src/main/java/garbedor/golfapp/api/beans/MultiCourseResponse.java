package garbedor.golfapp.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The multicourse reply: the courses, and all their holes as one flat list that CMSService shares
 * out by course_id.
 */
public class MultiCourseResponse {

    @SerializedName("result")
    public List<CourseInfo> courseInfoList;
    @SerializedName("courses")
    public List<Course> courses;
}
