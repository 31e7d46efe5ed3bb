package garbedor.golfapp.event;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.EventResponse;

import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import javax.inject.Inject;

/**
 * Fetches the events through the injected CMSService and hands them to the fragment.
 */
public class EventPresenter {

	@Inject
	CMSService service;

	private EventFragment mView;

	public EventPresenter(EventFragment eventFragment) {
		mView = eventFragment;
		GolfApplication.getDaggerComponent().inject(this);
	}

	public void retrieveEvents() {
		service.getEvents(new CMSService.APIResponse<EventResponse>() {
			@Override
			public void onSuccess(EventResponse response) {
				// A reply that arrives after the user left the section has no screen to show it on.
				if (!mView.isAdded()) return;
				mView.populateEvents(response.result);
			}

			@Override
			public void onFailed(int errorCode, String errorMessage) {
				if (!mView.isAdded()) return;
				new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
						.setTitle(R.string.error)
						.setMessage(errorMessage)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
	}
}
