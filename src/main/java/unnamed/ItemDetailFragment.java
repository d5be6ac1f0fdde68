/*
 * Shows a form for creating or editing an item, with name, description, price, category and an
 * optional picture, and writes it to the item content provider. onCreateView reads the arguments,
 * sets up the views and starts a category loader, plus an item loader when an item id is given.
 * onLoadFinished fills the category spinner and passes the loaded row to setEntity, which fills
 * the form. Pictures come from the gallery or the camera through onActivityResult and setPicture.
 * saveItem validates the input and then inserts or updates, and the Done button or menu action
 * closes the form only on success.
 */
package unnamed;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellaza.ItemActivity;
import com.sellaza.R;
import com.sellaza.entity.ItemEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ItemDetailFragment extends BaseDialogFragment implements
  LoaderManager.LoaderCallbacks<Cursor>,
  View.OnClickListener,
  ItemDeletionListener {

  private static final int CATEGORY_LOADER = 1;
  private static final int ITEM_LOADER = 2;

  private static final String ARG_ITEM_ID = "id";
  private static final String ARG_DETAIL_VIEW = "detail_view";
  private static final String ARG_CATEGORY = "category";
  private static final String ARG_EMPTY = "empty";

  private static final int REQUEST_GALLERY = 1001;
  private static final int REQUEST_CAPTURE = 1002;
  /**
   * Category name taken from the arguments for a new item; it is preselected once the categories
   * have loaded.
   */
  private String category;
  private TextSpinnerAdapter categoryAdapter;
  private EditText nameInput;
  private EditText descriptionInput;
  private EditText priceInput;
  private ImageView pictureView;
  private ImageButton removeButton;
  private Spinner categorySpinner;
  private Button doneButton;
  /**
   * Picture currently shown; null means no picture. saveItem stores it as picture_path.
   */
  private Uri pictureUri;
  /**
   * Read from AppSettings in onCreateView; when false, the picture area stays hidden and
   * setPicture does nothing.
   */
  private boolean pictureEnabled;
  /**
   * Item loaded by the item loader, or null for a new item; PriceDialogOpener and onItemDeleted
   * read it.
   */
  ItemEntity entity;
  /**
   * A positive value names an existing row. Zero, the default for a missing argument, means a new
   * item, and saveItem sets it after an insert.
   */
  public long itemId;
  /**
   * While true the form is hidden behind the empty view; setEntity reveals the form and clears the
   * flag.
   */
  private boolean isEmpty;
  /**
   * File URI handed to the camera, kept because onActivityResult shows the picture from this field
   * rather than from the result intent.
   */
  private Uri cameraUri;
  private TextView priceText;

  public static ItemDetailFragment newInstance(Bundle args) {
    final ItemDetailFragment fragment = new ItemDetailFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
    final Bundle savedInstanceState) {

    // Inside a dialog the title bar is removed before the dialog receives its content view.
    if (getDialog() != null) {

      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    boolean detailView = false;

    final Bundle args = getArguments();
    AppSettings.load();
    pictureEnabled = AppSettings.isPictureEnabled();
    isEmpty = false;

    // Without arguments the form opens as a new, non-empty item with itemId left at zero.
    if (args != null) {
      isEmpty = args.getBoolean(ARG_EMPTY);
      detailView = args.getBoolean(ARG_DETAIL_VIEW);
      itemId = args.getLong(ARG_ITEM_ID);
    }

    setHasOptionsMenu(true);

    final View root = inflater.inflate(R.layout.dish_drink, container, false);

    // Empty mode hides the form and the picture area and shows the empty view; setEntity reverses
    // this once an item arrives.
    if (isEmpty) {
      root.findViewById(R.id.empty).setVisibility(View.VISIBLE);
      root.findViewById(R.id.scroll_root).setVisibility(View.GONE);
      root.findViewById(R.id.image_container).setVisibility(View.GONE);
    }

    if (!pictureEnabled) {
      root.findViewById(R.id.image_container).setVisibility(View.GONE);
    }

    // In detail view the title and divider inside the form are hidden, and on phones the activity
    // title is set instead.
    if (detailView) {

      if (!isTablet()) {
        getActivity().setTitle(R.string.edit_details);
      }
      root.findViewById(R.id.textTitle).setVisibility(View.GONE);
      root.findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    root.findViewById(R.id.button_camera).setOnClickListener(this);
    root.findViewById(R.id.button_gallery).setOnClickListener(this);

    doneButton = (Button) root.findViewById(R.id.buttonAdd);
    doneButton.setOnClickListener(this);
    doneButton.setText(R.string.done);

    pictureView = (ImageView) root.findViewById(R.id.image_drink_food);
    removeButton = (ImageButton) root.findViewById(R.id.button_remove);
    removeButton.setOnClickListener(this);

    nameInput = (EditText) root.findViewById(R.id.editName);
    descriptionInput = (EditText) root.findViewById(R.id.editDescription);
    priceText = ((TextView) root.findViewById(R.id.textPrice));
    priceInput = ((EditText) root.findViewById(R.id.editPrice));
    AppSettings.load();
    priceInput.setHint(
      getString(R.string.item_price_hint, AppSettings.getCurrencySymbol())
    );
    categorySpinner = (Spinner) root.findViewById(R.id.spinnerCategories);
    categoryAdapter = new TextSpinnerAdapter(getActivity(), null);
    categorySpinner.setAdapter(categoryAdapter);

    // An existing item loads its row and hides the price input, because setEntity shows the price
    // as text. A new item takes its preselected category from the arguments instead.
    if (itemId > 0) {
      priceInput.setVisibility(View.GONE);
      getLoaderManager().initLoader(ITEM_LOADER, null, this);
    } else if (args != null) {
      category = args.getString(ARG_CATEGORY);
    }

    // Categories load for both new and existing items. If the item arrives first, onLoadFinished
    // reapplies its category once the spinner has entries.
    getLoaderManager().initLoader(CATEGORY_LOADER, null, this);

    return root;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case R.id.action_done:

        // The form closes only on a successful save, and only on phones, where it sits on the back
        // stack; on tablets it stays in place.
        if (saveItem()) {

          if (!isTablet()) {
            getFragmentManager().popBackStack();
          }
        }
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(final View v) {

    switch (v.getId()) {

      case R.id.buttonAdd:

        // A successful save inside a dialog clears the fields and dismisses it, while on a phone
        // the fragment is popped. A failed save closes nothing, so the error hints stay visible.
        final boolean saved = saveItem();

        if (saved && getDialog() != null) {

          nameInput.setText("");
          descriptionInput.setText("");
          priceInput.setText("");
          pictureView.setImageBitmap(null);

          dismiss();
        } else if (saved && !isTablet()) {

          getFragmentManager().popBackStack();
        }
        break;

      case R.id.button_gallery:

        // Before KitKat the generic content picker is used. From KitKat on, ACTION_OPEN_DOCUMENT
        // is used, whose URIs onActivityResult can keep access to.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {

          final Intent intent = new Intent();
          intent.setType("image/*");
          intent.setAction(Intent.ACTION_GET_CONTENT);

          startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)),
            REQUEST_GALLERY);
        } else {

          final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("image/*");

          startActivityForResult(intent, REQUEST_GALLERY);
        }

        break;

      case R.id.button_camera:
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        // The photo goes into a KitchPOS folder under the public Pictures directory, which is
        // created when missing.
        File folder = new File(
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
          "KitchPOS"
        );

        if (folder.exists() || folder.mkdirs()) {

          StringBuilder builder = new StringBuilder();

          // The file name is IMG_ plus a yyyyMMdd_HHmmss time stamp plus .jpg, so two captures in
          // the same second share a name.
          final String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
          builder.append(folder.getPath())
            .append(File.separator)
            .append("IMG_")
            .append(imageFileName)
            .append(".jpg");

          file = new File(builder.toString());
        }

        // Without a picture folder there is no file for the camera to write to.
        if (file == null) {
          break;
        }

        cameraUri = Uri.fromFile(file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        startActivityForResult(cameraIntent, REQUEST_CAPTURE);
        break;

      case R.id.button_remove:
        // Clearing the field first is needed because setPicture does not reset pictureUri on null;
        // saveItem then stores an empty path.
        pictureUri = null;
        setPicture(pictureUri);
        break;

      default:
        break;
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    // Only successful results are handled; a cancelled pick or capture leaves the current picture
    // unchanged.
    if (resultCode == Activity.RESULT_OK) {

      if (requestCode == REQUEST_GALLERY) {

        final Uri uri = data.getData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

          // Only the read and write grants that the picker actually gave are persisted, so the
          // picture URI stays readable across restarts.
          final int takeFlags = data.getFlags()
            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
        }

        setPicture(uri);
      } else if (requestCode == REQUEST_CAPTURE) {

        // The camera wrote to cameraUri, so that field, not the returned intent, locates the
        // picture.
        setPicture(cameraUri);
      }
    }
  }

  /**
   * Shows the preview and records a non-null URI. Null hides the preview and remove button and
   * shows the placeholder text without touching pictureUri.
   */
  private void setPicture(final Uri uri) {

    if (!pictureEnabled) {
      return;
    }

    if (uri != null) {
      pictureUri = uri;

      pictureView.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(uri.toString(), pictureView);

      getView().findViewById(R.id.textPicture).setVisibility(View.INVISIBLE);
      removeButton.setVisibility(View.VISIBLE);
    } else {
      pictureView.setVisibility(View.INVISIBLE);
      removeButton.setVisibility(View.GONE);
      getView().findViewById(R.id.textPicture).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Validates the form and writes it, returning true only when the provider changed a row or
   * returned a new one. Every failing field gets its error before returning, so all problems show
   * at once. For an existing item the hidden price input still holds the loaded price from
   * setEntity, so it passes.
   */
  private boolean saveItem() {

    boolean saved = false;
    boolean error = false;

    final String name = nameInput.getText().toString();
    final String description = descriptionInput.getText().toString();
    final String price = priceInput.getText().toString();

    if (TextUtils.isEmpty(name)) {

      nameInput.setError(getString(R.string.name_not_be_empty));
      error = true;
    }

    if (TextUtils.isEmpty(price)) {

      priceInput.setError(getString(R.string.price_not_be_empty));
      error = true;
    } else {

      try {

        // Example: "0" parses to 0 and is rejected as zero, while "abc" throws and shows the
        // empty-price message.
        if (Float.parseFloat(price) <= 0) {

          priceInput.setError(getString(R.string.price_cannot_be_zero));
          error = true;
        }
      } catch (NumberFormatException exception) {

        priceInput.setError(getString(R.string.price_not_be_empty));
        error = true;
        exception.printStackTrace();
      }

    }

    if (!error) {

      final ContentValues values = new ContentValues();
      values.put("category", (String) categorySpinner.getSelectedItem());
      values.put("name", name);
      values.put("description", description);
      values.put("price", price);
      // Stores an empty string rather than null when there is no picture; setEntity reads an empty
      // path as no picture.
      // With pictures disabled the form never read the stored path, so it is left as it is.
      if (pictureEnabled) {
        values.put("picture_path", pictureUri != null ? pictureUri.toString() : "");
      }

      // A positive id updates that row through its id URI, and success means at least one row
      // changed.
      if (itemId > 0) {

        final Uri uri = ItemContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(itemId))
          .build();

        final int result = getActivity().getContentResolver().update(uri, values, null, null);

        if (result > 0) {
          saved = true;
        }
      } else {

        final Uri inserted = getActivity().getContentResolver().insert(ItemContract.CONTENT_URI, values);

        // The new row's id is kept, so a later save of this form updates it.
        if (inserted != null) {
          itemId = Long.parseLong(inserted.getLastPathSegment());
          saved = true;
        }
      }

    }

    return saved;
  }

  /**
   * Fills the form from a loaded item and swaps the editable price for read-only price text. It
   * also resets the picture and category from the item and leaves empty mode.
   */
  public void setEntity(ItemEntity entity) {

    this.entity = entity;

    itemId = entity.id;
    nameInput.setText(entity.name);
    descriptionInput.setText(entity.description);
    priceInput.setText(String.valueOf(entity.price));
    priceInput.setVisibility(View.GONE);

    // A single price is formatted; several prices show their count through the prices_p string
    // instead.
    if (!this.entity.hasMultiplePrices()) {
      priceText.setText(PriceFormatter.format(entity.price));
    } else {
      priceText.setText(getString(R.string.prices_p, entity.priceCount));
    }
    priceText.setVisibility(View.VISIBLE);

    // Only outside a dialog does tapping the price open the price list.
    if (getDialog() == null) {
      priceText.setOnClickListener(new PriceDialogOpener(this));
    }
    doneButton.setText(R.string.done);

    // A null or empty stored path counts as no picture.
    setPicture(TextUtils.isEmpty(entity.picturePath) ? null : Uri.parse(entity.picturePath));
    // If categories have not loaded yet, the category loader applies this selection again later.
    categorySpinner.setSelection(categoryAdapter.indexOf(entity.category));

    // Reveals the form hidden by empty mode, keeping the picture area hidden when pictures are
    // off.
    if (isEmpty) {
      getView().findViewById(R.id.empty).setVisibility(View.GONE);
      getView().findViewById(R.id.scroll_root).setVisibility(View.VISIBLE);

      if (pictureEnabled) {
        getView().findViewById(R.id.image_container).setVisibility(View.VISIBLE);
      }

      isEmpty = false;
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

    // Categories are filtered to deleted=0, and the item query targets one row by appending its
    // id. Any other loader id returns null.
    Loader<Cursor> loader = null;

    if (id == CATEGORY_LOADER) {
      loader = new CursorLoader(getActivity(), CategoriesTable.CONTENT_URI, null,
        ProviderContract.DELETED + "=?", new String[]{"0"}, null);
    } else if (id == ITEM_LOADER) {
      final Uri uri = ItemContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(itemId))
        .build();

      loader = new CursorLoader(getActivity(), uri, null, null, null, null);
    }

    return loader;
  }

  @Override
  public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {

    if (loader.getId() == CATEGORY_LOADER) {

      final List<String> categoryNames = new ArrayList<>();

      // A loader kept across a rotation hands the same cursor again, so it is rewound first.
      cursor.moveToPosition(-1);
      while (cursor.moveToNext()) {
        categoryNames.add(cursor.getString(cursor.getColumnIndex("category")));
      }

      categoryAdapter.setItems(categoryNames);

      // The loaded item's category takes precedence over the category passed in the arguments.
      if (entity != null) {
        categorySpinner.setSelection(categoryAdapter.indexOf(entity.category));
      } else if (category != null) {
        categorySpinner.setSelection(categoryAdapter.indexOf(category));
      }
    } else if (loader.getId() == ITEM_LOADER) {

      // The item URI addresses a single row, so the first row is the item.
      cursor.moveToFirst();
      setEntity(new ItemEntity(cursor));
    }
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> loader) {
    // Do nothing
  }

  @Override
  public void onItemDeleted() {

    // The host must be an ItemActivity, whose undo bar receives the deleted entity before this
    // fragment is popped.
    final ItemActivity hostActivity = (ItemActivity) getActivity();
    final ItemEntity deleted = entity;
    final UndoBar undoBar = hostActivity.undoBar;
    final String message = hostActivity.getString(R.string.item_deleted);

    // Show the undo bar for the deleted item and schedule it to hide again
    undoBar.show(message, deleted);

    getFragmentManager().popBackStack();
  }
}
