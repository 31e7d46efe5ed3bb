/*
 * Lists the club's promotions. The injected CMS service is asked for them, and on success a
 * PromoAdapter fills the list with each promotion's title, description, image and category icon.
 * When the fragment was opened with a SUB_SECTION argument, the matching promotion is checked and
 * scrolled to once the adapter is set. A failed request shows the service's error message in a
 * toast.
 */
package garbedor.golfapp.promo;

import garbedor.golfapp.Constant;
import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.Promotion;
import garbedor.golfapp.api.beans.PromotionResponse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * The club's promotions. A SUB_SECTION argument (from a push) holds the id of the promotion to
 * pick out: it is checked and scrolled to.
 */
public class PromoFragment extends Fragment {

    @Inject
    CMSService service;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.promotions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = (ListView) inflater.inflate(R.layout.promo_fragment, container, false);
        // Injection has to come before the service is used just below.
        GolfApplication.getDaggerComponent().inject(this);
        service.getPromotions(new CMSService.APIResponse<PromotionResponse>() {
            @Override
            public void onSuccess(PromotionResponse response) {
                // A reply that arrives after the user left the section has no screen to fill.
                if (!isAdded()) return;
                // The adapter is set first because checking and scrolling act on its positions.
                listView.setAdapter(new PromoAdapter(response.promotionList));
                // With no arguments or no such key, subSection is null and nothing matches, since
                // equals(null) is false.
                String subSection = getArguments() != null ? getArguments().getString(Constant.SUB_SECTION) : null;
                for (int i = 0; i < response.promotionList.size(); i++) {
                    // Ids are compared as text because the argument is a string, so id 42 matches
                    // "42".
                    if (String.valueOf(response.promotionList.get(i).realmGet$id()).equals(subSection)) {
                        // The loop goes on past a match, so with repeated ids the last one found
                        // decides where the list scrolls.
                        listView.setItemChecked(i, true);
                        listView.setSelection(i);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        return listView;
    }

    public static class PromoAdapter extends BaseAdapter {
        private List<Promotion> mPromoList;

        public PromoAdapter(List<Promotion> promoList) {
            mPromoList = promoList;
        }

        @Override
        public int getCount() {
            return mPromoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPromoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, so every field below is set again to replace the
            // earlier promotion's content.
            View view = convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_list_elem, parent, false) : convertView;
            Promotion promo = mPromoList.get(position);
            ((TextView) view.findViewById(R.id.promo_title)).setText(promo.realmGet$title());
            ((TextView) view.findViewById(R.id.promo_description)).setText(promo.realmGet$description());
            // Both images load asynchronously through Picasso from the promotion's URLs.
            Picasso.with(parent.getContext()).load(promo.realmGet$imageUrl()).into((ImageView) view.findViewById(R.id.promo_image));
            Picasso.with(parent.getContext()).load(promo.realmGet$categoryImageUrl()).into((ImageView) view.findViewById(R.id.promo_category_icon));
            return view;
        }
    }
}
