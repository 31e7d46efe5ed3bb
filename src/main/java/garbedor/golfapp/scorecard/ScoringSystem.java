package garbedor.golfapp.scorecard;

/**
 * Scoring system codes used across the scorecard: 1 Stableford, 2 stroke play, 3 match play.
 */
public class ScoringSystem {

    private static final String[] NAMES = {"", "Stableford", "Stroke play", "Match play"};

    public static String getScoringName(int scoringSystem) {
        return NAMES[scoringSystem];
    }
}
