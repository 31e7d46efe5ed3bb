/*
 * Shows a list of events. Creating the fragment logs an analytics event. Creating the view builds
 * an EventPresenter and binds the list view. Once the view exists, the presenter is asked for
 * events and hands them back through populateEvents. The nested adapter fills one row per event
 * with its date, category icon, title and description, and handles the row's calendar and share
 * buttons itself, using each button's tag to find its event.
 */
package garbedor.golfapp.event;

import garbedor.golfapp.R;
import garbedor.golfapp.Utils;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.beans.Event;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventFragment extends Fragment {
	@BindView(R.id.event_list) ListView mEventListView;
	
	private EventPresenter mPresenter;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.events();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.event_fragment, container, false);
		// The presenter is handed this fragment so it can call populateEvents later.
		mPresenter = new EventPresenter(this);
		ButterKnife.bind(this, v);
		
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Retrieval starts here, not in onCreateView, so mEventListView is already bound by the
		// time populateEvents uses it.
		mPresenter.retrieveEvents();
	}
	
	public void populateEvents(List<Event> eventList) {
		// Each call replaces the whole adapter. The adapter keeps a reference to the given list
		// rather than a copy of it.
		mEventListView.setAdapter(new EventAdapter(eventList));
	}
	
	public static class EventAdapter extends BaseAdapter implements View.OnClickListener {
		/**
		 * Two-digit day, abbreviated month name and four-digit year, in the default locale. All
		 * adapter instances share this one formatter.
		 */
		private static SimpleDateFormat sDateFormat = new SimpleDateFormat("dd MMM yyyy");
		
		private List<Event> mEventList;
		
		public EventAdapter(List<Event> eventList) {
			mEventList = eventList;
		}
		
		@Override
		public int getCount() {
			return mEventList.size();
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
			// A recycled row is reused when one is passed in; otherwise event_list_elem is
			// inflated. Every field below is set on each call, so nothing from the row's previous
			// event is left showing.
			ViewGroup view = convertView == null ? (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_elem, parent, false) : (ViewGroup)convertView;
			
			Event event = mEventList.get(position);
			
			((TextView)view.findViewById(R.id.date_textView)).setText(formatDate(event.realmGet$date()));
			ImageView iconView = view.findViewById(R.id.event_icon);
			// Cancels any load still pending for this ImageView, so a recycled row does not later
			// receive the icon requested for its earlier position.
			Picasso.with(parent.getContext()).cancelRequest(iconView);
			Picasso.with(parent.getContext())
					.load(event.realmGet$categoryImageURL())
					.fit()
					.centerCrop()
					.noPlaceholder()
					.into(iconView);
			((TextView)view.findViewById(R.id.title_textView)).setText(event.realmGet$title());
			((TextView)view.findViewById(R.id.description_textView)).setText(event.realmGet$description());
			
			// The adapter itself is the listener for both buttons; onClick tells them apart by
			// view id.
			view.findViewById(R.id.add_calendar_button).setOnClickListener(this);
			view.findViewById(R.id.share_button).setOnClickListener(this);
			// The position is stored on every call, so a recycled button always points at its
			// current row; onClick reads it back.
			view.findViewById(R.id.add_calendar_button).setTag(position);
			view.findViewById(R.id.share_button).setTag(position);
			return view;
		}
		
		private String formatDate(Date date) {
			return sDateFormat.format(date);
		}

		@Override
		public void onClick(View v) {
			// The tag holds a boxed Integer set in getView, and the cast unboxes it.
			int position = (int) v.getTag();
			Event event = mEventList.get(position);
			
			// The calendar entry gets the title and the event time in milliseconds since the
			// epoch.
			if(v.getId() == R.id.add_calendar_button)
				Utils.addEventToCalendar(v.getContext(), event.realmGet$title(), event.realmGet$date().getTime());
			else if(v.getId() == R.id.share_button) {
				// Sharing uses an all-numeric day/month/year pattern, unlike the month name shown
				// in the list. The message body is "description - dd/MM/yyyy".
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				String eventDate = df.format(event.realmGet$date());
				String content = event.realmGet$description() + " - " + eventDate;
				
				Utils.shareMessage(v.getContext(), event.realmGet$title(), content);
			}
		}
	}
}
