package garbedor.golfapp.social;

/**
 * The social section's model. The camera and the picked pictures live in the preview screens, so
 * it holds nothing besides its presenter.
 */
public class SocialModel {

    private SocialPresenter mPresenter;

    public SocialModel(SocialPresenter presenter) {
        mPresenter = presenter;
    }
}
