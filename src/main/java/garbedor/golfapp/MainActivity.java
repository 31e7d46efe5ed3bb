/*
 * Single activity that hosts every section of the app as a fragment in the content area and
 * switches between them from a navigation drawer. onCreate chooses the first section from saved
 * state, a push intent or the club default, and refreshes the CMS cache behind a loader when
 * online. All switching goes through updateCurrentView, which usually clears the fragment back
 * stack first, so only the course and score card flows build a back stack. Other screens reach the
 * scorecard flow through the public show methods and through onCourseSelected. Two private methods
 * build fixed 18-hole sample data and log the results of the scoring classes.
 */
package garbedor.golfapp;

import garbedor.golfapp.api.CacheInitializer;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.booking.TeeBookingFragment;
import garbedor.golfapp.club.ClubFragment;
import garbedor.golfapp.contact.ContactFragment;
import garbedor.golfapp.course.CourseFragment;
import garbedor.golfapp.course.selection.CourseSelectionFragment;
import garbedor.golfapp.course.selection.CourseSelectionListener;
import garbedor.golfapp.event.EventFragment;
import garbedor.golfapp.food.FoodFragment;
import garbedor.golfapp.golftell.GolftellFragment;
import garbedor.golfapp.myaccount.MyAccountFragment;
import garbedor.golfapp.photos.PhotosFragment;
import garbedor.golfapp.promo.PromoFragment;
import garbedor.golfapp.scorecard.MatchPlayCompute;
import garbedor.golfapp.scorecard.SavedScoreCardFragment;
import garbedor.golfapp.scorecard.ScoreCardFragment;
import garbedor.golfapp.scorecard.ScoreCardGameFragment;
import garbedor.golfapp.scorecard.StablefordCompute;
import garbedor.golfapp.social.SocialFragment;
import garbedor.golfapp.weather.WeatherFragment;
import garbedor.golfapp.web.WebViewFragment;
import garbedor.golfapp.widget.LoaderFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, CourseSelectionListener {

    /**
     * Bundle key under which the toolbar title is saved, because the restored fragment does not
     * set the title again.
     */
    private static final String ACTION_BAR_TITLE = "action_bar_title";
    private NavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Gives StringUtils static access to resources; it is set before any fragment is created
        // here.
        StringUtils.sRes = getResources();

        // A recreated activity keeps the section restored with it, and its title. Otherwise a
        // push intent may open a section directly, and the club section is the default.
        boolean hasOpened = savedInstanceState != null || checkExtrasFromPush();
        if (savedInstanceState != null) {
            getSupportActionBar().setTitle(savedInstanceState.getCharSequence(ACTION_BAR_TITLE));
        }

        if (!hasOpened) {
            mNavigationView.setCheckedItem(R.id.menu_club);
            updateCurrentView(new ClubFragment());
            updateActionBarTitle(R.string.club);
        }

        // Refills the cache from the CMS when online; offline, the cache from the last run stays.
        if (savedInstanceState == null && Utils.isInternetConnected(this)) {
            LoaderFragment.show(this);
            new CacheInitializer().initCache(this, new CacheInitializer.CacheInitializerListener() {
                @Override
                public void cacheComplete() {
                    LoaderFragment.dismiss(MainActivity.this);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putCharSequence(ACTION_BAR_TITLE, getSupportActionBar().getTitle());
    }

    /**
     * Opens the section named by a push intent's SECTION extra and returns true if it did; only
     * "event" and "promotion" are handled, so any other value returns false and onCreate falls
     * back to the club section. The subsection is only passed on to the promotions fragment, as
     * its SUB_SECTION argument.
     */
    private boolean checkExtrasFromPush() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(Constant.SECTION)) {
            String section = getIntent().getStringExtra(Constant.SECTION);
            String subSection = null;

            // getStringExtra gives null when SUB_SECTION is absent, and in that case the promo
            // fragment gets no arguments.
            if (getIntent().hasExtra(Constant.SECTION))
                subSection = getIntent().getStringExtra(Constant.SUB_SECTION);
            if (section.equals("event")) {
                mNavigationView.setCheckedItem(R.id.menu_events);
                updateCurrentView(new EventFragment());
                updateActionBarTitle(R.string.events);
                return true;
            } else if (section.equals("promotion")) {
                mNavigationView.setCheckedItem(R.id.menu_promos);
                Fragment promoFrag = new PromoFragment();

                if (subSection != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.SUB_SECTION, subSection);
                    promoFrag.setArguments(bundle);
                }

                updateCurrentView(promoFrag);
                updateActionBarTitle(R.string.promotions);
                return true;
            }
        }

        return false;
    }

    // Manual check of the scoring computations with fixed sample data
    private void launchMatchPlayTest() {

        // Two players' strokes for 18 holes; row i belongs to player i of playerList.
        List<int[]> scoreList = new ArrayList<>();
        scoreList.add(new int[]{5, 6, 7, 5, 2, 1, 8, 4, 4, 6, 4, 5, 3, 5, 8, 4, 5, 5});
        scoreList.add(new int[]{6, 5, 2, 6, 3, 4, 5, 3, 4, 5, 5, 5, 3, 4, 4, 8, 5, 2});

        User playerA = new User();
        playerA.setGender("male");
        playerA.setHandicap("10");
        playerA.setName("playerA");

        User playerB = new User();
        playerB.setGender("male");
        playerB.setHandicap("5");
        playerB.setName("playerB");

        List<User> playerList = new ArrayList<>();
        playerList.add(playerA);
        playerList.add(playerB);

        // One Course entry per hole, in order, holding only male par and stroke index values,
        // which matches the two male players.
        List<Course> courseList = new ArrayList<>();

        int[] par = new int[]{4, 5, 3, 4, 5, 4, 3, 5, 4, 4, 4, 4, 3, 5, 3, 4, 3, 4};
        // Stroke index ranks hole difficulty from 1 to 18; each value appears once.
        int[] strokeIndex = new int[]{1, 5, 2, 16, 4, 18, 11, 10, 12, 3, 15, 6, 13, 9, 7, 8, 14, 17};

        for (int i = 0; i < 18; i++) {
            Course course = new Course();
            MaleAndFemaleValue parValue = new MaleAndFemaleValue();
            parValue.setMale(par[i]);
            course.setPar(parValue);

            MaleAndFemaleValue strokeIndexValue = new MaleAndFemaleValue();
            strokeIndexValue.setMale(strokeIndex[i]);
            course.setStrokeIndex(strokeIndexValue);
            courseList.add(course);
        }

        Log.e("aa", "MatchPlayCompute");
        MatchPlayCompute matchPlayCompute = new MatchPlayCompute();
        // The result is only logged by the compute class itself; nothing is returned to the
        // screen.
        matchPlayCompute.findWinner(courseList, playerList, scoreList);

    }

    /**
     * Same sample setup as the match play check with different strokes; it runs match play and
     * then a Stableford score for each player.
     */
    private void launchStablefordTest() {

        List<int[]> scoreList = new ArrayList<>();
        scoreList.add(new int[]{5, 6, 7, 5, 2, 1, 8, 4, 4, 6, 7, 5, 3, 5, 8, 4, 5, 5});
        scoreList.add(new int[]{6, 5, 2, 6, 3, 3, 5, 6, 4, 5, 2, 3, 2, 4, 4, 5, 5, 2});

        User playerA = new User();
        playerA.setGender("male");
        playerA.setHandicap("10");
        playerA.setName("playerA");

        User playerB = new User();
        playerB.setGender("male");
        playerB.setHandicap("5");
        playerB.setName("playerB");

        List<User> playerList = new ArrayList<>();
        playerList.add(playerA);
        playerList.add(playerB);

        List<Course> courseList = new ArrayList<>();

        int[] par = new int[]{4, 5, 3, 4, 5, 4, 3, 5, 4, 4, 4, 4, 3, 5, 3, 4, 3, 4};
        int[] strokeIndex = new int[]{1, 5, 2, 16, 4, 18, 11, 10, 12, 3, 15, 6, 13, 9, 7, 8, 14, 17};

        for (int i = 0; i < 18; i++) {
            Course course = new Course();
            MaleAndFemaleValue parValue = new MaleAndFemaleValue();
            parValue.setMale(par[i]);
            course.setPar(parValue);

            MaleAndFemaleValue strokeIndexValue = new MaleAndFemaleValue();
            strokeIndexValue.setMale(strokeIndex[i]);
            course.setStrokeIndex(strokeIndexValue);
            courseList.add(course);
        }

        Log.e("aa", "MatchPlayCompute");
        MatchPlayCompute matchPlayCompute = new MatchPlayCompute();
        matchPlayCompute.findWinner(courseList, playerList, scoreList);

        Log.e("aa", "StablefordCompute");
        for (int i = 0; i < playerList.size(); i++) {
            StablefordCompute stablefordCompute = new StablefordCompute();
            // Player i is paired with scoreList row i, so both lists must stay the same length and
            // order.
            int score = stablefordCompute.computeScore(courseList, playerList.get(i), scoreList.get(i));

            Log.e("aa", "Player " + (i + 1) + " : " + score + " pts");
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With an empty back stack the press is ignored, so back never finishes the activity
            // from a top-level section.
            if(getSupportFragmentManager().getBackStackEntryCount()>0)
                super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer entry replaces the content and clears the back stack through
        // updateCurrentView; an item not listed changes nothing but still closes the drawer.
        switch (item.getItemId()) {
            case R.id.golftell: {
                updateCurrentView(GolftellFragment.newInstance());
                // The Golftell section shows an empty toolbar title.
                updateActionBarTitle("");
                break;
            }
            case R.id.menu_account: {
                updateCurrentView(new MyAccountFragment());
                updateActionBarTitle(R.string.account);
                break;
            }
            case R.id.menu_booking: {
                updateCurrentView(new TeeBookingFragment());
                updateActionBarTitle(R.string.booking);
                break;
            }
            case R.id.menu_club: {
                updateCurrentView(new ClubFragment());
                updateActionBarTitle(R.string.club);
                break;
            }
            case R.id.menu_contact: {
                updateCurrentView(new ContactFragment());
                updateActionBarTitle(R.string.contact);
                break;
            }
            case R.id.menu_course: {
                // No title is set for the course section, so the previous title stays.
                showCourseHome();
                break;
            }
            case R.id.menu_events: {
                updateCurrentView(new EventFragment());
                updateActionBarTitle(R.string.events);
                break;
            }
            case R.id.menu_food: {
                updateCurrentView(new FoodFragment());
                updateActionBarTitle(R.string.food);
                break;
            }
            case R.id.menu_photos: {
                updateCurrentView(new PhotosFragment());
                updateActionBarTitle(R.string.photos);
                break;
            }
            case R.id.menu_promos: {
                updateCurrentView(new PromoFragment());
                updateActionBarTitle(R.string.promotions);
                break;
            }
            case R.id.menu_social: {
                updateCurrentView(new SocialFragment());
                updateActionBarTitle(R.string.social);
                break;
            }
            case R.id.menu_weather: {
                updateCurrentView(new WeatherFragment());
                updateActionBarTitle(R.string.weather);
                break;
            }
            case R.id.menu_web_item_1:
                // A resource flag chooses between an in-app web view and the external browser;
                // with the browser the current fragment and title are left as they are.
                if (getResources().getBoolean(R.bool.webMenuOpenInApp1)) {
                    updateCurrentView(WebViewFragment.newInstance(getString(R.string.webMenuURL1)));
                    updateActionBarTitle(R.string.webMenuTitle1);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.webMenuURL1)));
                    startActivity(browserIntent);
                }
                break;
            case R.id.menu_web_item_2:
                if (getResources().getBoolean(R.bool.webMenuOpenInApp2)) {
                    updateCurrentView(WebViewFragment.newInstance(getString(R.string.webMenuURL2)));
                    updateActionBarTitle(R.string.webMenuTitle2);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.webMenuURL2)));
                    startActivity(browserIntent);
                }
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    public void showScoreCardGame(Bundle bundle, CourseInfo course) {
        // Works on a copy so the caller's bundle does not get the course entry added.
        Bundle bundleSg = new Bundle(bundle);
        bundleSg.putParcelable(Constant.COURSE_INFO, course);
        Fragment sgf = new ScoreCardGameFragment();
        sgf.setArguments(bundleSg);
        // Clears the back stack and does not add to it, so back from the game does not return to
        // the score card setup.
        updateCurrentView(sgf, false, true);
        updateActionBarTitle(R.string.empty);
    }

    public void showSavedScoreCardGame(Bundle bundle) {
        Fragment scf = new SavedScoreCardFragment();
        scf.setArguments(bundle);
        updateCurrentView(scf);
        updateActionBarTitle(R.string.empty);
    }

    public void showScoreCardFragment(CourseInfo course) {
        // Added on top of the back stack without clearing it, so back returns to the course
        // screen.
        updateCurrentView(ScoreCardFragment.newInstance(course), true, false);
    }

    public void showCourseHome() {
        // A resource flag decides whether the user first picks among several courses or goes
        // straight to the single course.
        if (getResources().getBoolean(R.bool.isMultiCourseEnabled)) {
            updateCurrentView(new CourseSelectionFragment(), false, true);
        } else {
            updateCurrentView(new CourseFragment(), false, true);
        }
    }

    @Override
    public void onCourseSelected(CourseInfo course) {
        // Added to the back stack, so back returns to the course selection list.
        updateCurrentView(CourseFragment.newInstance(course), true, false);
    }

    private void updateActionBarTitle(int titleId) {
        getSupportActionBar().setTitle(getString(titleId));
    }

    private void updateActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    private void updateCurrentView(Fragment frag) {
        updateCurrentView(frag, false, true);
    }

    /**
     * Replaces the fragment in content_main, optionally clearing the existing back stack first and
     * optionally making this change reversible with back.
     */
    private void updateCurrentView(Fragment frag, boolean addToBackStack, boolean clearExistingBackStack) {
        if (clearExistingBackStack)
            clearFragmentBackstack();

        if (addToBackStack) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, frag)
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main, frag)
                    .commit();
        }

        // Asks for the options menu to be rebuilt so it matches the new fragment.
        invalidateOptionsMenu();
    }

    private void clearFragmentBackstack(){
        FragmentManager fraMan = getSupportFragmentManager();
        if(fraMan.getBackStackEntryCount()>0){
            FragmentManager.BackStackEntry firstEntry=fraMan.getBackStackEntryAt(0);
            // Popping inclusively to the first entry's id removes every entry; the immediate
            // variant finishes before the next replace is committed.
            fraMan.popBackStackImmediate(firstEntry.getId(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
