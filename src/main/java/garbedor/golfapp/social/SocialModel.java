package garbedor.golfapp.social;

/**
 * The social section's model. The camera and the picked pictures live in the preview screens, so
 * it holds nothing.
 */
public class SocialModel {

    public SocialModel(SocialPresenter presenter) {
    }
}
