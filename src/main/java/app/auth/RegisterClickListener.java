/*
 * Handles the two buttons of RegisterFragment. Action 0 empties both text inputs; any other action
 * swaps the input form for a frame holding a new OptionsPanel fragment.
 */
package app.auth;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import hk.com.lanberel.chao.trade.R;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterFragment owner;


    public RegisterClickListener(final RegisterFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }



    @Override
    public void onClick(final View v) {


        switch (this.action) {
            case 0:
                // Clear both inputs
                owner.firstPageInput1.setText("");
                owner.firstPageInput2.setText("");

                break;

            default:
                // Hide the input form and show the token view
                owner.registerInputView.setVisibility(View.GONE);
                owner.frameLayout.setVisibility(View.VISIBLE);
                final Fragment fragment = new OptionsPanel();
                final FragmentManager fragmentManager = owner.getFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace() drops any fragment already in the container before adding the new
                // panel.
                fragmentTransaction.replace(R.id.uobSgTokenView, fragment);
                // Back navigation pops this transaction, but the visibility changes above are made
                // outside it and are not reversed.
                fragmentTransaction.addToBackStack("uobRegister");
                fragmentTransaction.commit();

                break;
        }
    }
}
