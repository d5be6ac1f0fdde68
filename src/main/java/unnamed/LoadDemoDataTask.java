/*
 * Loads demo data off the main thread for the welcome step. When the loader reports success, it
 * opens the main screen and finishes the setup activity.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.sellaza.MainActivity;

final class LoadDemoDataTask extends AsyncTask {
    final DemoDataClickListener listener;

    LoadDemoDataTask(DemoDataClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return DemoDataLoader.load(listener.fragment.getActivity(), listener.fragment.getActivity().getContentResolver());
    }

    @Override
    protected final void onPostExecute(Object o) {
        // On a false result nothing is reset, so the button stays disabled and the spinner stays
        // shown.
        if ((Boolean) o) {
            listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), MainActivity.class));
            listener.fragment.getActivity().finish();
        }
    }
}
