/*
 * Shows the food categories in a list. On view creation it binds the views, injects the CMSService
 * and requests the food data, then lists each category's name. Tapping a row opens
 * FoodCategoryDetailActivity with the matching FoodCategory. The full category list is kept in a
 * field because the adapter holds only the names, and row positions match the indexes of both.
 */
package garbedor.golfapp.food;

import garbedor.golfapp.Constant;
import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.FoodCategory;
import garbedor.golfapp.api.beans.FoodResponse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the food categories by name; a tap opens that category's menu.
 */
public class FoodFragment extends Fragment implements AdapterView.OnItemClickListener {
	@BindView(R.id.food_category_listView) ListView mFoodCategoryListView;

	@Inject
	CMSService service;

	private List<FoodCategory> mCategoryList;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recorded once per fragment creation, not each time its view is rebuilt.
		AnalyticsHelper.foodAndBeverages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.food_fragment, container, false);
		// Binding runs before the listener is set, so mFoodCategoryListView is filled when it is
		// used.
		ButterKnife.bind(this, v);
		// Injected before service is called below.
		GolfApplication.getDaggerComponent().inject(this);
		mFoodCategoryListView.setOnItemClickListener(this);
		service.getFood(new CMSService.APIResponse<FoodResponse>() {
			@Override
			public void onSuccess(FoodResponse response) {
				// A reply that arrives after the user left the section has no screen to fill.
				if (!isAdded()) return;
				// Kept so that onItemClick can pass the full category, not just the name shown.
				mCategoryList = response.categoryList;
				List<String> names = new ArrayList<>();
				for (FoodCategory category : mCategoryList)
					names.add(category.realmGet$category());
				// Names are added in the same order as mCategoryList, so row position n is
				// category n.
				mFoodCategoryListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
			}

			@Override
			public void onFailed(int errorCode, String errorMessage) {
				if (!isAdded()) return;
				Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
			}
		});
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in = new Intent(getContext(), FoodCategoryDetailActivity.class);
		// Rows exist only after a successful reply has set mCategoryList, so the list is non-null
		// when a row is tapped.
		in.putExtra(Constant.FOOD_MENU, mCategoryList.get(position));
		startActivity(in);
	}
}
