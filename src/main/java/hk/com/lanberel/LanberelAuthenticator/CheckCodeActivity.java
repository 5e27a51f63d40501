/*
 * Shows a six-digit check code for one stored account. onCreate looks the account up by the "user"
 * extra, shows the HOTP counter row only for counter-based accounts, and passes the stored secret
 * to computeHotp. computeHotp runs HMAC-SHA1 over a zero counter with dynamic truncation, so the
 * code it returns depends only on the secret. A decoding or crypto failure puts an error message
 * in place of the code.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import hk.com.lanberel.chao.trade.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.core.AccountApp;
import app.auth.AccountCodeResolver;
import app.auth.AccountStore;
import app.auth.Base32Decoder;
import app.auth.DecodingException;
import app.auth.OtpType;

public class CheckCodeActivity extends Activity {

  /**
   * Bound once in onCreate; checkCodeText carries either the formatted check-code label or an
   * error message.
   */
  public TextView checkCodeText;
  public TextView codeValueText;
  public TextView counterText;

  /**
   * Derives the code from the secret alone. The Base32-decoded key signs an 8-byte big-endian
   * zero, and the hash is truncated to a positive 31-bit value. That value is reduced by
   * AccountCodeResolver.powersOfTen[6] and left-padded to six characters.
   */
  public static String computeHotp(String secret)
      throws InvalidKeyException, NoSuchAlgorithmException, DecodingException {

    byte[] keyBytes = Base32Decoder.decode(secret);

    Mac mac = Mac.getInstance("HMACSHA1");
    mac.init(new SecretKeySpec(keyBytes, ""));

    // Do the hashing.
    byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(0).array());

    // Take the 4 least significant bits (1 hex char) of the hash as an offset
    int offset = hash[hash.length - 1] & 0xf;

    // We're using a long because Java hasn't got unsigned int.
    long truncatedHash = 0;
    DataInputStream in = new DataInputStream(
        new ByteArrayInputStream(hash, offset, hash.length - offset));
    try {
      truncatedHash = in.readInt();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }

    // Cut off the top bit
    truncatedHash &= 0x7FFFFFFF;

    truncatedHash %= AccountCodeResolver.powersOfTen[6];

    // toString drops leading zeros, and the loop below restores them, so 4521 becomes "004521".
    String result = Long.toString(truncatedHash);

    // Pad with 0 until desired length
    while (result.length() < 6) result = "0" + result;
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.check_code);

    codeValueText = (TextView) findViewById(R.id.code_value);
    checkCodeText = (TextView) findViewById(R.id.check_code);
    counterText = (TextView) findViewById(R.id.counter_value);

    String user = getIntent().getExtras().getString("user");
    AccountStore accountDb = AccountApp.getAccountDb();
    // Only counter-based accounts show the counter row; for any other type it is removed from
    // layout with GONE.
    if(accountDb.getType(user) == OtpType.HOTP) {
    	counterText.setText(accountDb.getCounter(user).toString());
    	findViewById(R.id.counter_area).setVisibility(View.VISIBLE);
    } else {
    	findViewById(R.id.counter_area).setVisibility(View.GONE);
    }
    String secret = accountDb.getSecret(user);
    String codeString;
    String errorMessage = null;
    // Either failure leaves codeString null and sets errorMessage, which the check below uses to
    // stop before the code area is shown.
    try {
      codeString = computeHotp(secret);
    } catch (GeneralSecurityException e) {
      errorMessage = getString(R.string.general_security_exception);
      codeString = null;
    } catch (DecodingException e) {
      errorMessage = getString(R.string.decoding_exception);
      codeString = null;
    }

    // On error only the message text is set; code_area and the visibility of checkCodeText stay as
    // the layout defines them.
    if (errorMessage != null) {
      checkCodeText.setText(errorMessage);
      return;
    }

    // Display the new code.
    codeValueText.setText(codeString);
    // The account name is HTML-escaped before it goes into the check_code format string, so
    // characters such as < or & in it show literally instead of being read as markup by
    // Html.fromHtml.
    Spanned checkCode = Html.fromHtml(
        String.format(
            getString(R.string.check_code),
            TextUtils.htmlEncode(user)));
    checkCodeText.setText(checkCode);

    checkCodeText.setVisibility(View.VISIBLE);
    findViewById(R.id.code_area).setVisibility(View.VISIBLE);
  }
}
