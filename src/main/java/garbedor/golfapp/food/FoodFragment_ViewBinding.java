/*
 * Assigns FoodFragment's category list field from the food_category_listView view in the given
 * tree. findRequiredViewAsType requires that view to exist with that type. Unbind nulls the field
 * again.
 */
package garbedor.golfapp.food;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FoodFragment_ViewBinding implements Unbinder {
  private FoodFragment target;

  @UiThread
  public FoodFragment_ViewBinding(FoodFragment target, View source) {
    this.target = target;

    target.mFoodCategoryListView = Utils.findRequiredViewAsType(source, R.id.food_category_listView, "field 'mFoodCategoryListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodFragment target = this.target;
    // Nulling the target first makes any later unbind call fail with this exception instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFoodCategoryListView = null;
  }
}
