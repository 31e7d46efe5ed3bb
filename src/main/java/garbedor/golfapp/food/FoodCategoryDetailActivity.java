/*
 * Shows one food category. onCreate sets the layout, binds the views and enables the action bar up
 * button. It then reads the FoodCategory parcelable from the intent under Constant.FOOD_MENU,
 * fills the title and list from it, and logs an analytics event. The nested adapter renders each
 * menu entry of the category with its name, HTML description and price. Pressing up closes the
 * activity.
 */
package garbedor.golfapp.food;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.StringUtils;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.FoodCategory;
import garbedor.golfapp.api.beans.FoodMenu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class FoodCategoryDetailActivity extends AppCompatActivity {
	@BindView(R.id.menu_title) TextView mMenuTitle;
	@BindView(R.id.food_menu_listView) ListView mFoodMenuListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_category_details_activity);
		
		// Binding must follow setContentView, because the views are looked up in the content just
		// set.
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// The extra must be present: fillListView dereferences the category straight away.
		FoodCategory foodCategory = getIntent().getParcelableExtra(Constant.FOOD_MENU);
		
		fillListView(foodCategory);
		
		AnalyticsHelper.foodAndBeveragesDetails();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        boolean res = false;

        int id = item.getItemId();
        // This is the up arrow enabled in onCreate. Finishing closes this screen, and returning
        // true marks the click as handled.
        if (id == android.R.id.home) {
            finish();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }
	
	private void fillListView(FoodCategory foodCategory) {
		mMenuTitle.setText(foodCategory.realmGet$category());
		mFoodMenuListView.setAdapter(new FoodDetailsAdapter(foodCategory));
	}
	
	public static class FoodDetailsAdapter extends BaseAdapter {
		private FoodCategory mFoodCategory;
		
		public FoodDetailsAdapter(FoodCategory foodCategory) {
			mFoodCategory = foodCategory;
		}
		
		@Override
		public int getCount() {
			// The count is read live from the category's menu list on each call.
			return mFoodCategory.realmGet$menuList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGroup view;
			
			if(convertView == null)
				view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.food_menu_item, parent, false);
			else
				view = (ViewGroup) convertView;

			FoodMenu foodMenu = mFoodCategory.realmGet$menuList().get(position);
			
			((TextView)view.findViewById(R.id.menu_name)).setText(foodMenu.realmGet$title());
            ((TextView)view.findViewById(R.id.menu_description)).setText(Html.fromHtml(StringUtils.removeEndingCR(foodMenu.realmGet$description())));
			((TextView)view.findViewById(R.id.menu_price)).setText(foodMenu.realmGet$price());
			
			return view;
		}
	}
}
