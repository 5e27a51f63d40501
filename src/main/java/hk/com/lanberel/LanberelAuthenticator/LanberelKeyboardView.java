/*
 * Provides an on-screen numeric pad that builds a password in passwordField and, on OK, drives a
 * password flow chosen by the shared LanberelSession.codeQ value. Digit keys append their label,
 * and backspace removes the last character. OK validates the input, then either moves from
 * entering a new password to repeating it, or hands the input to a PasswordCheckRunnable after a
 * 200 ms delay. A receiver for the two fingerprint actions is registered in setupViews,
 * unregistered when the view leaves its window and registered again when it returns.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import app.auth.PasswordCheckRunnable;
import app.obvanor.MultiActionReceiver;
import u9.LanberelSession;
import app.util.BroadcastHelper;

public class LanberelKeyboardView extends FrameLayout implements View.OnClickListener {

	/**
	 * Holds the typed password; getInputText reads it, and the OK branch clears it after a new
	 * password is accepted.
	 */
	public EditText passwordField;

    /**
     * Set when a receiver is registered and cleared after it is unregistered, which is how
     * onAttachedToWindow tells whether to register again.
     */
    private BroadcastReceiver intentReceiver;
    /**
     * Kept so that registering again after a detach uses the same two actions as the first
     * registration.
     */
    private IntentFilter receiverFilter;
    
    public LanberelKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public LanberelKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }
    
    /**
     * Runs from both constructors. It inflates the keypad, routes all twelve keys to onClick and
     * registers the fingerprint receiver at once, before the view is attached.
     */
    public final void setupViews() {
    	inflate(getContext(), R.layout.lanberel_keyboard_view, this);
    	
    	passwordField = (EditText) findViewById(R.id.password_field);
    	
    	findViewById(R.id.t9_key_0).setOnClickListener(this);
        findViewById(R.id.t9_key_1).setOnClickListener(this);
        findViewById(R.id.t9_key_2).setOnClickListener(this);
        findViewById(R.id.t9_key_3).setOnClickListener(this);
        findViewById(R.id.t9_key_4).setOnClickListener(this);
        findViewById(R.id.t9_key_5).setOnClickListener(this);
        findViewById(R.id.t9_key_6).setOnClickListener(this);
        findViewById(R.id.t9_key_7).setOnClickListener(this);
        findViewById(R.id.t9_key_8).setOnClickListener(this);
        findViewById(R.id.t9_key_9).setOnClickListener(this);
        findViewById(R.id.t9_key_backspace).setOnClickListener(this);
        findViewById(R.id.t9_key_ok).setOnClickListener(this);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("receive_fingerprint");
        filter.addAction("receive_fingerprint_delete");
        
        receiverFilter = filter;
        intentReceiver = new MultiActionReceiver(this, 6);
        BroadcastHelper.register(getContext(), intentReceiver, filter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver registered in setupViews is still set on the first attach, so registration
        // here happens only after a detach has cleared it.
        if (intentReceiver == null) {
            intentReceiver = new MultiActionReceiver(this, 6);
            BroadcastHelper.register(getContext(), intentReceiver, receiverFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (intentReceiver != null) {
            // Unregistering before the null assignment keeps the field non-null only while a
            // registration is live.
            getContext().unregisterReceiver(intentReceiver);
            intentReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    public String getInputText() {
        return passwordField.getText().toString();
    }
    
    @Override
    public void onClick(View view) {
    	// Keys tagged "number_button" are checked first and append their own label text, so a
    	// digit key's visible text is what gets typed.
    	if(view.getTag() != null && "number_button".equals(view.getTag())) 
        {
            passwordField.append(((TextView) view).getText());
        } 
        else if (view.getId() == R.id.t9_key_backspace) 
        {
            Editable editable = passwordField.getText();
            int charCount = editable.length();
            // Backspace on an empty field does nothing; otherwise it deletes only the final
            // character.
            if (charCount > 0) {
                editable.delete(charCount - 1, charCount);
            }
        }
        else if (view.getId() == R.id.t9_key_ok) 
        {	
        	// The loading indicator is hidden on each validation failure and after a new password
        	// is stored. On the branches that schedule a PasswordCheckRunnable it is left shown
        	// here.
        	LanberelSession.getInstance().showLoading(getContext());
        	
        	// "N": new password, "R": repeat it, "C" and "D": check it
        	if(LanberelSession.codeQ.equals("N"))
    		{
        		// New-password step: empty input and input shorter than six characters are
        		// rejected with alerts, so "12345" gives the too-short message.
        		if(LanberelSession.getInstance().isEmptyString(getInputText()))
                {
                	LanberelSession.getInstance().hideLoading(getContext());
                	LanberelSession.getInstance().showAlert(getContext(), getResources().getString(R.string.error_input_password_empty));
                }
                else
                {
                	if(getInputText().length() < 6)
                	{
                		LanberelSession.getInstance().hideLoading(getContext());
                    	LanberelSession.getInstance().showAlert(getContext(), getResources().getString(R.string.error_input_password_too_short));
                	}
                	else
                	{
                		// The accepted password is kept in the session and the state moves to "R",
                		// so the next OK compares the repeat against it. The field is cleared
                		// before the receive_password broadcast goes out.
                		LanberelSession.pendingText = getInputText();
                		LanberelSession.codeQ = "R";
	                	
	                	Intent myIntent = new Intent();
	                	myIntent.setAction("receive_password");
	                	myIntent.putExtra("receive_password", "receive_password"); 
	                	
	                	passwordField.setText(null);
	                	
	                	getContext().sendBroadcast(myIntent);
	                	LanberelSession.getInstance().hideLoading(getContext());
                	}
                }
    		}
        	else if(LanberelSession.codeQ.equals("R"))
        	{
        		// Repeat step: a mismatch shows an alert and leaves the state at "R" so the user
        		// can retype; a match hands off to PasswordCheckRunnable with mode 0.
        		if(!getInputText().equals(LanberelSession.pendingText))
            	{
            		LanberelSession.getInstance().hideLoading(getContext());
                	LanberelSession.getInstance().showAlert(getContext(), getResources().getString(R.string.error_input_password_not_match));
            	}
            	else
            	{
        			LanberelSession.getInstance().runDelayed(new PasswordCheckRunnable(this, 0), 200);
            	}
        	}
        	else if(LanberelSession.codeQ.equals("C"))
    		{
        		// C and D do no local validation and pass the input on with modes 1 and 2.
        		LanberelSession.getInstance().runDelayed(new PasswordCheckRunnable(this, 1), 200);
    		}
            else if(LanberelSession.codeQ.equals("D"))
    		{
            	LanberelSession.getInstance().runDelayed(new PasswordCheckRunnable(this, 2), 200);
    		}
        }
    }
}
