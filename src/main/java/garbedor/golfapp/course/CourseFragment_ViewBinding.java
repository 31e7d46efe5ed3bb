/*
 * Fills each view field of a CourseFragment from an inflated layout; ButterKnife.bind(this, v) in
 * onCreateView creates this binder. Each lookup finds the view by its resource id and throws if it
 * is missing or has a different type, naming the field in the message. unbind() sets every field
 * back to null and may run only once per binder.
 */
package garbedor.golfapp.course;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Must run on the UI thread; the fields are set in the order listed, and if one lookup fails,
   * the ones after it stay unset.
   */
  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    target.mHoleNumberTextView = Utils.findRequiredViewAsType(source, R.id.hole_number, "field 'mHoleNumberTextView'", TextView.class);
    target.mParCountTextView = Utils.findRequiredViewAsType(source, R.id.par_count, "field 'mParCountTextView'", TextView.class);
    target.mStrokeIndex = Utils.findRequiredViewAsType(source, R.id.stroke_index_count, "field 'mStrokeIndex'", TextView.class);
    target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'mLeftArrow'", ImageButton.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'mRightArrow'", ImageButton.class);
    target.mCourseMarkerContainer = Utils.findRequiredViewAsType(source, R.id.coursemarker_container, "field 'mCourseMarkerContainer'", LinearLayout.class);
    target.mCourseImgView = Utils.findRequiredViewAsType(source, R.id.course_picture, "field 'mCourseImgView'", ImageView.class);
    target.mProTipsButton = Utils.findRequiredViewAsType(source, R.id.pro_tips_btn, "field 'mProTipsButton'", Button.class);
    target.mFlyoversButton = Utils.findRequiredViewAsType(source, R.id.flyover_btn, "field 'mFlyoversButton'", Button.class);
    target.mHoleLocButton = Utils.findRequiredViewAsType(source, R.id.hole_location_btn, "field 'mHoleLocButton'", Button.class);
    target.mScorecardButton = Utils.findRequiredViewAsType(source, R.id.scorecard_btn, "field 'mScorecardButton'", Button.class);
    target.mDistanceToHoleView = Utils.findRequiredViewAsType(source, R.id.distance_to_hole_container, "field 'mDistanceToHoleView'", DistanceToHoleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind() fails here because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binder no longer refers
    // to the fragment.
    this.target = null;

    target.mHoleNumberTextView = null;
    target.mParCountTextView = null;
    target.mStrokeIndex = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mCourseMarkerContainer = null;
    target.mCourseImgView = null;
    target.mProTipsButton = null;
    target.mFlyoversButton = null;
    target.mHoleLocButton = null;
    target.mScorecardButton = null;
    target.mDistanceToHoleView = null;
  }
}
