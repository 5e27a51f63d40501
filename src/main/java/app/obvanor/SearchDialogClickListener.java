/*
 * Handles clicks for ProductSearchDialogFragment. Mode 0 clears the search box. Every other mode
 * detaches the dialog from AppSession, broadcasts "reloadFromSearch" on the global context for two
 * host activities, and then dismisses the dialog.
 */
package app.obvanor;

import android.content.Intent;
import android.view.View;

import api.AppSession;

import app.AppContext;

public final class SearchDialogClickListener implements View.OnClickListener {
    public final ProductSearchDialogFragment dialog;
    public final int mode;

    public SearchDialogClickListener(final ProductSearchDialogFragment dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0: {
                if (dialog.searchBox != null) {
                    dialog.searchBox.setText("");
                }
            }
            break;

            default: {
                final AppSession session = AppSession.instance;
                // Clears the AppSession references to the dialog and its activity before the
                // dialog is dismissed.
                session.setSecondCallback(null);
                session.setUIContext(null);
                final ProductSearchDialogFragment searchDialog = dialog;
                // Class.toString returns "class " followed by the full name, so these checks match
                // any activity whose name contains either string.
                if(searchDialog.getActivity().getClass().toString().contains("CNeditWatchlistActivity") || searchDialog.getActivity().getClass().toString().contains("AfterLoginMainTabbarActivity")){
                    final Intent intent = new Intent("reloadFromSearch");

                    AppContext.getGlobalContext().sendBroadcast(intent);
                }
                searchDialog.dismiss();
            }
            break;
        }
    }//onClick
}
