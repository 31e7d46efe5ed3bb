package garbedor.golfapp.scorecard;

import static org.junit.Assert.*;
import android.content.Context;
import garbedor.golfapp.api.beans.*;
import garbedor.golfapp.pdf.*;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpPdfTest {
    @Test
    public void all() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Course> c = new ArrayList<>();
        for (int i = 0; i < 18; i++) { Course h = new Course(); h.par = new MaleAndFemaleValue(); h.par.male = 4; h.par.female = 5; h.strokeIndex = new MaleAndFemaleValue(); h.strokeIndex.male = i + 1; h.strokeIndex.female = 18 - i; c.add(h); }
        List<User> p = Arrays.asList(ScoringRulesTest.player("Ann", "female", 12), ScoringRulesTest.player("Bob", "male", 20));
        int[][] s = {new int[18], new int[18]}; Arrays.fill(s[0], 5); Arrays.fill(s[1], 6);
        StrokePlayPDFCreator a = new StrokePlayPDFCreator(); a.createStrokePDF(ctx, "Club"); a.fillStrokePDF(ctx, null, c, new int[]{90, 108}, s, p);
        System.err.println("TMP stroke " + a.getFileUri(ctx) + " " + new File(ctx.getExternalCacheDir(), "scorecard.pdf").length());
        StablefordPDFCreator b = new StablefordPDFCreator(); b.createStableFordPDF(ctx, "Club");
        b.fillStablefordPDF(ctx, null, c, StablefordCompute.computeAdjustedPar(c, p), StablefordCompute.computeMultPlayersDetailScore(c, p, s), new int[]{1, 2}, s, p);
        System.err.println("TMP sf " + b.getFileUri(ctx) + " " + new File(ctx.getExternalCacheDir(), "scorecard.pdf").length());
        MatchPDFCreator m = new MatchPDFCreator(); m.createStableFordPDF(ctx, "Club");
        m.fillMatchPlayPDF(ctx, android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888), c, new int[]{3, 4}, s, MatchPlayCompute.computeNetScores(c, p, s), MatchPlayCompute.getDetailedWins(c, p, s), p);
        System.err.println("TMP match " + m.getFileUri(ctx) + " " + new File(ctx.getExternalCacheDir(), "scorecard.pdf").length());
        java.nio.file.Files.copy(new File(ctx.getExternalCacheDir(), "scorecard.pdf").toPath(), new File("/tmp/sc_match.pdf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
