/*
 * On a successful Drive contents result, opens an output stream over the contents' file descriptor
 * and writes a one-sheet Excel workbook to it with jxl. Row 0 is a bold title row. Each later row
 * is one sale item taken from the activity. It then describes the file with the Excel MIME type
 * and a title built from the report's date text, and starts the Drive file creation request for
 * result. If the status is not a success, nothing happens. Write errors are only printed, and the
 * creation request is still sent.
 */
package unnamed;

import android.content.IntentSender;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.drive.Contents;
import com.sellaza.R;
import com.sellaza.ReportActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public final class ExcelExportCallback implements DriveResultCallback {
    final ReportActivity activity;

    public ExcelExportCallback(ReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes the top sales as an Excel sheet into the opened Drive contents,
     * then starts the Drive file creation for it.
     */
    @Override
    public void onResult(DriveResult driveContentsResult) {
        // The callback is registered for a contents request, so the generic result is cast to its
        // contents response.
        ContentsResponse result = (ContentsResponse) driveContentsResult;
        if (result.getStatus().isSuccess()) {
            Contents contents = result.getContents();
            // the output stream may be taken only once, from open write-only contents
            if (contents.closed) {
                throw new IllegalStateException("Contents have been closed, cannot access the output stream.");
            }
            if (contents.mode != ParcelFileDescriptor.MODE_WRITE_ONLY) {
                throw new IllegalStateException("getOutputStream() can only be used with contents opened with MODE_WRITE_ONLY.");
            }
            if (contents.outputStreamTaken) {
                throw new IllegalStateException("getOutputStream() can only be called once per Contents instance.");
            }
            // Setting the flag before opening the stream means a second pass over the same
            // contents fails at the check above.
            contents.outputStreamTaken = true;
            FileOutputStream fos = new FileOutputStream(contents.fileDescriptor.getFileDescriptor());

            WritableWorkbook workbook = null;
            try {
                WorkbookSettings workbookSettings = new WorkbookSettings();

                // create the work book on the contents' output stream.
                workbook = Workbook.createWorkbook(fos, workbookSettings);
                // The sheet is named from the top_sales string and inserted at index 0, so it is
                // the workbook's first and only sheet.
                WritableSheet sheet = workbook.createSheet(activity.getString(R.string.top_sales), 0);

                // list the title first, style it, format it.
                WritableFont font = new WritableFont(WritableFont.ARIAL, 16, WritableFont.BOLD);
                WritableCellFormat format = new WritableCellFormat(font);
                // Index i in this array is both the column of the title and the column that the
                // item loop fills: 0 is name, 1 is quantity and 2 is total.
                String [] titles = new String[]{"Name", "Quantity", "Total"};
                for (int i = 0 ; i < titles.length ; i++) {
                    Label label = new Label(i, 0, titles[i], format);
                    sheet.addCell(label);
                    CellView columnView = sheet.getColumnView(i);
                    // Autosize is set per column from the column's current view and written back,
                    // because the CellView has to be stored again with setColumnView.
                    columnView.setAutosize(true);
                    sheet.setColumnView(i, columnView);
                    // Runs on every pass with the same value (row heights in 1/20 point).
                    sheet.setRowView(0, 640);
                }

                // one row per sold item, with its row height
                font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.NO_BOLD);
                format = new WritableCellFormat(font);
                // The item list is fetched from the activity on every pass and for every element.
                for (int i = 0 ; i < ReportActivity.getSaleItems(activity).size() ; i++) {
                    TitledPrice item = (TitledPrice) ReportActivity.getSaleItems(activity).get(i);
                    // Item rows start at 1 because row 0 holds the titles; for example, the third
                    // item (i = 2) lands in row 3.
                    Label name = new Label(0, i + 1, item.title, format);
                    Label quantity = new Label(1, i + 1, item.subtitle, format);
                    Label cost = new Label(2, i + 1, item.formattedPrice, format);
                    sheet.addCell(name);
                    sheet.addCell(quantity);
                    sheet.addCell(cost);
                    sheet.setRowView(i + 1, 520);
                }

                // The workbook is written to the contents' stream before closing; if either call
                // throws, the exception is only printed.
                workbook.write();
                workbook.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // describe the file and let the user create it on Drive.
            MetadataBuilder metadataBuilder = new MetadataBuilder();
            metadataBuilder.values.put(MetadataFields.MIME_TYPE, "application/vnd.ms-excel");
            // The file title is the report_title string formatted with whatever text the date view
            // shows at this moment.
            String title = activity.getString(R.string.report_title, ReportActivity.getDateTextView(activity).getText());
            metadataBuilder.values.put(MetadataFields.TITLE, title);
            FileMetadata metadata = new FileMetadata(metadataBuilder.values, (byte) 0);
            FileCreationRequest creationRequest = ShareApi.CLIENT_API.newFileCreationRequest();
            creationRequest.metadata = Checks.notNull(metadata);
            // The same contents that received the workbook are attached, so the created Drive file
            // holds the exported sheet.
            creationRequest.contents = Checks.notNull(result.getContents());
            IntentSender sender = creationRequest.build(ReportActivity.getShareController(activity));
            try {
                // 136 is the request code that the activity's result handler receives; a failed
                // send is ignored.
                activity.startIntentSenderForResult(sender, 136, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {}
        }
    }
}
