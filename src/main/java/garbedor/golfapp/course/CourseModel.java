/*
 * Fetches the course for a CoursePresenter through an injected CMSService and reports the result
 * back to that presenter. Dagger fills service in the constructor, so retrieveCourse can only be
 * called after construction.
 */
package garbedor.golfapp.course;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.CourseResponse;

import javax.inject.Inject;

public class CourseModel {

    @Inject
    CMSService service;

    private CoursePresenter mPresenter;

    public CourseModel(CoursePresenter coursePresenter) {
        mPresenter = coursePresenter;
        GolfApplication.getDaggerComponent().inject(this);
    }

    public void retrieveCourse(boolean mustUseNetwork) {
        service.getCourse(new CMSService.APIResponse<CourseResponse>() {
            @Override
            public void onSuccess(CourseResponse response) {
                // A success with no result is reported as a failure, with a fixed message.
                if (response.result != null) {
                    mPresenter.courseRetrieved(response.result);
                } else {
                    mPresenter.courseRetrieveFailed("Error when retrieving course list");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mPresenter.courseRetrieveFailed(errorMessage);
            }
        }, !mustUseNetwork);
    }
}
