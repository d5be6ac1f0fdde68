/*
 * Item catalogue screen inside the navigation drawer. A list fragment fills main_frame. On 10-inch
 * tablets a detail fragment in sub_main_frame is filled through loader 0 whenever an item is
 * chosen; on smaller screens choosing an item pushes a detail fragment over the list on the back
 * stack. itemId is the shared state: the "id" intent extra or selectItem sets it, and the loader,
 * the options menu and the static accessors used by helper listeners read it. The remove action
 * deletes the item being shown through an async handler, and onUndo restores it by clearing its
 * deleted flag.
 */
package com.sellaza;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;

import com.sellaza.entity.ItemEntity;
import com.sellaza.fragment.ItemListFragment;

import unnamed.BackStackListener;
import unnamed.ProviderContract;
import unnamed.UpdateCompleteListener;
import unnamed.ListenerQueryHandler;
import unnamed.ItemContract;
import unnamed.ItemDetailFragment;
import unnamed.PopupClickListener;
import unnamed.SearchQueryListener;
import unnamed.UndoBar;
import unnamed.UndoListener;

public class ItemActivity extends BaseSlideOptionsActivity implements UndoListener, LoaderManager.LoaderCallbacks, UpdateCompleteListener {

	private MenuItem removeMenuItem;

	private MenuItem searchMenuItem;

	private SearchView searchView;

	public UndoBar undoBar;

	/**
	 * Zero (the default) and -1 both mean that no item is selected; every check here tests itemId
	 * > 0.
	 */
	private long itemId;

	private String searchQuery;

	public static long getItemId(ItemActivity activity) {
		return activity.itemId;
	}

	public static String setSearchQuery(ItemActivity activity, String searchQuery) {
		activity.searchQuery = searchQuery;
		return searchQuery;
	}

	/**
	 * Resets the selection to -1 and returns that value.
	 */
	public static long clearItemId(ItemActivity activity) {
		activity.itemId = -1L;
		return -1L;
	}

	public static String getSearchQuery(ItemActivity activity) {
		return activity.searchQuery;
	}

	public static SearchView getSearchView(ItemActivity activity) {
		return activity.searchView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item);

		setTitle(R.string.items);

		//enable ActionBar app icon to behave as action to toggle nav drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle args = getIntent().getExtras();

		// Launching with an "id" extra opens the screen with that item already selected.
		if (args != null && args.containsKey("id")) {
			itemId = args.getLong("id");
		}

