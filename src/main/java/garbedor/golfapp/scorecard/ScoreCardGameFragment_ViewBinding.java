/*
 * Binds the scorecard fragment's annotated view fields. The constructor finds each id in the
 * inflated layout, checks its type, and assigns it to the fragment's package-visible field; unbind
 * sets those fields back to null. A binding can be cleared once only.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoreCardGameFragment_ViewBinding implements Unbinder {
  private ScoreCardGameFragment target;

  @UiThread
  public ScoreCardGameFragment_ViewBinding(ScoreCardGameFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type, and
    // the error message names the field.
    target.mMatchTypeTextView = Utils.findRequiredViewAsType(source, R.id.match_type_txt, "field 'mMatchTypeTextView'", TextView.class);
    target.mHoleAndParCountTextView = Utils.findRequiredViewAsType(source, R.id.hole_and_par_count, "field 'mHoleAndParCountTextView'", TextView.class);
    target.mHoleNumberTextView = Utils.findRequiredViewAsType(source, R.id.hole_number, "field 'mHoleNumberTextView'", TextView.class);
    target.mStrokeIndexTextView = Utils.findRequiredViewAsType(source, R.id.stroke_index_count, "field 'mStrokeIndexTextView'", TextView.class);
    target.mParCountTextView = Utils.findRequiredViewAsType(source, R.id.par_count, "field 'mParCountTextView'", TextView.class);
    target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'mLeftArrow'", ImageButton.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'mRightArrow'", ImageButton.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mCourseGuideBtn = Utils.findRequiredViewAsType(source, R.id.course_guide_btn, "field 'mCourseGuideBtn'", Button.class);
    target.mFlyoverBtn = Utils.findRequiredViewAsType(source, R.id.flyover_btn, "field 'mFlyoverBtn'", Button.class);
    // The separator only needs View methods, so it is looked up without a type cast.
    target.mButtonSeparatorView = Utils.findRequiredView(source, R.id.button_separator, "field 'mButtonSeparatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCardGameFragment target = this.target;
    // A second unbind fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds on to
    // the fragment.
    this.target = null;

    target.mMatchTypeTextView = null;
    target.mHoleAndParCountTextView = null;
    target.mHoleNumberTextView = null;
    target.mStrokeIndexTextView = null;
    target.mParCountTextView = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mPager = null;
    target.mCourseGuideBtn = null;
    target.mFlyoverBtn = null;
    target.mButtonSeparatorView = null;
  }
}
