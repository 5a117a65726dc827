package com.example.hl95.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hl95.R;
import com.example.hl95.Singleton;

import java.util.List;

/**
 * The open card number chooser of ActivivateActivity (and OrderActivity): the user's card
 * numbers in a list. A tap puts the number into the host's card field and collapses the chooser.
 */
public class ActivateReplaceFragment extends Fragment {

	private List<String> _cardno_list;
	private TextView activivate_tv_card;
	private ImageView activivate_orderactivity_right_image;
	/** Whether the host is ActivivateActivity rather than OrderActivity. */
	private boolean activation;

	/**
	 * Used when the system re-creates the fragment: the list is the one ActivivateActivity
	 * stored in the Singleton.
	 */
	public ActivateReplaceFragment() {
		// The list is read from the Singleton at re-creation time, so it must still hold the list
		// then, or the chooser shows nothing usable.
		this(Singleton.getInstance().get_cardno_list());
	}

	public ActivateReplaceFragment(List<String> _cardno_list) {
		this._cardno_list = _cardno_list;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The card field and the chooser arrow live in the host activity's layout.
		activivate_tv_card = (TextView) activity.findViewById(R.id.activivate_tv_card);
		// The host is told apart by which card field its layout has: finding activivate_tv_card
		// means ActivivateActivity.
		activation = activivate_tv_card != null;
		if (activation) {
			activivate_orderactivity_right_image = (ImageView) activity
					.findViewById(R.id.activivate_orderactivity_right_image);
		} else { // OrderActivity: its own card field and arrow
			activivate_tv_card = (TextView) activity.findViewById(R.id.tv_card);
			activivate_orderactivity_right_image = (ImageView) activity.findViewById(R.id.icon_orderactivity_right_image);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_replace_fragment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.order_replace_fragment_listView);
		// The adapter uses the same list that the click handler indexes, so a row position maps
		// straight to its card number.
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.order_replace_fg_listview_item, R.id._cardno_, _cardno_list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				activivate_tv_card.setText(_cardno_list.get(position));
				activivate_orderactivity_right_image
						.setImageResource(R.drawable.icon_orderactivity_right_image);
				// Replacing this fragment in its own container swaps the list for the empty
				// collapsed view.
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(getId(), new OrderReplaceFragmentTwo()).commit();
				// ActivivateActivity opens the list on a chooser tap that makes the taps even,
				// once the stage is past 1. Leaving the taps odd and the stage past 1 marks the
				// chooser collapsed, so the next tap opens the list again. OrderActivity keeps
				// neither.
				if (activation) {
					Singleton singleton = Singleton.getInstance();
					// Example: taps 4 with stage 1 become taps 5 with stage 2; taps 5 with stage 3
					// stay unchanged.
					if (singleton.getCardChooserTaps() % 2 == 0) {
						singleton.setCardChooserTaps(singleton.getCardChooserTaps() + 1);
					}
					if (singleton.getCardChooserStage() == 1) {
						singleton.setCardChooserStage(singleton.getCardChooserStage() + 1);
					}
				}
			}
		});
		return view;
	}

}
