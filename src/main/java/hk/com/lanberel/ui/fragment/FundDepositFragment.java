/*
 * Adds two receipt photo slots to the fund deposit form and sends the deposit as a cash_in XML
 * request. A slot button records the pending slot and opens a choice dialog; the returned URI is
 * decoded on the executor, rotated by its EXIF orientation and posted to the main-looper handler
 * as message 1. sendCashInRequest takes one of three paths: a direct cash_in when no photo is
 * held, an upload_info_enq request for one package name, or a cash_in carrying the photos as hex
 * JPEG. onResponse answers upload_info_enq_response by uploading one photo with the returned
 * token. photoBitmap and photoBitmap2 mark whether a slot holds a photo, and are recycled and
 * nulled on delete, reset and activity creation.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import api.AppSession;
import api.XmlPacket;
import app.dispatch.TaggedHolder;
import app.trade.ImageCaptureUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.upload_info_enq_response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FundDepositFragment extends FundDepositFragment2 {
    /**
     * Slot (1 or 2) whose button was pressed last; onActivityResult reads it to choose the camera
     * file name. With the initial 0, a request code 0 result is ignored.
     */
    public int pendingPhotoSlot = 0;
    public LinearLayout imageLayout2;
    public Bitmap photoBitmap = null;
    
    public Bitmap photoBitmap2 = null;
    public Button selectPhotoButton;
    public Button deleteButton;
    public ImageView image;

    public Button selectPhotoButton2;
    public Button deleteButton2;
    public ImageView image2;

    /**
     * Background pool that decodeUri submits work to, keeping decoding off the main thread.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Handler on the main looper; rotateBitmap posts the rotated bitmap to it as message 1, and
     * decodeUri drops queued message 1 before starting a new decode.
     */
    public final androidx.appcompat.app.g_2 handler = new androidx.appcompat.app.g_2(this, Looper.getMainLooper(), 2);

    // Upper-case hex encoding of the given bytes
    public static String toHexString(byte[] input) {
        StringBuilder buffer = new StringBuilder();
        for (int n = 0; n < input.length; n++) {
            // Masking with 0xff maps the signed byte to 0..255, so (byte)-1 gives "ff" rather than
            // a sign-extended value, and 10 gives "a", which the next check pads to "0a".
            String hex = Integer.toHexString(input[n] & 0xff);
            if (hex.length() == 1) {
                buffer.append('0');
            }
            buffer.append(hex);
        }
        // Upper-casing happens once at the end, so bytes {0x0a, 0xff} become "0AFF", two
        // characters per byte.
        return buffer.toString().toUpperCase();
    }

    /**
     * Sends a cash_in request for the selected bank account, carrying the given generate_seq,
     * file_id and host_id and a fixed receipt value "AA". Unlike sendCashInRequest it has no
     * deposit-time check and no FPS method code. Any Throwable, such as a non-Integer tag or a bad
     * index, is caught and only calls setLoading(false), so nothing is sent.
     */
    public final void submitCashIn(String generate_seq, String file_id, String host_id) {
        try {

            // The bank account button's tag is the index into the bank master list that all
            // lookups below use.
            Integer bankAccItemScrollButtonTag = (Integer) this.getBankaccSelectButton().getTag();

            AppSession app = AppSession.instance;
            app.getBankMaster().bank.get((bankAccItemScrollButtonTag));

            String bankAcc = app.getBankMaster().bank.get((bankAccItemScrollButtonTag)).bank_acc;
            String ccy = app.getBankMaster().bank.get((bankAccItemScrollButtonTag)).ccy;
            String amount = this.getAmountEditText().getText().toString();

            StringBuffer messageBufferRemark = new StringBuffer();
            // Account id format is bank_code:ccy:bank_acc, e.g. code "004", ccy "HKD", account
            // "123" give "004:HKD:123".
            String bankAccId = app.getBankMaster().bank.get((bankAccItemScrollButtonTag)).bank_code + ":"
                    + ccy + ":" + bankAcc;

            messageBufferRemark
                    .append("bankAcc        : " + bankAcc + " \r\n")
                    .append(String.format("depositMethod        : %s \r\n", this.getDepositMethodButton().getText()))
                    .append(String.format("depositTime        : %s \r\n", this.getDepositTimeButton().getText()))
                    .append(String.format("chequeNo        : %s \r\n", this.getChequeNoEditText().getText()))
                    .append("remark        : " + this.getRemarkEditText().getText().toString().replace(":", "：")
                            + " \r\n");

            String remarks2 = messageBufferRemark.toString();
            XmlPacket xmlPacket = new XmlPacket();
            XMLRequestMessage xmlMessage = xmlPacket.getRequestMessage();
            xmlMessage.a_type = "cash_in";
            xmlMessage.client_acc_code = app.getClientAccCode();
            xmlMessage.ccy = ccy;
            xmlMessage.amount = amount;
            xmlMessage.remark = remarks2;
            xmlMessage.bank_acc_id = bankAccId;
            xmlMessage.deposit_method = "";
            xmlMessage.cheque_no = "";
            xmlMessage.receipt = "AA";
            xmlMessage.module_name = "";
            // Deposit method code from the button text: transfer 1, cheque 2, other 3, anything
            // else or a null button 0.
            xmlMessage.deposit_method_int = (this.getDepositMethodButton() != null
                    && this.getDepositMethodButton().getText().equals(getString(R.string.funddeposit_in_tr_text)) ? 1
                            : ((this.getDepositMethodButton() != null
                                    && this.getDepositMethodButton().getText()
                                            .equals(getString(R.string.funddeposit_in_chq_text))) ? 2
                                                    : ((this.getDepositMethodButton() != null
                                                            && this.getDepositMethodButton().getText().equals(
                                                                    getString(R.string.funddeposit_in_other_text)))
                                                                            ? 3
                                                                            : 0)));

            xmlMessage.generate_seq = generate_seq;
            xmlMessage.file_id = file_id;
            xmlMessage.host_id = host_id;

            String msgNum = null;
            // If serialization fails nothing is sent and msgNum stays null.
            if (xmlPacket.serialize()) {
                app.sendRequest(xmlPacket);
                msgNum = xmlMessage.a_msgnum;
            }
            // Records the sent request's message number in the inherited pendingMsgNum, or null
            // when nothing was sent.
            pendingMsgNum = msgNum;
            ((ExtendedActivity) getActivity()).showProgress(false);
        } catch (Throwable localThrowable) {
            this.setLoading(false);
        }
    }

    // Rotates the bitmap by its EXIF orientation and posts the result to the handler
    public final void rotateBitmap(Bitmap bitmap, InputStream input) {
        // A null stream posts nothing, so no bitmap reaches the handler.
        if (input != null) {
            int orientation = 0;
            try {
                ExifInterface ei = new ExifInterface(input);
                orientation = ei.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                int degree = 0;

                // Only the three pure rotations set a degree; flip and transpose orientations
                // leave it at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
                Matrix matrix = new Matrix();
                // For a non-normal orientation that is not a rotation, preRotate(0) leaves the
                // matrix as identity, so the bitmap is copied unrotated.
                if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                    matrix.preRotate(degree);
                }
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);
                // Message 1 carries the bitmap; decodeUri clears any still-queued message 1 before
                // each new decode.
                Message message = handler.obtainMessage(1);
                message.obj = rotatedBitmap;
                handler.sendMessage(message);
            } catch (Exception e) {
                // Any failure, for example an unreadable EXIF stream, is only logged and no
                // message is posted.
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the progress indicator, cancels a queued but unhandled result of an earlier decode,
     * then runs the decode for this URI on the executor. A null URI does nothing.
     */
    public final void decodeUri(Uri uri) {
        if (uri != null) {
            ((ExtendedActivity) this.getActivity()).showProgress(true);
            this.handler.removeMessages(1);
            androidx.appcompat.app.r_2 runnable = new androidx.appcompat.app.r_2(11, this, uri);
            this.executor.execute(runnable);
        }
    }

    @Override
    public final void onResponse(XmlPacket message, XMLApiResponseMessage response, int statusCode) {
        // Only upload_info_enq_response is handled here; every other response, including null,
        // goes to the superclass.
        if (response != null && response instanceof upload_info_enq_response) {
            try {
                HashMap<String, String> headerParams = new HashMap<>();
                // The response's token_info is sent as the Token header of the upload.
                headerParams.put("Token", ((upload_info_enq_response) response).token_info);

                // getImageByteArray yields at most one image, slot 1 before slot 2, so only one
                // photo is uploaded per response.
                byte[] imageData = this.getImageByteArray();
                String generate_seq = ((upload_info_enq_response) response).generate_seq;

                // Uploads to the endpoint named in the response, passing this fragment and the
                // response's generate_seq in a TaggedHolder tagged 16.
                HttpManager.getInstance().uploadFile(
                        ((upload_info_enq_response) response).file_upload_service_end_point, new TaggedHolder(16,
                                this, generate_seq),
                        imageData, headerParams);

                ((ExtendedActivity) this.getActivity()).showProgress(false);
            } catch (Throwable e) {
                // The failure dialog appends " <3> ", the exception and its message to the
                // localized alert text.
                AppUtils.showMessageDialog(this.getActivity(), this.getActivity().getString(
                        R.string.alert_upload_receipt_failed) + " <3> " + e + " == " + e.getMessage());
                e.printStackTrace();
            }
        } else
            super.onResponse(message, response, statusCode);
    }

    /**
     * Compresses the bitmap shown in the slot's ImageView, not the field itself, to JPEG at
     * ExtendedApplication.jpegQuality. The fields only choose the slot, with slot 1 first. Returns
     * null when neither slot is set or on any Throwable, e.g. a drawable that is not a
     * BitmapDrawable.
     */
    public byte[] getImageByteArray() {
        try {
            if (photoBitmap != null) {
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        ExtendedApplication.jpegQuality, buffer);
                byte[] array = buffer.toByteArray();
                buffer.close();
                return array;
            } else if (photoBitmap2 != null) {
                Bitmap bitmap2 = ((BitmapDrawable) image2.getDrawable()).getBitmap();
                int width2 = bitmap2.getWidth();
                int height2 = bitmap2.getHeight();
                ByteArrayOutputStream buffer2 = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, ExtendedApplication.jpegQuality, buffer2);
                byte[] array2 = buffer2.toByteArray();
                buffer2.close();
                return array2;
            }

        } catch (Throwable localThrowable) {
        }
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        View rootView = this.getView();
        if (rootView == null) {
            // With no root view the method returns before super.onActivityCreated runs.
            return;
        } else {

            imageLayout2 = (LinearLayout) rootView.findViewById(R.id.ivImage2Layout);
            selectPhotoButton = (Button) rootView.findViewById(R.id.btnSelectPhoto);
            selectPhotoButton2 = (Button) rootView.findViewById(R.id.btnSelectPhoto2);
            deleteButton = (Button) rootView.findViewById(R.id.btnDelete);
            deleteButton2 = (Button) rootView.findViewById(R.id.btnDelete2);
            image = (ImageView) rootView.findViewById(R.id.ivImage);
            image2 = (ImageView) rootView.findViewById(R.id.ivImage2);

            // Held bitmaps are recycled before their references are dropped, freeing their pixel
            // memory straight away.
            if (photoBitmap != null) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
            if (photoBitmap2 != null) {
                photoBitmap2.recycle();
                photoBitmap2 = null;
            }

            // The second slot's layout is hidden whichever value debugMode has.
            if (imageLayout2 != null) {
                if (ExtendedApplication.debugMode)
                    imageLayout2.setVisibility(View.GONE);
                else
                    imageLayout2.setVisibility(View.GONE);
            }

            // Each view is null-checked because onCreateView may inflate either of two layouts.
            if (this.selectPhotoButton != null) {
                this.selectPhotoButton.setOnClickListener(this);
            }

            if (this.selectPhotoButton2 != null) {
                this.selectPhotoButton2.setOnClickListener(this);
            }

            if (this.deleteButton != null) {
                this.deleteButton.setOnClickListener(this);
            }

            if (this.deleteButton2 != null) {
                this.deleteButton2.setOnClickListener(this);
            }

            if (this.image != null) {
                this.image.setOnClickListener(this);
            }

            if (this.image2 != null) {
                this.image2.setOnClickListener(this);
            }

            // For one specific package name the first select button also gets a touch listener.
            if (this.getActivity().getPackageName().equals("hk.com.lanberel.run.trade")) {
                this.selectPhotoButton.setOnTouchListener(
                        new androidx.appcompat.widget.f2_2(this, 5));
            }

        }
        // The superclass setup runs after this fragment's views and listeners are bound.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int arg0, int arg1, Intent intent) {
        super.onActivityResult(arg0, arg1, intent);

        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored.
        if (arg1 == -1) {
            switch (arg0) {
                // Request code 1 takes the image URI from the returned intent's data.
                case 1: {
                    Uri uri = intent.getData();
                    if (uri != null)
                        decodeUri(uri);
                    break;
                }

                // Request code 0 rebuilds the URI of a fixed file in the pictures directory:
                // receipt_photo.jpg for slot 1, receipt_photo_2.jpg for slot 2.
                case 0: {
                    if (pendingPhotoSlot == 1)
                        decodeUri(ImageCaptureUtils
                                .getFileUri(ImageCaptureUtils.getFileInRootDir(Environment.DIRECTORY_PICTURES,
                                        "receipt_photo.jpg")));
                    else if (pendingPhotoSlot == 2)
                        decodeUri(ImageCaptureUtils
                                .getFileUri(ImageCaptureUtils.getFileInRootDir(Environment.DIRECTORY_PICTURES,
                                        "receipt_photo_2.jpg")));
                    break;
                }

            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The superclass handles its own views first; the checks below match only this fragment's
        // buttons.
        super.onClick(view);

        if (view == this.selectPhotoButton) {
            // The slot is recorded before the dialog opens so the later activity result knows
            // which file to read.
            pendingPhotoSlot = 1;

            final CharSequence[] methodOptions = new CharSequence[] {
                    getString(R.string.Take_photo),
                    getString(R.string.Import_from_Album),
                    getString(R.string.Upload_Receipt_Cancel)
            };

            AlertDialog.Builder builderileSelection = new AlertDialog.Builder(getActivity());

            SpannableString title = new SpannableString(getString(R.string.Choose_method));
            // The colour span covers the whole title, from index 0 to its length.
            title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme1_dialog_title_text_colour)), 0,
                    getString(R.string.Choose_method).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builderileSelection.setTitle(title);

            // The listener gets the options and slot index 0, where the second button passes 1.
            builderileSelection.setItems(methodOptions, new ReceiptPhotoDialogListener(this, methodOptions, 0));

            builderileSelection.show();
        } else if (view == this.selectPhotoButton2) {
            pendingPhotoSlot = 2;
            final CharSequence[] methodOptions = new CharSequence[] {
                    getString(R.string.Take_photo),
                    getString(R.string.Import_from_Album),
                    getString(R.string.Upload_Receipt_Cancel)
            };

            AlertDialog.Builder builderileSelection = new AlertDialog.Builder(getActivity());

            SpannableString title = new SpannableString(getString(R.string.Choose_method));
            title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme1_dialog_title_text_colour)), 0,
                    getString(R.string.Choose_method).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builderileSelection.setTitle(title);

            builderileSelection.setItems(methodOptions, new ReceiptPhotoDialogListener(this, methodOptions, 1));

            builderileSelection.show();
        } else if (view == this.deleteButton) {
            // The view is cleared before the bitmap is recycled, so it never draws a recycled
            // bitmap.
            this.image.setImageBitmap(null);
            if (photoBitmap != null) {
                photoBitmap.recycle();
                photoBitmap = null;
            }
        } else if (view == this.deleteButton2) {
            this.image2.setImageBitmap(null);
            if (photoBitmap2 != null) {
                photoBitmap2.recycle();
                photoBitmap2 = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(
                !ExtendedApplication.debugMode ? R.layout.view_fund_deposit1 : R.layout.view_cn_fund_deposit1,
                container, false);

        return layout;
    }

    @Override
    public final void resetFields() {
        super.resetFields();
        image.setImageBitmap(null);
        image2.setImageBitmap(null);
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }

        if (photoBitmap2 != null) {
            photoBitmap2.recycle();
            photoBitmap2 = null;
        }
    }

    @Override
    public final void sendCashInRequest() throws IOException {
        Integer bankAccItemScrollButtonTag = (Integer) this.getBankaccSelectButton().getTag();

        AppSession app = AppSession.instance;
        app.getBankMaster().bank.get((bankAccItemScrollButtonTag));

        String bankAcc = app.getBankMaster().bank.get((bankAccItemScrollButtonTag)).bank_acc;
        String ccy = app.getBankMaster().bank.get((bankAccItemScrollButtonTag)).ccy;
        String amount = this.getAmountEditText().getText().toString();

        StringBuffer messageBufferRemark = new StringBuffer();
        String bankAccId = app.getBankMaster().bank.get((bankAccItemScrollButtonTag)).bank_code + ":"
                + ccy + ":" + bankAcc;

        // An empty deposit time stops everything: loading is cleared, an error is shown, and no
        // request is built.
        if (this.getDepositTimeButton().getText().toString().isEmpty()) {

            this.setLoading(false);
            AppUtils.showMessageResource(this.getActivity(), R.string.alertinvalidDepositDateTime);
            return;
        }
        messageBufferRemark
                .append("bankAcc        : " + bankAcc + " \r\n")
                .append(String.format("depositMethod        : %s \r\n", this.getDepositMethodButton().getText()))
                .append(String.format("depositTime        : %s \r\n", this.getDepositTimeButton().getText()))
                .append(String.format("chequeNo        : %s \r\n", this.getChequeNoEditText().getText()))
                .append("remark        : " + this.getRemarkEditText().getText().toString().replace(":", "：") + " \r\n");

        boolean hasPendingPhoto = false;

        if (photoBitmap != null || photoBitmap2 != null) {
            hasPendingPhoto = true;
        }

        // No photo held: a cash_in without receipt fields is sent, except for package names
        // containing one particular value, where nothing is sent.
        if (!hasPendingPhoto && photoBitmap == null && photoBitmap2 == null) {

            // Without a receipt photo the cash-in request is sent directly
            if (!this.getActivity().getPackageName().contains("hk.com.lanberel.kimeng.trade")) {
                int deposittype = 0;

                // Same mapping as submitCashIn: transfer 1, cheque 2, other 3, else 0.
                if ((this.getDepositMethodButton() != null
                        && this.getDepositMethodButton().getText().equals(getString(R.string.funddeposit_in_tr_text))))
                {
                    deposittype = 1;
                } else if ((this.getDepositMethodButton() != null
                        && this.getDepositMethodButton().getText().equals(getString(R.string.funddeposit_in_chq_text))))
                {
                    deposittype = 2;
                } else if ((this.getDepositMethodButton() != null && this.getDepositMethodButton().getText().equals(
                        getString(R.string.funddeposit_in_other_text)))) {
                    deposittype = 3;
                }

                String remarks = messageBufferRemark.toString();
                XmlPacket xmlPacket = new XmlPacket();
                XMLRequestMessage xmlMessage = xmlPacket.getRequestMessage();
                xmlMessage.a_type = "cash_in";
                xmlMessage.client_acc_code = app.getClientAccCode();
                xmlMessage.ccy = ccy;
                xmlMessage.amount = amount;
                xmlMessage.remark = remarks;
                xmlMessage.bank_acc_id = bankAccId;
                xmlMessage.module_name = "";
                xmlMessage.deposit_method_int = deposittype;

                String msgNum = null;
                if (xmlPacket.serialize()) {
                    app.sendRequest(xmlPacket);
                    msgNum = xmlMessage.a_msgnum;
                }

                pendingMsgNum = msgNum;
            }
        } else if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {

            XmlPacket xmlPacket = new XmlPacket();
            XMLRequestMessage xmlMessage = xmlPacket.getRequestMessage();
            xmlMessage.a_type = "upload_info_enq";

            if (xmlPacket.serialize()) {
                app.sendRequest(xmlPacket);
            }
        } else {
            String targetPhoto = null, targetPhoto2 = null;
            BitmapFactory.Options options;
            ByteArrayOutputStream outputPhoto = null;
            byte[] bytePhoto = null;
            if (photoBitmap != null) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                outputPhoto = new ByteArrayOutputStream();
                // First pass at quality 100 measures the full-quality size.
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputPhoto);
                bytePhoto = outputPhoto.toByteArray();

                int byteLength = bytePhoto.length;

                // Recompress at a lower quality when the photo exceeds the size limit
                if (bytePhoto.length > ExtendedApplication.maxImageBytes) {
                    float resultQuality = (float) ExtendedApplication.maxImageBytes / bytePhoto.length * 100f;
                    int resultQualityNumber = (int) Math.floor(resultQuality);
                    ByteArrayOutputStream resizedPhoto = new ByteArrayOutputStream();
                    photoBitmap.compress(Bitmap.CompressFormat.JPEG, resultQualityNumber, resizedPhoto);
                    bytePhoto = resizedPhoto.toByteArray();
                }
            }
            ByteArrayOutputStream outputPhoto2 = null;
            byte[] bytePhoto2 = null;
            if (photoBitmap2 != null) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                outputPhoto2 = new ByteArrayOutputStream();
                photoBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, outputPhoto2);
                bytePhoto2 = outputPhoto2.toByteArray();

                int byteLength2 = bytePhoto2.length;

                // Same single recompression as slot 1, applied to the second photo.
                if (bytePhoto2.length > ExtendedApplication.maxImageBytes) {
                    float resultQuality2 = (float) ExtendedApplication.maxImageBytes / bytePhoto2.length * 100f;
                    int resultQualityNumber2 = (int) Math.floor(resultQuality2);
                    outputPhoto2 = new ByteArrayOutputStream();
                    photoBitmap2.compress(Bitmap.CompressFormat.JPEG, resultQualityNumber2, outputPhoto2);
                    bytePhoto2 = outputPhoto2.toByteArray();
                }
            }

            // This path alone also maps the FPS text to 4.
            int deposittype = 0;

            if ((this.getDepositMethodButton() != null
                    && this.getDepositMethodButton().getText().equals(getString(R.string.funddeposit_in_tr_text))))
            {
                deposittype = 1;
            } else if ((this.getDepositMethodButton() != null
                    && this.getDepositMethodButton().getText().equals(getString(R.string.funddeposit_in_chq_text))))
            {
                deposittype = 2;
            } else if ((this.getDepositMethodButton() != null && this.getDepositMethodButton().getText().equals(
                    getString(R.string.funddeposit_in_other_text)))) {
                deposittype = 3;
            } else if ((this.getDepositMethodButton() != null && this.getDepositMethodButton().getText()
                    .equals(getString(R.string.funddeposit_in_fps_text)))) {
                deposittype = 4;
            }

            // Hex encoding doubles the payload: each JPEG byte becomes two characters.
            if (bytePhoto != null) {
                targetPhoto = toHexString(bytePhoto);
            }
            if (bytePhoto2 != null) {
                targetPhoto2 = toHexString(bytePhoto2);
            }
            String remarks = messageBufferRemark.toString();
            XmlPacket xmlPacket = new XmlPacket();
            XMLRequestMessage xmlMessage = xmlPacket.getRequestMessage();
            xmlMessage.a_type = "cash_in";
            xmlMessage.client_acc_code = app.getClientAccCode();
            xmlMessage.ccy = ccy;
            xmlMessage.amount = amount;
            xmlMessage.remark = remarks;
            xmlMessage.bank_acc_id = bankAccId;
            xmlMessage.deposit_method = "";
            xmlMessage.cheque_no = "";

            // An empty slot leaves its receipt field unset, so a request may carry either receipt
            // alone.
            if (targetPhoto != null)
                xmlMessage.receipt = targetPhoto;
            if (targetPhoto2 != null)
                xmlMessage.receipt2 = targetPhoto2;

            xmlMessage.module_name = "";
            xmlMessage.deposit_method_int = deposittype;

            String msgNum = null;
            if (xmlPacket.serialize()) {
                app.sendRequest(xmlPacket);
                msgNum = xmlMessage.a_msgnum;
            }

            // As in the other cash_in paths, a failed serialization leaves pendingMsgNum null.
            pendingMsgNum = msgNum;

            if (outputPhoto != null)
                outputPhoto.close();
        }
    }

    @Override
    public final boolean validateInputs() {
        boolean valid;

        if (this.getContext().getPackageName().contains("hk.com.lanberel.aif.trade")
                && photoBitmap == null && photoBitmap2 == null) {
            AppUtils.showMessageDialog(this.getActivity(), this.getString(R.string.alert_no_receipt));
            valid = false;
        } else {
            valid = super.validateInputs();
        }

        return valid;
    }

    /**
     * Forwards the flag to the host activity's dismissProgress. A host that is not an
     * ExtendedActivity throws ClassCastException.
     */
    public final void setLoading(boolean loading) {
        ExtendedActivity activity = (ExtendedActivity) this.getActivity();

        activity.dismissProgress(loading);
    }
}
