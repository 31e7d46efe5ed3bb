/*
 * Shows a saved scorecard. It places a SavedScoreCardFragment, built from the CourseInfo and
 * GameResult extras, into the container, and gives the toolbar an up arrow that closes the screen.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.api.beans.CourseInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Saved scorecard
 */

public class SavedScoreCardActivity extends AppCompatActivity {

    /**
     * Only the course info is set here. The caller must add the GameResult extra, or the fragment
     * receives null for it.
     */
    public static Intent newIntent(CourseInfo courseInfo, Context context){
        Intent intent = new Intent(context, SavedScoreCardActivity.class);
        intent.putExtra(Constant.COURSE_INFO, courseInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_scorecard_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        GameResult gameResult = getIntent().getParcelableExtra(Constant.GAME_RESULT);
        CourseInfo courseInfo = getIntent().getParcelableExtra(Constant.COURSE_INFO);

        SavedScoreCardFragment sscFrag = SavedScoreCardFragment.newInstance(courseInfo, gameResult);

        // The fragment is added without a back-stack entry, so pressing back leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, sscFrag)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Up closes the activity. Any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
