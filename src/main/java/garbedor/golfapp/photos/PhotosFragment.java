/*
 * Shows the club's photo gallery. The view is a GridView inflated from the layout. The injected
 * CMS service is asked for the gallery, and on success a PhotoAdapter is set on the grid, each
 * cell loading one picture's image URL through Picasso. A failed request shows the service's error
 * message in a toast.
 */
package garbedor.golfapp.photos;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.GalleryPicture;
import garbedor.golfapp.api.beans.GalleryResponse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * The club's gallery as a grid of square pictures.
 */
public class PhotosFragment extends Fragment {

    @Inject
    CMSService service;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment instance, not each time its view is rebuilt.
        AnalyticsHelper.photos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GridView grid = (GridView) inflater.inflate(R.layout.photos_fragment, container, false);
        // Injection has to come before the service is used just below; it runs on every view
        // creation, so the field is set again when the view is rebuilt.
        GolfApplication.getDaggerComponent().inject(this);
        // The gallery is requested again each time the view is created; the fragment keeps no copy
        // of it.
        service.getGallery(new CMSService.APIResponse<GalleryResponse>() {
            @Override
            public void onSuccess(GalleryResponse response) {
                // A reply that arrives after the user left the section has no screen to fill.
                if (!isAdded()) return;
                grid.setAdapter(new PhotoAdapter(response.pictureList));
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        return grid;
    }

    /**
     * Keeps the list it is given, and shows one grid cell per picture.
     */
    public static class PhotoAdapter extends BaseAdapter {
        private List<GalleryPicture> mPictureList;

        public PhotoAdapter(List<GalleryPicture> pictureList) {
            mPictureList = pictureList;
        }

        @Override
        public int getCount() {
            return mPictureList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPictureList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, because the adapter uses no id from the pictures.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            // A recycled cell keeps its layout params; only a new cell gets the full width and the
            // photo_size height.
            if (view == null) {
                view = new ImageView(parent.getContext());
                int size = parent.getResources().getDimensionPixelSize(R.dimen.photo_size);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            // fit with centerCrop scales each image to fill the square cell and crops the rest;
            // loading into a reused view replaces Picasso's earlier request for it.
            Picasso.with(parent.getContext())
                    .load(mPictureList.get(position).realmGet$imageUrl())
                    .fit()
                    .centerCrop()
                    .into(view);
            return view;
        }
    }
}
