package hk.com.lanberel.ui.activity.openAccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import kyc.SignPdfClickListener;

import openaccount.CameraLauncher;

import org.json.JSONObject;

/**
 * Signs the account-opening agreement with the applicant's certificate at the KYC portal: the
 * certificate information is fetched and shown, then the PDF is signed and the signed document
 * opens in the portal's web view (SignPdfTask). Both requests post requestBody, with the token in
 * place of [TOKEN] and the action named getCertInfo or signPDF.
 */
public class SignPDFActivity extends Activity {
    /** The portal's signing service, under the portal address (CameraLauncher.PORTAL). */
    public static final String SIGN_PAGE = "gdcaSign.php";

    public final String requestUrl = CameraLauncher.PORTAL + SIGN_PAGE;
    public final String requestBody = "action=getCertInfo&token=[TOKEN]";
    public String responseText = "";
    public JSONObject certInfo;

    public TextView infoText;
    public View errorView;
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_sign_pdf);
        this.infoText = (TextView) findViewById(R.id.kycSignInfoText);
        this.errorView = findViewById(R.id.kycSignErrorText);
        Button certButton = (Button) findViewById(R.id.kycSignCertButton);
        Button signButton = (Button) findViewById(R.id.kycSignPdfButton);
        certButton.setOnClickListener(new SignPdfClickListener(this, 0));
        signButton.setOnClickListener(new SignPdfClickListener(this, 1));
    }

    /** Shows the loading dialog with the message; cancelable lets back close it. */
    public final void showLoading(boolean cancelable, String message) {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setIndeterminate(true);
        }
        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.setMessage(message);
        this.errorView.setVisibility(View.GONE);
        this.loadingDialog.show();
    }

    /**
     * Hides (or shows) the loading dialog. SignPdfTask calls it from its worker thread, so the
     * change is made on the main thread.
     */
    public final void setLoading(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    showLoading(false, "");
                } else if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
