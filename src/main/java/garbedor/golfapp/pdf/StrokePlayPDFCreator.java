/*
 * Builds the scorecard PDF in two calls that share the document and file fields. A create method
 * opens an A4 landscape document titled with the club and the scoring system, then a fill method
 * adds one table and closes the document. Subclasses supply only the text of each player's hole
 * cell, through CellText, and the strings of the totals row. Once the document is filled,
 * getFileUri turns the written file into a content Uri.
 */
package garbedor.golfapp.pdf;

import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.scorecard.ScoringSystem;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes a result as a PDF table in the external cache: a row per hole (number, par and stroke
 * index as male/female, a cell per player) and a row of totals. The other creators share this.
 * A failed write leaves getFileUri null.
 */
public class StrokePlayPDFCreator {

    /**
     * Gives the text of one player's cell on one hole; the indexes follow the order of playerList
     * and courseList.
     */
    interface CellText {
        String get(int player, int hole);
    }

    /**
     * Set by createPDF and used by fillPDF, so a fill needs a create first.
     */
    private Document mDocument;
    /**
     * Each create overwrites the same scorecard.pdf in the external cache; any failed step sets it
     * to null, which getFileUri then reports as no Uri.
     */
    private File mFile;

    public void createStrokePDF(Context ctx, String clubName) {
        createPDF(ctx, clubName, 2);
    }

    public void fillStrokePDF(Context ctx, Bitmap logo, List<Course> courseList, int[] scoreList, final int[][] scoreDetails, List<User> playerList) {
        String[] totals = new String[scoreList.length];
        for (int i = 0; i < totals.length; i++) {
            // A total of 82 reads "82 strokes".
            totals[i] = scoreList[i] + " strokes";
        }
        fillPDF(courseList, playerList, new CellText() {
            @Override
            public String get(int player, int hole) {
                return String.valueOf(scoreDetails[player][hole]);
            }
        }, totals);
    }

    void createPDF(Context ctx, String clubName, int scoringSystem) {
        mFile = new File(ctx.getExternalCacheDir(), "scorecard.pdf");
        mDocument = new Document(PageSize.A4.rotate());
        try {
            // The writer is bound to the document before open, so everything added afterwards goes
            // into the file stream.
            PdfWriter.getInstance(mDocument, new FileOutputStream(mFile));
            mDocument.open();
            mDocument.add(new Paragraph(clubName + " - " + ScoringSystem.getScoringName(scoringSystem)));
        } catch (DocumentException e) {
            e.printStackTrace();
            // The document stays set, so a later fill still runs, but getFileUri returns null.
            mFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            mFile = null;
        }
    }

    void fillPDF(List<Course> courseList, List<User> playerList, CellText cellText, String[] totals) {
        // Three fixed columns (Hole, Par, SI) plus one per player; iText fills cells row by row,
        // so every row must add exactly this many cells to stay aligned.
        PdfPTable table = new PdfPTable(3 + playerList.size());
        table.addCell("Hole");
        table.addCell("Par");
        table.addCell("SI");
        for (User player : playerList) {
            // The header gives the name and handicap, e.g. "name (12)".
            table.addCell(player.realmGet$name() + " (" + player.getHandicap() + ")");
        }
        for (int hole = 0; hole < courseList.size(); hole++) {
            // Holes are numbered from 1 in list order, not from any number stored on the course.
            table.addCell(String.valueOf(hole + 1));
            table.addCell(toText(courseList.get(hole).realmGet$par()));
            table.addCell(toText(courseList.get(hole).realmGet$strokeIndex()));
            for (int player = 0; player < playerList.size(); player++) {
                table.addCell(cellText.get(player, hole));
            }
        }
        table.addCell("Total");
        // The two empty cells fill the Par and SI columns so each total sits under its player;
        // totals needs one entry per player, in playerList order.
        table.addCell("");
        table.addCell("");
        for (String total : totals) {
            table.addCell(total);
        }
        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
            mFile = null;
        }
        // The document is closed even after a failed add, when mFile is already null.
        mDocument.close();
    }

    private static String toText(MaleAndFemaleValue value) {
        // Par 4 for men and 5 for women gives "4/5".
        return value.realmGet$male() + "/" + value.realmGet$female();
    }

    /**
     * A content Uri of the app's FileProvider (the authority PicturePreviewPresenter uses too).
     */
    public Uri getFileUri(Context ctx) {
        // Null when the create or the fill failed.
        return mFile == null ? null : FileProvider.getUriForFile(ctx, "coursemate.newark.provider", mFile);
    }
}
