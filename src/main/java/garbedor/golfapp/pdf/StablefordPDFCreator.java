/*
 * Renders a Stableford result into the shared PDF table, each cell showing the strokes, the
 * player's adjusted par and the points won on the hole. createStableFordPDF opens the document and
 * must run before fillStablefordPDF, which adds the table and closes the document.
 */
package garbedor.golfapp.pdf;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.User;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Cells give strokes, the player's adjusted par and the points; totals the points and the net
 * score the presenter gives (points less the handicap).
 */
public class StablefordPDFCreator extends StrokePlayPDFCreator {

    public void createStableFordPDF(Context ctx, String clubName) {
        createPDF(ctx, clubName, 1);
    }

    public void fillStablefordPDF(Context ctx, Bitmap logo, List<Course> courseList, final int[][] adjustedPar, final int[][] detailedPoints,
                                  int[] netScores, final int[][] scoreDetails, List<User> playerList) {
        // The points are summed here from the per-hole table, not taken from the caller; e.g.
        // holes worth 2, 3 and 0 points with a net score of 1 give "5 pts (net 1)".
        String[] totals = new String[playerList.size()];
        for (int i = 0; i < totals.length; i++) {
            int points = 0;
            for (int holePoints : detailedPoints[i]) {
                points += holePoints;
            }
            totals[i] = points + " pts (net " + netScores[i] + ")";
        }
        fillPDF(courseList, playerList, new CellText() {
            @Override
            public String get(int player, int hole) {
                // Strokes 6 on an adjusted par of 5 worth 1 point read "6 / par 5: 1 pts".
                return scoreDetails[player][hole] + " / par " + adjustedPar[player][hole] + ": " + detailedPoints[player][hole] + " pts";
            }
        }, totals);
    }
}
