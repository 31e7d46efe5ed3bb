/*
 * Renders a match play result into the shared PDF table: each cell shows the player's strokes, his
 * net strokes and whether he won the hole, and the totals row gives the holes won.
 * createStableFordPDF opens the document, so it must run before fillMatchPlayPDF, which adds the
 * table and closes the document.
 */
package garbedor.golfapp.pdf;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.User;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Cells give strokes, net strokes and the holes won; totals the holes won.
 */
public class MatchPDFCreator extends StrokePlayPDFCreator {

    public void createStableFordPDF(Context ctx, String clubName) {
        // Passes 3, the value SavedScoreCardDetailActivity also treats as match play, so the title
        // names that scoring system.
        createPDF(ctx, clubName, 3);
    }

    public void fillMatchPlayPDF(Context ctx, Bitmap logo, List<Course> courseList, int[] scoreList, final int[][] scoreDetails,
                                 final int[][] adjustedStrokes, final int[][] detailedWins, List<User> playerList) {
        String[] totals = new String[scoreList.length];
        for (int i = 0; i < totals.length; i++) {
            totals[i] = scoreList[i] + " holes won";
        }
        fillPDF(courseList, playerList, new CellText() {
            @Override
            public String get(int player, int hole) {
                // detailedWins holds 1 only for a hole the player won outright, so a cell reads
                // e.g. "5 (net 4) won" or "5 (net 4)".
                return scoreDetails[player][hole] + " (net " + adjustedStrokes[player][hole] + ")" + (detailedWins[player][hole] == 1 ? " won" : "");
            }
        }, totals);
    }
}
