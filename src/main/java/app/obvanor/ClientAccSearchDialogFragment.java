/*
 * Shows a full-screen dialog that lists the managed client accounts from an account enquiry and
 * lets the user switch the active account. onCreateDialog builds the window and the list, then
 * registers the dialog as the session's second callback. When an enquiry response arrives,
 * onResponse replaces tableData, sets statusId and redraws the status line and the list. Rows are
 * added in tableData order, and onItemClick reads tableData by row position. A tap can pass the
 * chosen code to the action bar's listener, and the dialog then dismisses.
 */
package app.obvanor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.u2_2;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;
import app.ui.listeners.ActionClickListener;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.managed_client_acc_enq_response;
import hk.com.lanberel.xml.model.managed_client_acc_enq_response_cacc;

import java.util.ArrayList;
import java.util.Timer;

public final class ClientAccSearchDialogFragment extends DialogFragment implements
        AdapterView.OnItemClickListener, ResponseCallback {

    public View rootView;
    /**
     * Raw list of managed_client_acc_enq_response_cacc entries, where null means no results; list
     * rows map to it one to one by index.
     */
    public ArrayList tableData;
    public EditText searchBox;
    /**
     * Read from the arguments in onCreateDialog and set to "" when that key is absent.
     */
    public String selectedClientAcc;

    /**
     * Action bar whose listener receives the account switch; while it is null, a tap only
     * dismisses the dialog.
     */
    public ActionBarFragment callback;

    public ActionBarFragment getCallback() { return callback; }

    public void setCallback(ActionBarFragment callback) {
        this.callback = callback;
    }

    public ArrayList getTableDataResult() {
        return tableData;
    }

    public void setTableDataResult(ArrayList arrlist) {
        this.tableData = arrlist;
    }

    /**
     * onResponse resets this to null once an account enquiry response has been handled.
     */
    public Timer timer = null;

    // status
    public int statusId;

    /**
     * The value reaches the screen only at the next updateStatus call: 1 shows loading, 2 shows
     * results, and any other value shows no result.
     */
    public void setStatusId(int status) { statusId = status; }


    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {
        // The translucent, title-less theme plus match-parent size and top gravity make the dialog
        // cover the screen.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        rootView = inflater.inflate(R.layout.search_dialog_fragment, null);

        Bundle bundle = getArguments();
        // getArguments must not be null here, or this line throws.
        selectedClientAcc = bundle.getString("selectedClientAccString","");

        // General setup
        Drawable d = new ColorDrawable(0x00FFFFFF);
        d.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.getWindow().setContentView(rootView);

        // This flag dims the activity behind the dialog.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        // Touching outside does not close the dialog; only the back button or a row tap do.
        dialog.setCanceledOnTouchOutside(false);


        ((EditText)rootView.findViewById(R.id.serachBox)).addTextChangedListener(new u2_2(this, 7));
        // updateList assigns searchBox, so it must run before searchBox is used a few lines below.
        updateList();

        // Makes this dialog the session's second callback, so account enquiry responses arrive in
        // onResponse.
        AppSession.instance.setSecondCallback(this);
        AppSession.instance.setUIContext((ExtendedActivity) getActivity());

        searchBox.setFocusableInTouchMode(true);
        // Shows the status from any statusId set through setStatusId before the dialog was
        // created.
        updateStatus();

        Button backButton = (Button)rootView.findViewById(R.id.backButton);
        backButton.setOnClickListener(new ActionClickListener(this, 8));
        return dialog;

    }

    /**
     * Resets to the no-result text with the progress bar hidden, then overrides both for status 1
     * (bar visible, loading text) or 2 (has-result text); status 0 keeps the reset state.
     */
    public final void updateStatus() {

        ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.progressSearchBar);
        TextView text = (TextView) rootView.findViewById(R.id.statusTextView);

        text.setText(R.string.searchdialogfragment_no_result);
        progress.setVisibility(View.GONE);
        if (statusId == 1) {
            progress.setVisibility(View.VISIBLE);
            text.setText(R.string.searchdialogfragment_loading);
        } else if (statusId == 2) {
            text.setText(R.string.searchdialogfragment_hv_result);
        }
    }

    /**
     * Builds a new adapter on every call and copies the code and three names of each entry into a
     * ClientAccountItem; null tableData gives an empty list.
     */
    public final void updateList() {
        ArrayList<ClientAccountItem> items = new ArrayList<ClientAccountItem>();

        androidx.appcompat.app.h_2 itemsAdapter
                = new androidx.appcompat.app.h_2(this.getActivity(), 0, items, 4);

        searchBox = (EditText) rootView.findViewById(R.id.serachBox);

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(itemsAdapter);
        listView.setOnItemClickListener(this);

        int i = 0;
        while (tableData != null && i < tableData.size()) {
            managed_client_acc_enq_response_cacc product = (managed_client_acc_enq_response_cacc) tableData.get(i);

            String acc_code = product.client_acc_code;
            String name_eng = product.name_eng;
            String name_big5 = product.name_big5;
            String name_gb = product.name_gb;

            ClientAccountItem item = new ClientAccountItem();
            item.accCode = acc_code;
            item.nameEng = name_eng;
            item.nameBig5 = name_big5;
            item.nameGb = name_gb;
            itemsAdapter.add(item);

            i = i + 1;
        }
        itemsAdapter.notifyDataSetChanged();
    }




    /**
     * Handles only non-null managed_client_acc_enq_response messages. A non-empty client_accs list
     * gives status 2, while null or empty gives null tableData and status 0. Status and list are
     * redrawn in both cases.
     */
    @Override
    public final void onResponse(XmlPacket xmlRequestPacket, XMLApiResponseMessage responseMessage, int responseCode) {
        if(responseMessage != null){

            if(responseMessage instanceof managed_client_acc_enq_response){
                managed_client_acc_enq_response result = (managed_client_acc_enq_response) responseMessage;

                if (result.client_accs != null && result.client_accs.size() > 0) {
                    tableData = result.client_accs;
                    statusId = 2;
                    updateStatus();
                    updateList();

                } else {
                    tableData = null;
                    statusId = 0;
                    updateStatus();
                    updateList();
                }

                timer = null;
            }

        }

    }


    @Override
    public final void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            // The position is used directly as an index into tableData, which holds because
            // updateList adds rows in the same order.
            managed_client_acc_enq_response_cacc productSelected = (managed_client_acc_enq_response_cacc) tableData
                    .get(position);
            String client_acc_code = productSelected.client_acc_code;

            ActionBarFragment actionBar = callback;
            // switch the active account only when another one was picked
            if (!AppSession.instance.getClientAccCode().equals(productSelected.client_acc_code)) {
                // The listener must be an ExtendedActivity, because it is cast to that type before
                // updateClientAccount is called.
                if (actionBar.actionBarListener != null) {
                    ((ExtendedActivity) actionBar.actionBarListener).updateClientAccount(productSelected.client_acc_code);
                }
            }
        }
        // Runs on every tap, including when callback is null or the same account was picked.
        this.dismiss();
    }


    /**
     * Failures are ignored, so the status and list keep their current state.
     */
    @Override
    public final void onRequestFailed() {
    }
}
