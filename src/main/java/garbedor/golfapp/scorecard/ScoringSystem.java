package garbedor.golfapp.scorecard;

import garbedor.golfapp.R;
import garbedor.golfapp.StringUtils;

/**
 * Scoring system codes used across the scorecard: 1 Stableford, 2 stroke play, 3 match play.
 */
public class ScoringSystem {

    private static final int[] NAMES = {0, R.string.stableford, R.string.strokeplay, R.string.matchplay};

    public static String getScoringName(int scoringSystem) {
        return StringUtils.sRes.getString(NAMES[scoringSystem]);
    }
}
