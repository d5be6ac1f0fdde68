// Drive stand-in (Play services are not served): the file creation screen. The file is already
// kept by FileCreationRequest, so it answers RESULT_OK at once.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class DriveCreateFileActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
