/*
 * Binds FoodCategoryDetailActivity's title TextView and menu ListView by id, and clears both
 * fields on unbind. The one-argument constructor searches the activity's whole window, so the
 * content view must already be set. Unbind may run only once; a second call throws
 * IllegalStateException.
 */
package garbedor.golfapp.food;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FoodCategoryDetailActivity_ViewBinding implements Unbinder {
  private FoodCategoryDetailActivity target;

  @UiThread
  public FoodCategoryDetailActivity_ViewBinding(FoodCategoryDetailActivity target) {
    // The decor view is the window's root, so it contains whatever layout setContentView
    // installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodCategoryDetailActivity_ViewBinding(FoodCategoryDetailActivity target, View source) {
    this.target = target;

    target.mMenuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'mMenuTitle'", TextView.class);
    target.mFoodMenuListView = Utils.findRequiredViewAsType(source, R.id.food_menu_listView, "field 'mFoodMenuListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodCategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuTitle = null;
    target.mFoodMenuListView = null;
  }
}
