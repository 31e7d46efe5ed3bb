/*
 * Shows game results as an expandable list, with each result as a group and its players as
 * children in rank order. A SavedScoreCardPresenter built from the COURSE_INFO argument handles
 * the actions. With a GAME_RESULT argument the fragment shows only that result, expanded, and the
 * save button calls the presenter. Without one the button is hidden and the presenter is asked to
 * load the earlier results; displaySavedScoreCards is the public method that sets a list of
 * results. Clicks on a player or on a group's PDF button go to the presenter.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.CourseInfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * With a game result (just submitted) shows its ranking with a save button; without one lists the
 * earlier results. Each result is a group with a PDF button, its players the ranked children.
 */
public class SavedScoreCardFragment extends Fragment implements ExpandableListView.OnChildClickListener {

    private SavedScoreCardPresenter mPresenter;
    private ExpandableListView mListView;

    /**
     * Both values are kept in the arguments so they are still there when the fragment is
     * recreated; gameResult may be null, which lists the earlier results instead.
     */
    public static SavedScoreCardFragment newInstance(CourseInfo courseInfo, GameResult gameResult) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Constant.COURSE_INFO, courseInfo);
        arguments.putParcelable(Constant.GAME_RESULT, gameResult);
        SavedScoreCardFragment fragment = new SavedScoreCardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.saved_scorecard_fragment, container, false);
        // mListView must be set before displaySavedScoreCards runs, because that method sets the
        // list's adapter.
        mListView = v.findViewById(R.id.result_list);
        mListView.setOnChildClickListener(this);
        mPresenter = new SavedScoreCardPresenter(this, (CourseInfo) getArguments().getParcelable(Constant.COURSE_INFO));
        GameResult gameResult = getArguments().getParcelable(Constant.GAME_RESULT);
        View saveBtn = v.findViewById(R.id.save_btn);
        if (gameResult != null) {
            AnalyticsHelper.finalScorecard();
            displaySavedScoreCards(Collections.singletonList(gameResult));
            // The adapter set just above must exist before group 0 can expand; this shows the
            // single result's ranking at once.
            mListView.expandGroup(0);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveBtnClicked();
                }
            });
        } else {
            AnalyticsHelper.previousScorecards();
            saveBtn.setVisibility(View.GONE);
            mPresenter.loadSavedScoreCards();
        }
        return v;
    }

    public void displaySavedScoreCards(List<GameResult> results) {
        mListView.setAdapter(new ResultAdapter(results));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ResultAdapter adapter = (ResultAdapter) mListView.getExpandableListAdapter();
        // The child is the player's index within the result, not the row position, because the
        // adapter maps rows through the ranking.
        mPresenter.scoreClicked(adapter.getGroup(groupPosition), adapter.getChild(groupPosition, childPosition));
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Children are the indexes of the result's players, best first: most points or holes won, or
     * fewest strokes in stroke play (2).
     */
    private static Integer[] rankPlayers(final GameResult result) {
        // One entry per score, holding the indexes 0 to n-1, which the sort reorders.
        Integer[] order = new Integer[result.scoreList.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // A sign of 1 sorts fewest strokes first for system 2; -1 puts the highest score first for
        // the others. Stableford scores {30, 36, 33} give the order {1, 2, 0}.
        final int sign = result.scoringSystem == 2 ? 1 : -1;
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Arrays.sort on objects is stable, so tied players keep their original order.
                return sign * (result.scoreList[a] - result.scoreList[b]);
            }
        });
        return order;
    }

    private class ResultAdapter extends BaseExpandableListAdapter {

        private List<GameResult> mResults;

        ResultAdapter(List<GameResult> results) {
            mResults = results;
        }

        @Override
        public int getGroupCount() {
            return mResults.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child per player score.
            return mResults.get(groupPosition).scoreList.length;
        }

        @Override
        public GameResult getGroup(int groupPosition) {
            return mResults.get(groupPosition);
        }

        @Override
        public Integer getChild(int groupPosition, int childPosition) {
            // The ranking is sorted again on every call, so each row lookup ranks all the players
            // anew.
            return rankPlayers(getGroup(groupPosition))[childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are only positions, so they don't follow a result or a player when the list
            // changes.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_scorecard_group, parent, false);
            }
            // Final so the click listener below captures this group's result. The title joins the
            // scoring name, result.date (in milliseconds) shown as day.month.year, and the course
            // name.
            final GameResult result = getGroup(groupPosition);
            ((TextView) convertView.findViewById(R.id.title)).setText(ScoringSystem.getScoringName(result.scoringSystem)
                    + " - " + new SimpleDateFormat("dd.MM.yyyy").format(new Date(result.date)) + " - " + result.courseName);
            // The listener is set again on every bind, so a recycled group view's button acts on
            // the result it now shows.
            convertView.findViewById(R.id.pdf_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.createPDFButtonClicked(result, result.courseId);
                }
            });
            return convertView;
        }

        /**
         * "rank. name: score", tied players sharing a rank, so a halved match shows two firsts.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            GameResult result = getGroup(groupPosition);
            int[] scores = result.scoreList;
            int player = getChild(groupPosition, childPosition);
            // The rank is 1 plus the number of players strictly better, so tied players share a
            // rank and the next rank is skipped; Stableford scores {36, 36, 30} give ranks 1, 1
            // and 3.
            int rank = 1;
            for (int score : scores) {
                if (result.scoringSystem == 2 ? score < scores[player] : score > scores[player]) rank++;
            }
            // Formats are indexed by scoringSystem less one and receive the rank, the name and the
            // score.
            String format = getResources().getStringArray(R.array.scorecard_result_formats)[result.scoringSystem - 1];
            ((TextView) convertView).setText(String.format(format, rank, result.mPlayerList.get(player).realmGet$name(), scores[player]));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to be called.
            return true;
        }
    }
}
