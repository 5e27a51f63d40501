package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.messaging.AppController;
import hk.com.lanberel.chao.trade.R;

/**
 * General-purpose loading progress indicator displayed at the centre of the UI screen.
 */
public final class LoadSpinnerDialog extends Dialog {
	public TextView messageView;

	
	public LoadSpinnerDialog(Context context) {
		super(context);
	} // LoadSpinnerDialog()

	
	/** Provides the single lazy-loaded instance. */
	public static synchronized LoadSpinnerDialog getInstance() {
		// Created against the main activity on the first call and reused afterwards.
		return (instance == null) ? (instance = new LoadSpinnerDialog(AppController.getInstance().getMainActivity())) : instance;
	} // getInstance()
	public static LoadSpinnerDialog instance;
	

	/**
	 * Message shown in the spinner; none by default.
	 */
	public String getMessage() {
		// Always null, so show() clears the label text.
		return null;
	} // getMessage()

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Set the view layout
		setContentView(R.layout.dialog_loadspinner);

		// Extract views
		messageView = (TextView) findViewById(R.id.loadspinner_textViewMessage);
		
		// Set to non-cancel by touching outside
		setCanceledOnTouchOutside(false);
	} // onCreate()


	@Override
	public final void show() {
		// Must run first: on the first show, onCreate runs inside super.show(), and messageView is
		// null until then.
		super.show();
		
		// Show the current message in this spinner
		messageView.setText(getMessage());
	} // show()

	
	// Prohibit accidental cancellation via BACK key
	@Override
	public final void onBackPressed() {
	} // onBackPressed()
} // LoadSpinnerDialog
