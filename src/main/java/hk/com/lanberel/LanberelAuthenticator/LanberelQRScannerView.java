/*
 * Reads software-token registration QR codes. initScanner inflates the scanner layout, stores its
 * ZXingScannerView in the static LanberelSession.scanner and registers a receiver for the two scan
 * actions. handleResult accepts only text containing SoftwareTokenAction and takes the key and
 * isGtsLiteUser query parameters. It Blowfish-decrypts the key into &-separated name=value pairs
 * and copies them into public fields. If the expiry time has passed, a failure dialog appears;
 * otherwise an OtpDialog prompts for the OTP carried in the code.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.zxing.Result;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.SettingDialogClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.obvanor.MultiActionReceiver;
import u9.LanberelSession;
import app.util.BroadcastHelper;

import scanner.TabSelectRunnable;

import dialog.OtpDialog;

public class LanberelQRScannerView extends FrameLayout implements TabSelectRunnable {

	/**
	 * Filled by handleResult from the latest accepted scan; a rejected scan leaves earlier values
	 * in place.
	 */
	public String authority = "";
	public String path = "";
	public String scheme = "";
	public String gtsLiteUser = "";
	
	/**
	 * Values decoded from the key parameter; any name missing from the decrypted text sets its
	 * field to null.
	 */
	public String otp = "";
	public String site = "";
	public String cacc = "";
	public String expiryDate = "";
	public String maskedCacc = "";
	
	public String ownerId = "";
	public String serialNo = "";
	public String tokenType = "";
	public String deviceId = "";
	public String secret = "";
	
    public LanberelQRScannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScanner();
    }

    public LanberelQRScannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScanner();
    }
   
    public final void initScanner()
    {
        inflate(getContext(),R.layout.lanberel_view_qrscanner,this);

        LanberelSession.scanner = (ZXingScannerView)findViewById( R.id.zxingScannerView );
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("scanQRcode");
        filter.addAction("scanQRcode_OTPCorrect");
        
        BroadcastReceiver intentReceiver = new MultiActionReceiver(this, 7);
		BroadcastHelper.register(getContext(), intentReceiver, filter);
    }

	@Override
    public final void handleResult(Result result)
    {
        Log.e("Handler", result.getText());
        Log.e("Handler", result.getBarcodeFormat().toString());

        Uri uri = Uri.parse(result.getText());

        // The marker is matched anywhere in the full text, not only in the scheme or path.
        if(!uri.toString().contains("SoftwareTokenAction"))
        {
        	showResultDialog(1,getResources().getString(R.string.error_qrcode_wrong));
        }
        else
        {
        	authority =  uri.getAuthority();
        	path = uri.getPath();
        	scheme = uri.getScheme();
        	
        	String key = "";
        	// If a parameter repeats, getQueryParameter returns its first value; names other than
        	// key and isGtsLiteUser are ignored.
        	for (String eachParam : uri.getQueryParameterNames())
        	{
        		String paramValue = uri.getQueryParameter(eachParam);

        		if (eachParam.equals("key"))
        		{
        			key = paramValue;
        		}
        		else if (eachParam.equals("isGtsLiteUser"))
        		{
        			gtsLiteUser = paramValue;
        		}
        	}
        	
        	// An empty or absent key ends handling with no dialog at all.
        	if(!LanberelSession.getInstance().isEmptyString(key))
        	{
        		String decryptedKey = LanberelSession.getInstance().decryptBlowfish(key.trim());

                HashMap <String, String> keyValueMap = new HashMap<>();
                
                String [] output = decryptedKey.trim().split("&");
                
                for(int i = 0; i < output.length; i++) 
                {
                    if(output[i] != null)
                    {
                    	// Only the first two pieces are used, so "a=b=c" stores "b", and a pair
                    	// without "=" stores an empty value. A repeated name keeps its last value.
                    	String [] keyValue = output[i].split("=");
                    	keyValueMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                    }
                }
                
                otp = keyValueMap.get("otp");
                site = keyValueMap.get("site");
                cacc = keyValueMap.get("cacc");
                expiryDate = keyValueMap.get("expiry_date");
                maskedCacc = keyValueMap.get("masked_cacc");

                // The expiry must be 17 digits in year, month, day, hour, minute, second and
                // millisecond order, read in the device's default time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                Date readDate;
                
                try 
                {
                	readDate = dateFormat.parse(expiryDate);
                	Date currentDate = new Date();

                	// An expiry equal to the current instant is not "after" it and still counts as
                	// valid.
                	if(currentDate.after(readDate))
                	{
                		showResultDialog(1,getResources().getString(R.string.error_qrcode_expire));
                	}
                	else
                	{
    	        		String promptMessage = getResources().getString(R.string.message_input_otp);
    	        		
    	        		OtpDialog otpDialog = new OtpDialog((Activity) getContext());
    	        		otpDialog.activity = (Activity) getContext();
    	        		otpDialog.message = promptMessage;
    	        		// The OTP from the decrypted key is handed over as expectedOtp, together
    	        		// with mode 1 and the prompt text.
    	        		otpDialog.mode = 1;
    	        		otpDialog.expectedOtp = otp;
    	        		
    	        		otpDialog.show();
                	}
                }
                catch (ParseException e)
                {
                    // A malformed expiry is only logged, so the user sees no dialog.
                    e.printStackTrace();
                }
        	}
        }
    }
	
	/**
	 * Titles the dialog by result: 0 gets the success title, 1 the failure title and any other
	 * value no title. The OK listener receives this view, the result and the code 2.
	 */
	public final void showResultDialog(final int registerResult, String errorMessage)
	{
		AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getContext());
		
		alertDialogBuilder.setMessage(errorMessage);
		
		if(registerResult == 0)
		{
			alertDialogBuilder.setTitle(getResources().getString(R.string.message_register_success));
		}
		else if(registerResult == 1)
		{
			alertDialogBuilder.setTitle(getResources().getString(R.string.message_register_fail));
		}
			
		alertDialogBuilder.setPositiveButton(R.string.alert_ok_title, new SettingDialogClickListener(this, registerResult, 2));
		alertDialogBuilder.show();
	}
}
