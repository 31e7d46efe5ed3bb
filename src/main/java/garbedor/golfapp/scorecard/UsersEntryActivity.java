/*
 * Collects the players for a new scorecard or tournament round, one editable row per player.
 * onCreate takes the scoring system from the intent, or from a Tournament extra when none is
 * given. It hands both to the presenter, sets up the header and the counter, and adds a first row
 * filled from the session user. Counter callbacks append or drop rows at the end of the container.
 * getUserList and getTournamentUserList read the rows back into beans. A RESULT_OK from either
 * request code is passed back to this activity's caller, and the activity then finishes.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.UserSession;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.TournamentTeam;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.widget.Counter;
import garbedor.golfapp.widget.CounterListener;
import garbedor.golfapp.widget.DoubleChoiceDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and counter listener, so the add-handicap button and the player
 * counter call straight into this class.
 */
public class UsersEntryActivity extends AppCompatActivity implements View.OnClickListener, CounterListener {

    @BindView(R.id.match_type_txt)
    TextView mMatchTypeTextView;
    @BindView(R.id.counter)
    Counter mCounter;
    @BindView(R.id.user_rows_container)
    ViewGroup mRowContainer;
    @BindView(R.id.add_handicap_btn)
    Button mAddHandicapBtn;

    /**
     * Holds the scoring system and tournament; addUserRow asks it whether this is a tournament and
     * for the team list.
     */
    private UserEntryPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_entry_fragment);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The presenter must exist, and have its tournament set, before addUserRow runs at the end
        // of onCreate, or the first row would use the plain layout.
        mPresenter = new UserEntryPresenter(this);
        int scoringSystem = this.getIntent().getIntExtra(Constant.SCORING_SYSTEM, -1);
        // -1 is the default when no scoring-system extra was passed; the tournament's typeId then
        // stands in as the scoring system.
        if (scoringSystem == -1) {
            //Check if it is a tournament
            Tournament tournament = this.getIntent().getParcelableExtra(Constant.TOURNAMENT);
            scoringSystem = tournament.typeId;
            mPresenter.setTournament(tournament);
        }
        mPresenter.setScoringSystem(scoringSystem);
        // Scoring system 3 is the one shown as matchplay, and it gets the interval (1, 2); every
        // other system gets (1, 4).
        if (scoringSystem == 3) {
            mCounter.setInterval(1, 2);
        } else {
            mCounter.setInterval(1, 4);
        }
        mCounter.setListener(this);
        mAddHandicapBtn.setOnClickListener(this);

        initMatchTypeHeader(scoringSystem);
        addUserRow(UserSession.getSession());
        AnalyticsHelper.scorecardPlayers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The up arrow enabled in onCreate closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initMatchTypeHeader(int scoringSystem) {
        // Values 1 to 3 map to the stableford, strokeplay and matchplay titles; any other value
        // leaves titleId at 0.
        int titleId = 0;
        switch (scoringSystem) {
            case 1:
                titleId = R.string.stableford;
                break;
            case 2:
                titleId = R.string.strokeplay;
                break;
            case 3:
                titleId = R.string.matchplay;
                break;
        }
        mMatchTypeTextView.setText(titleId);
    }

    public void removeUserRow() {
        // Rows are always removed from the end, matching addUserRow, which appends. A tournament
        // without teams adds no row, so there may be none to remove.
        if (mRowContainer.getChildCount() > 0) {
            mRowContainer.removeViewAt(mRowContainer.getChildCount() - 1);
        }
    }

    /**
     * Inflates a row and appends it to the container. Plain rows get a gender spinner; tournament
     * rows get a gender/team label. A non-null user pre-fills the name.
     */
    public void addUserRow(User user) {
        if (!mPresenter.isATournament()) {
            ViewGroup userRow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.user_entry_row, mRowContainer, false);
            if (user != null) {
                EditText userNameField = userRow.findViewById(R.id.user_name);
                userNameField.setText(user.realmGet$name());
                // Moves the cursor to the end of the pre-filled name.
                userNameField.setSelection(user.realmGet$name().length());
            }
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.gender_list, R.layout.spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) userRow.findViewById(R.id.gender_spinner)).setAdapter(adapter);
            mRowContainer.addView(userRow);
        } else {
            ViewGroup userRow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.user_entry_row_tournament, mRowContainer, false);
            if (user != null) {
                EditText userNameField = userRow.findViewById(R.id.user_name);
                userNameField.setText(user.realmGet$name());
                userNameField.setSelection(user.realmGet$name().length());
            }
            final List<TournamentTeam> teamList = mPresenter.getTeamList();
            // With no teams, only a toast is shown and no row is added, so the number of rows can
            // be lower than the counter's value.
            if (teamList.isEmpty()) {
                Toast.makeText(this, R.string.tournament_player_adding_error, Toast.LENGTH_SHORT).show();
            } else {
                final TextView genderTeamTxtView = userRow.findViewById(R.id.gender_team_tewtView);
                // The row starts with an empty sex marker and the first team, for example
                // "()Eagles". getTournamentUserList parses this "(sex)team" shape.
                genderTeamTxtView.setText("()" + teamList.get(0).name);
                genderTeamTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] teamArray = new String[teamList.size()];
                        for (int i = 0; i < teamList.size(); i++) {
                            teamArray[i] = teamList.get(i).name;
                        }
                        DoubleChoiceDialog dial = DoubleChoiceDialog.getInstance(getString(R.string.gender_team_select),
                                getResources().getStringArray(R.array.gender_list), teamArray, new DoubleChoiceDialog.OnChoicesSelectListener() {
                                    @Override
                                    public void onChoicesSelected(int choice1Index, int choice2Index) {
                                        String sex = "M";
                                        if (choice1Index == 1) {
                                            sex = "F";
                                        }
                                        genderTeamTxtView.setText("(" + sex + ")" + teamList.get(choice2Index).name);
                                    }
                                });
                        dial.show(getSupportFragmentManager(), "");
                    }
                });
                mRowContainer.addView(userRow);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: a successful child result is forwarded
        // unchanged and this screen closes, and any other result code keeps it open.
        if (requestCode == Constant.SCORECARD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == Constant.TOURNAMENT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Builds one User per row that has a non-empty name, taking the gender from gender_list at the
     * spinner's selected position. Rows with empty names are skipped.
     */
    public List<User> getUserList() {
        List<User> userList = new ArrayList<>();

        for (int i = 0; i < mRowContainer.getChildCount(); i++) {
            ViewGroup vg = (ViewGroup) mRowContainer.getChildAt(i);
            String userName = ((EditText) vg.findViewById(R.id.user_name)).getText().toString();
            // The resource array is read again for every row; it is the same array the spinner
            // adapter was built from, so positions line up.
            String[] genderArray = getResources().getStringArray(R.array.gender_list);
            int spinnerIndex = ((Spinner) vg.findViewById(R.id.gender_spinner)).getSelectedItemPosition();
            String gender = genderArray[spinnerIndex];
            if (userName != null && !userName.isEmpty()) {
                User user = new User();
                user.realmSet$name(userName);
                user.realmSet$gender(gender);

                userList.add(user);
            }
        }

        return userList;
    }

    /**
     * Builds one TournamentUser per named row by parsing the "(sex)team" label that addUserRow
     * writes.
     */
    public List<TournamentUser> getTournamentUserList() {
        List<TournamentUser> userList = new ArrayList<>();

        for (int i = 0; i < mRowContainer.getChildCount(); i++) {
            ViewGroup vg = (ViewGroup) mRowContainer.getChildAt(i);
            String userName = ((EditText) vg.findViewById(R.id.user_name)).getText().toString();
            String userGenderTeam = ((TextView) vg.findViewById(R.id.gender_team_tewtView)).getText().toString();
            String gender = "male";
            // Index 1 holds the sex letter. "(F)Eagles" gives female, while the initial "()Eagles"
            // has ")" there and gives male.
            if (userGenderTeam.substring(1, 2).equals("F")) {
                gender = "female";
            }
            // The team name is everything after the first ")", so "(M)Eagles" gives "Eagles".
            String teamName = userGenderTeam.substring(userGenderTeam.indexOf(")") + 1);
            if (userName != null && !userName.isEmpty()) {
                TournamentUser user = new TournamentUser();
                user.name = userName;
                user.gender = gender;
                user.teamName = teamName;

                userList.add(user);
            }
        }

        return userList;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mAddHandicapBtn)) {
            mPresenter.addHandicapBtnClicked();
        }
    }

    public void setUserCount(int userCount) {
        // The presenter pushes a player count into the counter through this method.
        mCounter.setCount(userCount);
    }

    @Override
    public void counterIncremented(View view, int count) {
        // Each increment adds a blank row, with no pre-filled user.
        addUserRow(null);
    }

    @Override
    public void counterDecremented(View view, int count) {
        removeUserRow();
    }
}
