package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dialog.IpoConfirmationDialog;

/**
 * Buttons of the IPO application form. Kind 0 picks the quantity to apply for and kind 1 the loan
 * financing ratio, each from a list; the chosen index goes into the button's tag, which
 * refreshDetailsView reads back. Kind 2 shows the confirmation dialog with a picture of the
 * application details; its OK button sends ipo_add (dialog.ButtonClickListener).
 */
public final class IPOApplicationClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final SecIPOApplicationFragment fragment;

    public IPOApplicationClickListener(SecIPOApplicationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                showPicker(fragment.ipoEnquiryResponse.getIPOQtyTitleArray(fragment.ipoItem));
                break;
            case 1:
                showPicker(fragment.ipoItem.getIPOLoanRatioTitleArray());
                break;
            default: {
                IpoConfirmationDialog dialog = new IpoConfirmationDialog();
                dialog.bitmap = snapshot(fragment.ipoDetailsLayout);
                dialog.setCallback(fragment);
                dialog.show(fragment.getFragmentManager(), "ipoConfirmation");
                break;
            }
        }
    }

    /** A row picked in the quantity or loan ratio list. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            fragment.applyQtyValueButton.setTag(Integer.valueOf(which));
        } else {
            fragment.loanFinancingValueButton.setTag(Integer.valueOf(which));
        }
        fragment.refreshDetailsView();
    }

    private void showPicker(String[] titles) {
        if (titles == null || titles.length == 0) {
            return;
        }
        new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Holo_Dialog)
                .setItems(titles, this)
                .show();
    }

    /** The details as they are on screen, drawn into a bitmap the dialog shows. */
    private static Bitmap snapshot(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
