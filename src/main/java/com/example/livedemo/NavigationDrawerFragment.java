/*
 * Builds the drawer's list view in code and forwards each tapped position to the host activity,
 * which must implement the callbacks interface and also be a MainActivity. setUp must run after
 * onCreateView, because it fills the adapter of the list made there and stores the DrawerLayout
 * that the click handler closes. Rows follow the order of the given list. The toggle that setUp
 * installs gets the first chance at each options-menu item.
 */
package com.example.livedemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.livedemo.models.CategoryDto;
import com.peltarix.o2.R;

import java.util.ArrayList;

/**
 * The navigation drawer: one row per entry, a web entry's name or a category's name. A tap hands
 * the position to the activity, closes the drawer and shows the section's title.
 */
public class NavigationDrawerFragment extends Fragment {

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ListView mDrawerListView;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException at attach time if the host does not implement the
		// callbacks.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without this the fragment's onOptionsItemSelected never sees the home button, so the
		// toggle could not open or close the drawer.
		setHasOptionsMenu(true);
		mDrawerListView = new ListView(getActivity());
		mDrawerListView.setBackgroundColor(0xFFFFFFFF);
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCallbacks.onNavigationDrawerItemSelected(position);
				mDrawerLayout.closeDrawer(GravityCompat.START);
				// Runs any fragment transaction the callback queued before the title is restored,
				// so the new section has attached and reported its number first.
				getFragmentManager().executePendingTransactions();
				((MainActivity) getActivity()).restoreActionBar();
			}
		});
		return mDrawerListView;
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, ArrayList<CategoryDto> categoryDtos) {
		mDrawerLayout = drawerLayout;
		ArrayList<String> names = new ArrayList<String>();
		for (CategoryDto categoryDto : categoryDtos) {
			// A null catName marks a web entry, whose web name is shown instead; web "Fixtures"
			// and category "News" give the rows "Fixtures", "News".
			names.add(categoryDto.getCatName() != null ? categoryDto.getCatName()
					: categoryDto.getCustomWebViewDto().getWebName());
		}
		mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.app_name, R.string.app_name);
		drawerLayout.addDrawerListener(mDrawerToggle);
		// Matches the toggle's icon to whether the drawer is open right now.
		mDrawerToggle.syncState();
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Before setUp the toggle is null and every item goes to super; after it, a press the
		// toggle handles, such as home, is consumed and never reaches super.
		return mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
