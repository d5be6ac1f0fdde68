package unnamed;

import android.content.IntentSender;

import com.google.android.gms.drive.Contents;
import com.sellaza.R;
import com.sellaza.ReportActivity;

import java.io.FileOutputStream;
import java.io.IOException;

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
        ContentsResponse result = (ContentsResponse) driveContentsResult;
        // On a failed status nothing is written and no file is offered.
        if (result.getStatus().isSuccess()) {
            Contents contents = result.getContents();
            // the output stream may be taken only once, from open write-only contents
            if (contents.f) {
                throw new IllegalStateException("Contents have been closed, cannot access the output stream.");
            }
            if (contents.d != 536870912) {
                throw new IllegalStateException("getOutputStream() can only be used with contents opened with MODE_WRITE_ONLY.");
            }
            if (contents.g) {
                throw new IllegalStateException("getOutputStream() can only be called once per Contents instance.");
            }
            // Marked before the stream is opened, so any later request for it throws.
            contents.g = true;
            FileOutputStream fos = new FileOutputStream(contents.b.getFileDescriptor());

            ExcelWorkbook workbook = null;
            try {
                ExcelSettings workbookSettings = new ExcelSettings();

                // create the work book on the contents' output stream.
                workbook = new ExcelWorkbookImpl(fos, workbookSettings);
                ExcelSheet sheet = workbook.createSheet(activity.getString(R.string.top_sales));

                // list the title first, style it, format it.
                ExcelFont wf = new ExcelFont(ExcelFont.DEFAULT_FACE, 16, ExcelFont.BOLD);
                ExcelCellFormat cfTitle = new ExcelCellFormat(wf);
                String [] titles = new String[]{"Name", "Quantity", "Total"};
                for (int i = 0 ; i < titles.length ; i++) {
                    ExcelLabel l = new ExcelLabel(i, 0, titles[i], cfTitle);
                    sheet.addCell(l);
                    ExcelColumnView f = sheet.getColumnView(i);
                    // Each title column is set to autosize.
                    f.autosize = true;
                    sheet.setColumnView(i, f);
                    // Runs on every pass with the same value.
                    sheet.setRowHeight(0, 640);
                }

                // one row per sold item, with its row height
                wf = new ExcelFont(ExcelFont.DEFAULT_FACE, 14, ExcelFont.NORMAL);
                cfTitle = new ExcelCellFormat(wf);
                for (int i = 0 ; i < ReportActivity.getSaleItems(activity).size() ; i++) {
                    TitledPrice item = (TitledPrice) ReportActivity.getSaleItems(activity).get(i);
                    // Data rows start at row 1, below the titles. Each row holds title, subtitle
                    // and formatted price.
                    ExcelLabel name = new ExcelLabel(0, i + 1, item.title, cfTitle);
                    ExcelLabel quantity = new ExcelLabel(1, i + 1, item.subtitle, cfTitle);
                    ExcelLabel cost = new ExcelLabel(2, i + 1, item.formattedPrice, cfTitle);
                    sheet.addCell(name);
                    sheet.addCell(quantity);
                    sheet.addCell(cost);
                    sheet.setRowHeight(i + 1, 520);
                }

                // Write comes before close.
                workbook.write();
                workbook.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (ExcelWriteException e) {
                e.printStackTrace();
            }

            // describe the file and let the user create it on Drive.
            MetadataBuilder metadataChangeSet = new MetadataBuilder();
            metadataChangeSet.values.put(MetadataFields.MIME_TYPE, "application/vnd.ms-excel");
            // The title is built from report_title and the date text currently shown.
            String title = activity.getString(R.string.report_title, ReportActivity.getDateTextView(activity).getText());
            metadataChangeSet.values.put(MetadataFields.TITLE, title);
            FileMetadata metadata = new FileMetadata(metadataChangeSet.values, (byte) 0);
            FileCreationRequest createIntentSenderRequest = ShareApi.CLIENT_API.newFileCreationRequest();
            createIntentSenderRequest.metadata = (FileMetadata) Checks.notNull(metadata);
            createIntentSenderRequest.contents = (Contents) Checks.notNull(result.getContents());
            IntentSender sender = createIntentSenderRequest.build(ReportActivity.getShareController(activity));
            try {
                // 136 is the request code the activity gets back with the result. If sending
                // fails, nothing happens.
                activity.startIntentSenderForResult(sender, 136, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {}
        }
    }
}
