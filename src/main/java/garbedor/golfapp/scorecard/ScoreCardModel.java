/*
 * Looks up a tournament by pin through the injected CMSService and reports back to
 * ScoreCardPresenter. Every outcome, including a missing result or a course mismatch, ends in
 * either tournamentRetrieved or tournamentRetrieveFailed. The service field is filled by the
 * Dagger component in the constructor, so it is set before any lookup.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.TournamentResponse;

import javax.inject.Inject;

public class ScoreCardModel {

    private ScoreCardPresenter mPresenter;
    @Inject CMSService service;

    ScoreCardModel(ScoreCardPresenter scoreCardPresenter) {
        mPresenter = scoreCardPresenter;
        GolfApplication.getDaggerComponent().inject(this);
    }

    void getTournament(String pin) {
        service.getTournament(pin, new CMSService.APIResponse<TournamentResponse>() {
            @Override
            public void onSuccess(TournamentResponse response) {
                // A successful call without a result is treated as a wrong pin.
                if (response.result != null) {
                    mPresenter.tournamentRetrieved(response.result);
                } else {
                    mPresenter.tournamentRetrieveFailed("You have entered an incorrect tournament code");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mPresenter.tournamentRetrieveFailed(errorMessage);
            }
        });
    }

    void getMultiCourseTournament(String pin, final int courseId) {
        service.getMultiCourseTournament(pin, new CMSService.APIResponse<TournamentResponse>() {
            @Override
            public void onSuccess(TournamentResponse response) {
                if (response.result != null) {
                    // A courseId of 0, which is what ScoreCardPresenter sends without course info,
                    // always fails here, even if the tournament's courseId is also 0.
                    if (courseId > 0 && response.result.courseId == courseId) {
                        mPresenter.tournamentRetrieved(response.result);
                    } else {
                        mPresenter.tournamentRetrieveFailed("This tournament is for a different course. Please change course and try again.");
                    }
                } else {
                    mPresenter.tournamentRetrieveFailed("You have entered an incorrect tournament code");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mPresenter.tournamentRetrieveFailed(errorMessage);
            }
        });
    }
}
