package app.auth;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import hk.com.lanberel.ui.fragment.MultiActionClickListener;

/**
 * A text that is chosen from a short list: a tap lists the options and the picked one becomes the
 * text (MultiActionClickListener action 22 writes it).
 */
public final class OptionSelectListener implements View.OnClickListener {
    public final TextView selectedText;
    public final String[] options;

    public OptionSelectListener(TextView selectedText, String[] options) {
        this.selectedText = selectedText;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(view.getContext())
                .setItems(this.options, new MultiActionClickListener(this, 22))
                .show();
    }
}
