package unnamed;

import android.view.View;

import com.sellaza.R;

final class DemoDataClickListener implements View.OnClickListener {
    final SetupWelcomeFragment fragment;
    final View rootView;

    DemoDataClickListener(SetupWelcomeFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View v) {
        // Disables the button and shows the spinner, then loads the demo data in the
        // background.
        v.setEnabled(false);
        rootView.findViewById(R.id.progress_load_data).setVisibility(View.VISIBLE);
        new LoadDemoDataTask(this).execute();
    }


}
