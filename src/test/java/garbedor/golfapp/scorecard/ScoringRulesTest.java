/*
 * Checks the scoring computations against figures worked by hand on an 18-hole course built in the
 * instance initializer. It covers Stableford extra strokes and points, net stroke play, and match
 * play hole wins with net scores. A score is a per-hole stroke array in hole order, and 0 marks a
 * hole not played.
 */
package garbedor.golfapp.scorecard;

import static garbedor.golfapp.scorecard.MatchPlayCompute.findWinner;
import static garbedor.golfapp.scorecard.StablefordCompute.computeScore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules on MainActivity's sample round (women: par one more, stroke index reversed), worked by hand. */
public class ScoringRulesTest {

    private static final int[] PAR = {4, 5, 3, 4, 5, 4, 3, 5, 4, 4, 4, 4, 3, 5, 3, 4, 3, 4};
    /**
     * Men's stroke index per hole, each of 1 to 18 once. The women's value is 19 minus it, so 1
     * becomes 18, 5 becomes 14, and so on.
     */
    private static final int[] SI = {1, 5, 2, 16, 4, 18, 11, 10, 12, 3, 15, 6, 13, 9, 7, 8, 14, 17};
    private final List<Course> course = new ArrayList<>();

    {
        for (int i = 0; i < 18; i++) {
            Course hole = new Course();
            hole.par = new MaleAndFemaleValue();
            hole.par.male = PAR[i];
            hole.par.female = PAR[i] + 1;
            hole.strokeIndex = new MaleAndFemaleValue();
            hole.strokeIndex.male = SI[i];
            hole.strokeIndex.female = 19 - SI[i];
            course.add(hole);
        }
    }

    /**
     * Package-private so ScorecardTest can build its players the same way.
     */
    static User player(String name, String gender, int handicap) {
        User user = new User();
        user.setName(name);
        user.setGender(gender);
        user.setHandicap(handicap);
        return user;
    }

    private static User man(int handicap) {
        return player(null, "male", handicap);
    }

    @Test
    public void stablefordGivesHandicapStrokesByStrokeIndexAndNoPointsForAHoleNotPlayed() {
        // Over 18: 20 gives 2 strokes on stroke index 1 and 2, 1 elsewhere; 40 gives 3 on 1 to 4.
        int[][] extra = StablefordCompute.computeExtraStrokes(course, Arrays.asList(man(20), man(40), player(null, "female", 1)));
        // Indexes 0 and 2 hold stroke index 1 and 2, the only holes with 2 strokes.
        assertArrayEquals(new int[]{2, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, extra[0]);
        // 40 is two rounds of 18 plus 4, so indexes 0, 2, 9 and 4 (stroke index 1 to 4) get 3
        // strokes and every other hole gets 2.
        assertArrayEquals(new int[]{3, 2, 3, 2, 3, 2, 2, 2, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2}, extra[1]);
        // The woman's single stroke lands on index 5, whose women's stroke index is 19 − 18 = 1.
        assertEquals(1, extra[2][5]);

        int[] a = {5, 6, 7, 5, 2, 1, 8, 4, 4, 6, 7, 5, 3, 5, 8, 4, 5, 5};
        int[] b = {6, 5, 2, 6, 3, 3, 5, 6, 4, 5, 2, 3, 2, 4, 4, 5, 5, 2};
        // Handicap 10 gives one stroke on stroke index 1 to 10, which includes hole 5 at stroke
        // index 4.
        assertEquals(34, computeScore(course, man(10), a));
        // Hole 5 in 2 strokes (adjusted par 6) is 6 points; not played, none.
        a[4] = 0;
        assertEquals(28, computeScore(course, man(10), a));
        assertEquals(0, StablefordCompute.getHolePoints(9, 4));
        // Stroke play is net: 72 strokes less the handicap of 5.
        assertEquals(67, StrokePlayCompute.computeScore(course, man(5), b));
    }

    @Test
    public void matchPlayGivesTheHandicapDifferenceAndHalvedHolesToNobody() {
        List<User> players = Arrays.asList(man(10), man(5));
        List<int[]> scores = Arrays.asList(new int[]{5, 6, 7, 5, 2, 1, 8, 4, 4, 6, 4, 5, 3, 5, 8, 4, 5, 5},
                new int[]{6, 5, 2, 6, 3, 4, 5, 3, 4, 5, 5, 5, 3, 4, 4, 8, 5, 2});
        // The first receives 5 strokes: 6 holes each, 6 halved, the match halved.
        assertArrayEquals(new int[]{6, 6}, findWinner(course, players, scores));
        // A 1 marks the winner of a hole, and a halved hole is 0 in both rows. For example, index
        // 8 is 4 against 4 with stroke index 12, so no stroke applies.
        int[][] wins = MatchPlayCompute.getDetailedWins(course, players, scores.toArray(new int[0][]));
        assertArrayEquals(new int[]{1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0}, wins[0]);
        assertArrayEquals(new int[]{0, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 1}, wins[1]);

        // 25 against 3: 22 strokes, 2 on stroke index 1 to 4; the 18th not played goes to nobody.
        players = Arrays.asList(man(25), man(3));
        int[][] strokes = {new int[18], new int[18]};
        Arrays.fill(strokes[0], 6);
        Arrays.fill(strokes[1], 4);
        strokes[1][17] = 0;
        // Net is gross minus strokes received. Index 0 (stroke index 1) is 6 − 2 = 4, index 1
        // (stroke index 5) is 6 − 1 = 5, and an unplayed 0 stays 0.
        int[][] net = MatchPlayCompute.computeNetScores(course, players, strokes);
        assertArrayEquals(new int[]{4, 5, 0}, new int[]{net[0][0], net[0][1], net[1][17]});
        // The four holes with two strokes are net 4 against 4, so they are halved. On the other 13
        // played holes, 4 beats net 5, so the first player wins none.
        assertArrayEquals(new int[]{0, 13}, findWinner(course, players, Arrays.asList(strokes)));
    }
}
