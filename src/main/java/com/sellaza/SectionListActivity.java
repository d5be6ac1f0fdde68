/*
 * Edits the list of sections stored through CategoriesTable. A loader fills a drag-reorderable
 * DynamicListView, the add button inserts a new row, and a delete can be undone from an UndoBar.
 * setDeletedSection records the section and its list index before the delete. onItemDeleted then
 * offers the undo, and onUndo rewrites every position in one batch. The adapter is rebuilt on each
 * load, and its sections are saved across recreation.
 */
package com.sellaza;

import android.app.LoaderManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.sellaza.entity.SectionEntity;
import com.sellaza.widget.DynamicListView;

import java.util.ArrayList;

import unnamed.CategoriesTable;
import unnamed.ProviderContract;
import unnamed.ItemDeletionListener;
import unnamed.PositionUpdateTask;
import unnamed.SectionAdapter;
import unnamed.SectionDropListener;
import unnamed.UndoBar;
import unnamed.UndoListener;

/**
 * Lists sections, meaning rows whose deleted flag is "0", in position order. Drops are handled
 * by SectionDropListener.
 */
public class SectionListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        ItemDeletionListener, UndoListener {
    /**
     * True when opened from setup. In that case Up goes back to the setup wizard instead of the
     * main screen.
     */
    private boolean fromSetup;

    /** The section whose delete was last asked for, and its place in the list. */
    private SectionEntity deletedSection;
    private int deletedPosition;

    private UndoBar undoBar;

    private DynamicListView sectionList;

    private SectionAdapter adapter;

    private EditText categoryInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_section);

        setContentView(R.layout.section_list);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        fromSetup = getIntent().getBooleanExtra("from_setup", false);

        sectionList = (DynamicListView) findViewById(R.id.list_section);
        // A fresh start queries the provider. After recreation the saved list is shown until the
        // loader delivers.
        if (savedInstanceState == null) {
            adapter = new SectionAdapter(this, new ArrayList<SectionEntity>());
            getLoaderManager().initLoader(0, null, this);
        } else {
            ArrayList<SectionEntity> entities = savedInstanceState.getParcelableArrayList("entities");
            adapter = new SectionAdapter(this, entities);
            sectionList.setSections(entities);
            // Reconnects the retained loader to this activity, so later changes still refresh.
            getLoaderManager().initLoader(0, null, this);
        }
        sectionList.setAdapter(adapter);

        sectionList.setOnItemDropListener(new SectionDropListener(this));

        findViewById(R.id.button_add).setOnClickListener(this);

        categoryInput = (EditText) findViewById(R.id.editCategory);

        undoBar = new UndoBar(findViewById(R.id.undobar), this);
    }

    public void setDeletedSection(SectionEntity section) {
        deletedSection = section;
        // Taken while the row is still in the adapter. onUndo clamps this index, so an
        // out-of-range value still lands inside the list.
        deletedPosition = adapter.getPosition(section);
    }

    @Override
    public void onItemDeleted() {
        // No undo is offered unless a section was recorded first.
        if (deletedSection != null) {
            undoBar.show(getString(R.string.section_deleted), deletedSection);
        }
    }

    @Override
    public void onUndo(Parcelable token) {
        // The delete flagged the row and set its position to -1: the flag is cleared and the
        // section goes back to its place, every position being written again as after a drag.
        SectionEntity section = (SectionEntity) token;
        ArrayList<SectionEntity> order = new ArrayList<SectionEntity>();
        for (Object o : adapter.sections) {
            // Filtering by id drops the section whether or not a reload has already removed it, so
            // it is never inserted twice.
            if (((SectionEntity) o).id != section.id) {
                order.add((SectionEntity) o);
            }
        }
        // With [A, C] left and B deleted at index 1, the order becomes [A, B, C] and positions 0,
        // 1 and 2 are written. An index of 5 with two rows left puts B last, and a negative index
        // puts it first.
        order.add(Math.min(Math.max(deletedPosition, 0), order.size()), section);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (int i = 0; i < order.size(); i++) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(CategoriesTable.CONTENT_URI
                    .buildUpon().appendPath(String.valueOf(order.get(i).id)).build()).withValue("position", i);
            if (order.get(i) == section) {
                builder.withValue(ProviderContract.DELETED, "0");
            }
            operations.add(builder.build());
        }
        // If the batch fails, the exception is only printed and no position or flag changes.
        try {
            getContentResolver().applyBatch("com.sellaza", operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects only rows whose deleted flag equals "0", sorted by ascending position.
        return new CursorLoader(this, CategoriesTable.CONTENT_URI,
                null, ProviderContract.DELETED + "=?",
                new String[] { "0" },
                "position ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        ArrayList<SectionEntity> sectionEntries = new ArrayList<SectionEntity>();

        // A loader kept across a rotation hands the same cursor again, so it is rewound first;
        // moveToNext then visits every row. An empty cursor yields an empty list.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            SectionEntity entity = new SectionEntity(cursor);
            sectionEntries.add(entity);
        }

        // The list view and the new adapter receive the same list object.
        sectionList.setSections(sectionEntries);

        adapter = new SectionAdapter(this, sectionEntries);
        sectionList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These saved entries feed the restore branch in onCreate.
        outState.putParcelableArrayList("entities", adapter.sections);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Empties the adapter when the loader's cursor goes away.
        adapter.clear();
    }

    /**
     * Starts PositionUpdateTask for the given activity.
     */
    public static void savePositions(SectionListActivity activity) {
        new PositionUpdateTask(activity).execute();
    }

    public static SectionAdapter getAdapter(SectionListActivity activity) {
        return activity.adapter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Up goes to the setup wizard at step 2, which SetupActivity opens as page index 1.
            // Otherwise it goes to the main screen.
            case android.R.id.home:
                Intent intent = null;

                if (fromSetup) {
                    intent = new Intent(this, SetupActivity.class);
                    intent.putExtra("step", 2);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }

                NavUtils.navigateUpTo(this, intent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add:
                String text = categoryInput.getText().toString();
                // Only an empty string is rejected; a name made of blanks is inserted as typed.
                if (text.isEmpty()) {
                    categoryInput.setError(getString(R.string.complete_section_name));
                } else {
                    ContentValues values = new ContentValues();
                    values.put("category", text);

                    // One past the row count, e.g. 4 with three sections, so the ascending
                    // position sort places the new row last.
                    int position = adapter.getCount() + 1;
                    values.put("position", position);

                    getContentResolver().insert(CategoriesTable.CONTENT_URI, values);

                    // The field is cleared only after the insert, ready for the next name.
                    categoryInput.setText("");
                }
                break;
        }
    }
}
