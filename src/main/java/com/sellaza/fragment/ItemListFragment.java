/*
 * Lists items from the item content provider in a ListView, loaded by a CursorLoader with id 1.
 * onActivityCreated starts the loader, onCreateLoader picks the query, and onLoadFinished copies
 * every cursor row into an ItemEntity list that it hands to the adapter. setQuery stores a name
 * filter and restarts the same loader, so the list reloads with the new query. The entity list and
 * the query are saved with the instance state and restored in onViewCreated before the adapter is
 * built.
 */
package com.sellaza.fragment;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sellaza.R;
import com.sellaza.entity.ItemEntity;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.ProviderContract;
import unnamed.ItemContract;
import unnamed.ItemListAdapter;
import unnamed.ItemListClickListener;
import unnamed.ItemListScrollListener;
import unnamed.AppSettings;
import unnamed.SelectionBuilder;

public class ItemListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

	/**
	 * Replaced by a new list on every finished load. It is restored from saved state so the
	 * adapter can show the last rows before the loader delivers again.
	 */
	private ArrayList       entities;
	private ItemListAdapter adapter;
	private String          query;
	/**
	 * Only read and written through the static getPosition and setPosition helpers below.
	 */
	private int             position;
	private View            emptyView;
	private ListView         listView;

	public static BaseFragment newInstance() {
		return new ItemListFragment();
	}

	public final void setQuery( String query ) {
		this.query = query;
		// Uses the same id 1 as initLoader in onActivityCreated. Restarting drops the running load
		// and calls onCreateLoader again, so the new query takes effect.
		getLoaderManager().restartLoader( 1 , null , this );
	}

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup parent , Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.dish_list , parent , false );
		setHasOptionsMenu( true );
		return view;
	}

	@Override
	public void onViewCreated( View view , Bundle savedInstanceState ) {
		super.onViewCreated( view , savedInstanceState );
		listView = (ListView) view.findViewById( R.id.list );

		Bundle arguments = getArguments();
		// The default false means that without arguments, or without the key, the header views are
		// left as the layout sets them.
		if ( arguments != null && arguments.getBoolean( "from_settings" , false ) ) {
			view.findViewById( R.id.header ).setVisibility( View.VISIBLE );
			view.findViewById( R.id.header_line ).setVisibility( View.VISIBLE );
		}

		emptyView = view.findViewById( android.R.id.empty );

		// This must run before the adapter is built below, so the adapter receives the restored
		// list rather than null.
		if ( savedInstanceState != null ) {
			entities = savedInstanceState.getParcelableArrayList( "entities" );
			query = savedInstanceState.getString( "query" );
		}

		AppSettings.getInstance();
		adapter = new ItemListAdapter( getActivity() , entities ,
				AppSettings.isItemDetailsEnabled() );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		listView.setAdapter( this.adapter );

		// In dual-pane mode the list is single-choice, so the tapped row stays marked.
		listView.setChoiceMode( AppSettings.dualPane ? ListView.CHOICE_MODE_SINGLE
				: ListView.CHOICE_MODE_NONE );

		listView.setOnItemClickListener( new ItemListClickListener( this ) );

		// The scroll listener is attached only in single-pane mode.
		if ( !AppSettings.dualPane ) {
			listView.setOnScrollListener( new ItemListScrollListener( this ) );
		}

		// After a recreation this reuses the existing loader with id 1. Otherwise onCreateLoader
		// builds a new one.
		getLoaderManager().initLoader( 1 , null , this );
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle( R.string.items );
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		outState.putParcelableArrayList( "entities" , this.entities );
		outState.putString( "query" , this.query );
	}

	@Override
	public void onLoadFinished( Loader loader , Object data ) {
		Cursor cursor = (Cursor) data;

		// The empty view shows only when the cursor has zero rows.
		emptyView.setVisibility( cursor.getCount() > 0 ? View.GONE : View.VISIBLE );

		this.entities = new ArrayList();

		// A loader kept across a rotation or a return to the screen hands the same cursor again,
		// so it is rewound first.
		cursor.moveToPosition( -1 );
		while ( cursor.moveToNext() ) {
			this.entities.add( new ItemEntity( cursor ) );
		}

		adapter.setItems( this.entities );
	}

	@Override
	public void onLoaderReset( Loader loader ) {
		this.adapter.setItems( null );
	}

	@Override
	public Loader onCreateLoader( int id , Bundle bundle ) {
		CursorLoader loader = null;

		// The filter applies only to queries longer than 3 characters. For example, "pizz" (4)
		// loads rows whose name contains it, and is not deleted. "piz" (3) or null takes the else
		// branch, which passes no selection, so it also applies no DELETED filter.
		if ( this.query != null && this.query.length() > 3 ) {

			String selection = SelectionBuilder.combine( new String[] {
					String.format( "%s like ? " , "name" ) ,
					ProviderContract.DELETED + "=?" } );

			// The arguments follow the order of the placeholders: "%pizz%" for name like ?, then
			// "0" for the deleted flag.
			loader = new CursorLoader( getActivity() , ItemContract.CONTENT_URI , null , selection ,
					new String[] { "%" + this.query + "%" , "0" } , "category ASC " );

		} else {
			// Both branches sort by category ascending.
			loader = new CursorLoader( getActivity() , ItemContract.CONTENT_URI , null , null , null ,
					"category ASC " );
		}

		return loader;
	}
	
	
	/** A tapped row stays marked only in dual-pane mode, where the list is single-choice. */
	public static boolean isItemSelected() {
		return AppSettings.dualPane;
	}

	/**
	 * The static getter returns the value last stored by setPosition, or 0 if it was never set.
	 */
	public static int getPosition(ItemListFragment fragment) {
		return fragment.position;
	}
	
	public static int setPosition(ItemListFragment fragment, int position) {
		fragment.position = position;
		return position;
	}
}
