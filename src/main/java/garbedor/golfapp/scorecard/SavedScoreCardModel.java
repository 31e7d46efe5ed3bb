package garbedor.golfapp.scorecard;

/**
 * Model of the saved scorecards screen; the presenter reads the saved results through RealmHelper.
 */
public class SavedScoreCardModel {

    public SavedScoreCardModel(SavedScoreCardPresenter presenter) {
    }
}
