/*
 * Lists the club's courses and reports the tapped one to the host activity. The fragment's view is
 * the inflated ListView itself. Once it exists, the fragment gets its CMSService from the Dagger
 * component and requests the courses, then either fills the list with a CourseAdapter or shows an
 * error dialog. Each row shows the course's name and a picture loaded by Picasso.
 */
package garbedor.golfapp.course.selection;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.MultiCourseResponse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * The club's courses, shown first when isMultiCourseEnabled; the chosen one goes to the activity,
 * which must implement CourseSelectionListener.
 */
public class CourseSelectionFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Inject
    CMSService service;

    private ListView mCourseListView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((AppCompatActivity) context).getSupportActionBar().setTitle(R.string.courses);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the inflated view is both the list and the
        // fragment's view.
        mCourseListView = (ListView) inflater.inflate(R.layout.course_selection_fragment, container, false);
        mCourseListView.setOnItemClickListener(this);
        return mCourseListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before service is used on the next line.
        GolfApplication.getDaggerComponent().inject(this);
        service.getCourses(new CMSService.APIResponse<MultiCourseResponse>() {
            @Override
            public void onSuccess(MultiCourseResponse response) {
                // The reply may arrive after the fragment was removed, when getContext would
                // return null, so nothing is touched then.
                if (isAdded()) {
                    mCourseListView.setAdapter(new CourseAdapter(getContext(), response));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (isAdded()) {
                    new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialog))
                            .setTitle(R.string.error)
                            .setMessage(errorMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        });
    }

    /**
     * The item is the CourseInfo that CourseAdapter holds at that position. The host is cast to
     * CourseSelectionListener, so a host without that interface throws here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CourseSelectionListener) getActivity()).onCourseSelected((CourseInfo) parent.getItemAtPosition(position));
    }

    private static class CourseAdapter extends ArrayAdapter<CourseInfo> {

        CourseAdapter(Context context, MultiCourseResponse response) {
            // The reply's course list becomes the adapter's items, which getItem reads.
            super(context, R.layout.course_selection_list_elem, response.courseInfoList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, otherwise inflates a new row without
            // attaching it to the parent.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.course_selection_list_elem, parent, false);
            CourseInfo courseInfo = getItem(position);
            ((TextView) view.findViewById(R.id.course_name)).setText(courseInfo.realmGet$name());
            // fit and centerCrop scale the picture to the ImageView's size and crop the overflow.
            Picasso.with(getContext()).load(courseInfo.realmGet$imageURL()).fit().centerCrop()
                    .into((ImageView) view.findViewById(R.id.course_image));
            return view;
        }
    }
}
