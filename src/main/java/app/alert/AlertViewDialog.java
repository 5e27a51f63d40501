package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.dispatch.TaskRunnable;
import app.messaging.AppController;
import hk.com.lanberel.chao.trade.R;

/**
 * One dialog shared app-wide through getInstance. The button and message fields stay null until
 * onCreate has run, which happens on the first show() or create().
 */
public final class AlertViewDialog extends Dialog {
	public Button centerButton, leftButton, rightButton;
	public TextView messageView;

	public AlertViewDialog(Context context) {
		super(context);
	} // AlertViewDialog()

	/** Lazy-loaded instance. */
	public static AlertViewDialog instance;

	/**
	 * Provides the single lazy-loaded instance.
	 */
	public static synchronized AlertViewDialog getInstance() {
		// Bound to whichever main activity is current at the first call; every later call returns
		// that same dialog.
		if (instance == null) {
			AlertViewDialog dialog = new AlertViewDialog(AppController.getInstance().getMainActivity());
			// Constructed only for its effect on the dialog
			new TaskRunnable(dialog, 3);
			instance = dialog;
		}
		return instance;
	} // getInstance()

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView. Requesting a window feature after content has been set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Set the content view
		setContentView(R.layout.dialog_alertview);

		// Extract components
		centerButton = (Button) findViewById(R.id.alertview_buttonAlertCenter);
		leftButton = (Button) findViewById(R.id.alertview_buttonAlertLeft);
		rightButton = (Button) findViewById(R.id.alertview_buttonAlertRight);
		messageView = (TextView) findViewById(R.id.alertview_textFieldAlertMessage);

		// Register event listeners
		centerButton.setOnClickListener(new TabSelectRunnable(this, 0));
		// Each button gets its own code so the shared listener type can tell which button was
		// pressed.
		rightButton.setOnClickListener(new TabSelectRunnable(this, 1));
		leftButton.setOnClickListener(new TabSelectRunnable(this, 2));

		// Set to non-cancel by touching outside
		setCanceledOnTouchOutside(false);

	} // onCreate()

	// Prohibit accidental cancellation via BACK key
	@Override
	public final void onBackPressed() {
	} // onBackPressed()
} // AlertViewDialog