		// Fragments are added only on first creation; after recreation the fragment manager
		// restores them.
		if (savedInstanceState == null) {
			addFragment(ItemListFragment.newInstance(), R.id.main_frame, "item_list_tag");

			// On 10-inch tablets the second pane starts with a detail fragment flagged empty,
			// which the loader fills once an item is chosen.
			if (isTenInchTablet()) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putBoolean("empty", true);
				bundle.putBoolean("detail_view", true);

				ItemDetailFragment itemDetailFragment = ItemDetailFragment.newInstance(bundle);
				ft.add(R.id.sub_main_frame, itemDetailFragment, "detail_tag");
				ft.commit();
			}
		}

		// Called after setContentView, as setupDrawer requires, and before onPostCreate syncs the
		// toggle.
		setupDrawer();

		if (itemId > 0) {
			// restartLoader drops any earlier load under id 0, so the query always uses the
			// current itemId.
			getLoaderManager().restartLoader(0, null, this);
		}

		FragmentManager fragmentManager = getFragmentManager();

		fragmentManager.addOnBackStackChangedListener(new BackStackListener(this));

		undoBar = new UndoBar(findViewById(R.id.undobar), this);

		findViewById(R.id.button_new_item).setOnClickListener(new PopupClickListener(this));
	}


	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		switch (loader.getId()) {
		case 0:
			// Any row count other than one, such as a missing item, closes the activity on every
			// screen size; on smaller screens a single row changes nothing here.
			if (cursor.getCount() == 1) {
				if (isTenInchTablet()) {
					cursor.moveToFirst();
					ItemEntity e = new ItemEntity(cursor);
					// The pane is looked up by its "detail_tag" tag; invalidating the menu makes
					// onCreateOptionsMenu run again so remove visibility follows the new itemId.
					ItemDetailFragment fragment = (ItemDetailFragment) getFragmentManager().findFragmentByTag("detail_tag");
					if (fragment != null) {
						fragment.setEntity(e);
						invalidateOptionsMenu();
					}
				}
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;

		if (item.getItemId() == R.id.action_remove) {
			Fragment fragment;
			// The detail fragment sits in sub_main_frame on 10-inch tablets and is pushed into
			// main_frame elsewhere.
			if (isTenInchTablet()) {
				fragment = getFragmentManager().findFragmentById(R.id.sub_main_frame);
			} else {
				fragment = getFragmentManager().findFragmentById(R.id.main_frame);
			}

			// A delete starts only when that frame currently holds a detail fragment, yet the menu
			// press counts as consumed either way.
			if(fragment != null && fragment instanceof ItemDetailFragment) {
				ItemDetailFragment itemFragment = (ItemDetailFragment) fragment;
				final ListenerQueryHandler asyncEntityHandler = new ListenerQueryHandler(itemFragment.getActivity().getContentResolver(), itemFragment);

				// Uses the fragment's own itemId as the last path segment, e.g. 42 gives
				// CONTENT_URI/42; the fragment is the handler's listener.
				Uri uri = ItemContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(itemFragment.itemId)).build();

				asyncEntityHandler.startDelete(0, null, uri, null, null);
			}

			consumed = true;
		} else {
			consumed = super.onOptionsItemSelected(item);
		}

		return consumed;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.item, menu);

		//set search behavior, get search item from menu
		searchMenuItem = menu.findItem(R.id.search);
		
		removeMenuItem = menu.findItem(R.id.action_remove);

		// Phone with an item open: search is hidden and remove shown. Otherwise a 10-inch tablet
		// shows search and shows remove only for a positive itemId, a phone with no item keeps the
		// menu resource's visibility, and in both cases the search view is wired up.
		if (!isTenInchTablet() && itemId > 0) {
			searchMenuItem.setVisible(false);
			removeMenuItem.setVisible(true);

		} else {

			if (isTenInchTablet()) {
				searchMenuItem.setVisible(true);
				removeMenuItem.setVisible(itemId > 0);
			}

			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			//get SearchView
			searchView = (SearchView) menu.findItem(R.id.search).getActionView();
			// Assumes current activity is the searchable activity
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
		}

		return true;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		CursorLoader loader = null;
		Uri uri;
		switch (id) {
		case 0:
			// The URI is built when the loader is created, so a changed itemId needs
			// restartLoader, as selectItem does.
			uri = ItemContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(itemId)).build();
			loader = new CursorLoader(this, uri, null, null,null, null);
			break;
		}

		// Any loader id other than 0 gets null.
		return loader;
	}

	@Override
	public final void onOperationComplete(Object token, int result) {
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	/**
	 * Needs the options menu to exist already on phones, since searchMenuItem is only assigned in
	 * onCreateOptionsMenu.
	 */
	public final void selectItem(long id) {
		itemId = id;
		if (isTenInchTablet()) {
			// The tablet detail pane is refreshed in place by reloading the item; onLoadFinished
			// then hands it to the fragment.
			getLoaderManager().restartLoader(0, null, this);
		} else {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putBoolean("empty", false);
			bundle.putBoolean("detail_view", true);
			bundle.putLong("id", itemId);

			ItemDetailFragment itemDetailFragment = ItemDetailFragment.newInstance(bundle);
			// Added to the back stack, so pressing back removes the detail fragment and shows the
			// list again.
			ft.add(R.id.main_frame, itemDetailFragment, "detail_tag").addToBackStack(null).commit();
			searchMenuItem.collapseActionView();
			searchMenuItem.setVisible(false);
		}
	}

	@Override
	public final void onUndo(Parcelable token) {
		// The token must be an ItemEntity; restoring means writing "0" to the DELETED column of
		// that item's row.
		ItemEntity e = (ItemEntity) token;
		ContentValues values = new ContentValues();
		values.put(ProviderContract.DELETED, "0");

		final ListenerQueryHandler asyncEntityHandler = new ListenerQueryHandler(getContentResolver(), this);

		Uri uri = ItemContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(e.id)).build();

		// The entity itself is passed as the cookie, and this activity is the handler's listener.
		asyncEntityHandler.startUpdate(0, token, uri, values, null, null);
	}
	
}
