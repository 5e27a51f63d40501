/*
 * Handles a choice in the receipt-photo dialog for a FundDepositFragment by matching the chosen
 * item's text against localized labels: take a photo, pick from the album, or cancel. The type
 * given at construction changes only the file the camera writes to; both types use request code 0
 * for the camera and 1 for the album, and the owner handles the results.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import app.trade.ImageCaptureUtils;
import hk.com.lanberel.chao.trade.R;

public final class ReceiptPhotoDialogListener implements DialogInterface.OnClickListener {

    public final FundDepositFragment owner;
    public final CharSequence[] items;

    public final int type;

    public ReceiptPhotoDialogListener(FundDepositFragment owner, CharSequence[] items, int type) {
        this.type = type;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CharSequence[] charSequenceArr;
        switch (this.type) {
            case 0:
                charSequenceArr = this.items;
                // Items are matched by label text, so the array must hold these same localized
                // strings; an item matching none does nothing.
                if (charSequenceArr[which].equals(owner.getString(R.string.Take_photo))) {
                    // The camera is launched only when some activity can handle the capture
                    // intent; otherwise the tap does nothing.
                    Intent iCameraIntent = ImageCaptureUtils.createCaptureIntent(ImageCaptureUtils.getFileInRootDir("Pictures", "receipt_photo.jpg"));
                    if (iCameraIntent.resolveActivity(owner.getActivity().getApplicationContext().getPackageManager()) != null) {
                        owner.startActivityForResult(iCameraIntent, 0);
                    }
                } else if (charSequenceArr[which].equals(owner.getString(R.string.Import_from_Album))) {
                    // Any image type may be picked, and the pick is offered through a system
                    // chooser.
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    owner.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
                } else if (charSequenceArr[which].equals(owner.getString(R.string.Upload_Receipt_Cancel))) {
                    dialog.dismiss();
                }
                return;
            default:
                charSequenceArr = this.items;
                if (charSequenceArr[which].equals(owner.getString(R.string.Take_photo))) {
                    // Any type other than 0 writes to receipt_photo_2.jpg, which keeps it apart
                    // from the type 0 photo.
                    Intent iCameraIntent2 = ImageCaptureUtils.createCaptureIntent(ImageCaptureUtils.getFileInRootDir("Pictures", "receipt_photo_2.jpg"));
                    if (iCameraIntent2.resolveActivity(owner.getActivity().getApplicationContext().getPackageManager()) != null) {
                        owner.startActivityForResult(iCameraIntent2, 0);
                    }
                } else if (charSequenceArr[which].equals(owner.getString(R.string.Import_from_Album))) {
                    Intent intent2 = new Intent("android.intent.action.PICK");
                    intent2.setType("image/*");
                    owner.startActivityForResult(Intent.createChooser(intent2, "Select File"), 1);
                } else {
                    if (charSequenceArr[which].equals(owner.getString(R.string.Upload_Receipt_Cancel))) {
                        dialog.dismiss();
                    }
                    return;
                }
                return;
        }
    }

}
