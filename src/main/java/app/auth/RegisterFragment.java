/*
 * Shows the register form. onCreateView inflates the layout, and onActivityCreated looks up its
 * buttons, inputs and containers and wires the buttons to RegisterClickListener, which reads those
 * same public fields.
 */
package app.auth;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.uiview.PressedEffectButton;

public final class RegisterFragment extends Fragment {

    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    public static final RegisterFragment instance = new RegisterFragment();


    public static RegisterFragment getInstance() {
        return instance;
    }


    /**
     * These view fields stay null until onActivityCreated runs; the listeners that read them are
     * attached only there as well.
     */
    public PressedEffectButton clearButton;
    public PressedEffectButton submitButton;
    public EditText firstPageInput1;
    public EditText firstPageInput2;
    public RelativeLayout registerInputView;
    public FrameLayout frameLayout;


    public RegisterFragment() {

    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view inflated in onCreateView, which runs before
        // onActivityCreated.
        this.clearButton = (PressedEffectButton) getView().findViewById(
                R.id.clearButton);
        this.submitButton = (PressedEffectButton) getView().findViewById(
                R.id.submitButton);
        this.firstPageInput1 = (EditText) getView().findViewById(
                R.id.uob_first_page_edittext_1);
        this.firstPageInput2 = (EditText) getView().findViewById(
                R.id.uob_first_page_edittext_2);
        this.registerInputView = (RelativeLayout) getView().findViewById(R.id.registerInputView);
        this.frameLayout = (FrameLayout) getView().findViewById(R.id.uobSgFrameLayout);
        // Clear uses listener action 0 and submit uses action 1.
        this.clearButton.setOnClickListener(new RegisterClickListener(this, 0));
        this.submitButton.setOnClickListener(new RegisterClickListener(this, 1));

    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.uobs_register_view, container,
                false);

        return view;
    }
}
