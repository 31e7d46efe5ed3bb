/*
 * Connects ScoreCardFragment's four button fields to the views with the matching ids in an
 * inflated layout, and sets those fields back to null on unbind.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoreCardFragment_ViewBinding implements Unbinder {
  private ScoreCardFragment target;

  @UiThread
  public ScoreCardFragment_ViewBinding(ScoreCardFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found is not a Button.
    target.mStablefordButton = Utils.findRequiredViewAsType(source, R.id.stableford_button, "field 'mStablefordButton'", Button.class);
    target.mStrokePlayButton = Utils.findRequiredViewAsType(source, R.id.strokeplay_button, "field 'mStrokePlayButton'", Button.class);
    target.mMatchPlayButton = Utils.findRequiredViewAsType(source, R.id.matchplay_button, "field 'mMatchPlayButton'", Button.class);
    target.mTournamentButton = Utils.findRequiredViewAsType(source, R.id.tournament_button, "field 'mTournamentButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCardFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStablefordButton = null;
    target.mStrokePlayButton = null;
    target.mMatchPlayButton = null;
    target.mTournamentButton = null;
  }
}
