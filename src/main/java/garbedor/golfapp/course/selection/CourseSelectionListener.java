package garbedor.golfapp.course.selection;

import garbedor.golfapp.api.beans.CourseInfo;

/**
 * Implemented by the activity that hosts CourseSelectionFragment; told of the course the user picks.
 */
public interface CourseSelectionListener {
    void onCourseSelected(CourseInfo course);
}
