package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;

/**
 * Opens the list of choices of one of the two selectors of a list screen (selector 0 or 1). The
 * pick comes back through MultiActionClickListener 9 (first selector) or 10 (second), which puts
 * the chosen index into the selector's tag and has the screen reload its data. No screen of this
 * app builds one.
 */
public final class SelectionClickListener implements View.OnClickListener {

    /**
     * A screen with two selectors whose tags hold the chosen indexes, read back by reloadData.
     */
    public abstract static class Host extends Fragment {
        public View firstSelector;
        public View secondSelector;

        public abstract void reloadData();
    }

    public Host fragment;
    public String[] choices;
    public int selector;

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Holo_Dialog)
                .setItems(choices, new MultiActionClickListener(this, selector == 0 ? 9 : 10))
                .show();
    }
}
