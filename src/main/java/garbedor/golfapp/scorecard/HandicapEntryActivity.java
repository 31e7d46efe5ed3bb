/*
 * Screen where each player's handicap is set with a counter before a scorecard starts. The
 * launching intent picks one of two modes: with a tournament extra it edits a TournamentUser list,
 * otherwise it edits a plain User list. Only one of the lists is loaded, and the adapter, the
 * handicap updates and the presenter all branch on which one is non-null. Counter callbacks write
 * the new value straight into the list entry at the row's tag position. The start button hands
 * control to HandicapEntryPresenter, which reads the lists and tournament back through the public
 * getters.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.Tournament;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.widget.Counter;
import garbedor.golfapp.widget.CounterListener;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class HandicapEntryActivity extends AppCompatActivity implements View.OnClickListener, CounterListener {

    @BindView(R.id.match_type_txt)
    TextView mMatchTypeTextView;

    @BindView(R.id.handicap_list)
    ListView mHandicapListView;

    @BindView(R.id.start_scorecard_btn)
    Button mStartBtn;

    /**
     * Created in onCreate with this activity as its view.
     */
    private HandicapEntryPresenter mPresenter;
    /**
     * Scoring system id. initMatchTypeHeader maps ids 1, 2 and 3 to header strings.
     */
    private int mScoringSystem;
    private Tournament mTournament;
    private List<User> mUserList;
    private List<TournamentUser> mTournamentUserList;

    public HandicapEntryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handicap_entry_activity);
        ButterKnife.bind(this);

        mPresenter = new HandicapEntryPresenter(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tournament mode takes the scoring system from the tournament's typeId. Plain mode reads
        // it from its own extra, with -1 if the extra is absent. mUserList stays null in
        // tournament mode, and mTournamentUserList stays null otherwise.
        if(getIntent().hasExtra(Constant.TOURNAMENT)){
            mTournamentUserList = getIntent().getParcelableArrayListExtra(Constant.TOURNAMENT_USER_LIST);
            mTournament = getIntent().getParcelableExtra(Constant.TOURNAMENT);
            mScoringSystem = mTournament.typeId;
        }else {
            mUserList = getIntent().getParcelableArrayListExtra(Constant.USER_LIST);
            mScoringSystem = getIntent().getIntExtra(Constant.SCORING_SYSTEM, -1);
        }
        // Both lists are passed in, and the adapter uses whichever is non-null. The activity
        // itself is the CounterListener for every row.
        mHandicapListView.setAdapter(new HandicapAdapter(mUserList, mTournamentUserList, this));
        mStartBtn.setOnClickListener(this);

        initMatchTypeHeader(mScoringSystem);

        AnalyticsHelper.scorecardHandicaps();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Maps id 1 to stableford, 2 to strokeplay and 3 to matchplay for the header text.
     */
    private void initMatchTypeHeader(int scoringSystemId)
    {
        int scotingSystemStringId = 0;
        switch (scoringSystemId){
            case 1:
                scotingSystemStringId = R.string.stableford;
                break;
            case 2:
                scotingSystemStringId = R.string.strokeplay;
                break;
            case 3:
                scotingSystemStringId = R.string.matchplay;
                break;
        }
        mMatchTypeTextView.setText(scotingSystemStringId);
    }

    @Override
    public void onClick(View view) {
        // Only the start button is registered with this listener.
        if (view.equals(mStartBtn)) {
            mPresenter.sartButtonClicked();
        }
    }

    @Override
    public void counterIncremented(View view, int value) {
        // The adapter stores each row's position as its counter's tag, so the tag indexes the
        // loaded list. counterDecremented does the same.
        int tag = (int) view.getTag();
        updatePlayerHandicap(tag, value);
    }

    @Override
    public void counterDecremented(View view, int value) {
        int tag = (int) view.getTag();
        updatePlayerHandicap(tag, value);
    }

    /**
     * Writes into whichever list is loaded. Tournament handicaps are stored as strings, so 12
     * becomes "12".
     */
    private void updatePlayerHandicap(int tag, int value) {
        if(mUserList != null){
            mUserList.get(tag).setHandicap(value);
        }else {
            mTournamentUserList.get(tag).handicap = String.valueOf(value);
        }
    }

    public int getScoringSystem() {
        return mScoringSystem;
    }

    public Tournament getTournament() {
        return mTournament;
    }

    public List<User> getUserList() {
        return mUserList;
    }

    public List<TournamentUser> getTournamentUserList() {
        return mTournamentUserList;
    }


    /**
     * Adapter with one counter row per player, reading names from the same non-null list as the
     * activity. getItem and getItemId return fixed values, and rows are identified only by
     * position.
     */
    private static class HandicapAdapter extends BaseAdapter{

        private List<User> mUserList;
        private List<TournamentUser> mTournamentUserList;
        private CounterListener mListener;

        public HandicapAdapter(List<User> userList, List<TournamentUser> tournamentUserList, CounterListener listener){
            mUserList = userList;
            mTournamentUserList = tournamentUserList;
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mUserList != null ? mUserList.size() : mTournamentUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private String getName(int position) {
            return mUserList != null ? mUserList.get(position).name : mTournamentUserList.get(position).name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.counter_with_title, parent, false);
            }
            TextView titleTextView = convertView.findViewById(R.id.title);
            // set_user_handicap is a format string that takes the player's name.
            titleTextView.setText(String.format(parent.getResources().getString(R.string.set_user_handicap), getName(position)));

            Counter counter = convertView.findViewById(R.id.counter);
            counter.setInterval(0, 99);
            counter.setListener(mListener);
            counter.setTag(position);
            return convertView;
        }
    }
}
