/*
 * Hosts a CourseFragment under a toolbar with an up button and passes on the hole index it was
 * started with. onCreate sets a fade reenter transition where supported, sets the layout and
 * action bar, and adds the fragment with the index as its argument only on a first creation. The
 * up button finishes the activity, and onResume shows the action bar again each time the activity
 * returns.
 */
package garbedor.golfapp.course;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.MenuItem;

public class CourseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions exist only from Lollipop onward, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setReenterTransition(new Fade());
        }

        setContentView(R.layout.course_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.course));

        // A recreated activity keeps the course fragment that the fragment manager restored.
        if (savedInstanceState != null) return;

        // A missing HOLE_INDEX extra defaults to 0.
        int holeIndex = getIntent().getIntExtra(Constant.HOLE_INDEX, 0);
        CourseFragment courseFrag = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.HOLE_INDEX, holeIndex);
        courseFrag.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, courseFrag).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().show();
    }
}
