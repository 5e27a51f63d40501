package app.trade;

import api.AppSession;

import hk.com.lanberel.manager.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class WebServiceAuthHelper {
	public static final WebServiceAuthHelper INSTANCE;
	
	/*
	 * Calculate and return the value of Blowfish encryption
	 */
	public static byte[] encryptBlowfish(String keyString, byte[] clearBytes) {
		byte[] cipherBytes = null;
		try {
			SecretKeySpec skeyKey = new SecretKeySpec(keyString.getBytes("UTF-8"), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");

			cipher.getClass().toString();
			cipher.init(Cipher.ENCRYPT_MODE, skeyKey);
			
			cipherBytes = cipher.doFinal(clearBytes);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return cipherBytes;
	}

	/*
	 * Convert byte[] to hex string
	 */
	public static String toHex(byte[] byteData) {
		String hexString = null;
		if (byteData != null) {
			StringBuilder sb = new StringBuilder(byteData.length * 2);
			for (byte b : byteData) {
				sb.append("0123456789abcdef".charAt((b & 0xF0) >> 4));
				sb.append("0123456789abcdef".charAt(b & 0x0F));
			}
			hexString = sb.toString();
		}
		return hexString;
	}

	/**
	 * Joins the values with '|', pads with spaces to a multiple of 8 bytes
	 * and returns the Blowfish-encrypted text as hex.
	 */
	public static String buildAuthCode(String merchCode, String contrCode, String utrDateTime, String secretKey) {
		try {
			String clearText = merchCode + "|" + contrCode + "|" + utrDateTime;
			StringBuilder paddingText = new StringBuilder(clearText);
			int paddingTextLength = 8 - (clearText.length() % 8);
			for (int i = 0; i < paddingTextLength; i++) {
				paddingText.append(" ");
			}
			return toHex(encryptBlowfish(secretKey, paddingText.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Get web service token
	 */
	public String getLanberelWebServiceAuthCode() {
		// default site id if the session setting is unavailable
		String merchCode = "DemoBroker";	
        try {
        	merchCode = AppSession.Settings2.getConnectionSessionSetting().SiteID;
        }
        catch (Throwable t) {}
		
		String contrCode = "*";
		// Format "yyyyMMddHHmmss"
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String utrDateTime = sdf.format(new Date());

		// empty string if the user setting is unavailable
		String secretKey = "";	
        try {
        	secretKey = AppSession.Settings2.getUserSetting().LanberelSHKWSEncryptionKey();
        }
        catch (Throwable t) {}

		String authCode = buildAuthCode(merchCode, contrCode, utrDateTime, secretKey);
		return authCode;
	}

	/**
	 * Get language key for web service messages
	 */
	public String getLanberelWebServiceLanguage() {
		return LanguageManager.INSTANCE.getXMLMessageLanguageKey();
	}

	/**
	 * Get Quote WS token
	 */
	public String getNVQuoteWebServiceAuthCode() {
		String merchCode = AppSession.Settings2.getUserSetting().QuoteMeterSiteCode;

		// empty string if no HKEX setting is available
		String contrCode = "";	
        try { 
        	String[] exchangeSetting = AppSession.Settings2.getExchangeSetting("HKEX");
            if (exchangeSetting != null) {
                contrCode = exchangeSetting[3];
            }
        }
        catch (Throwable t) {}
        
		String utrDateTime = (AppSession.Settings2.getUserSetting()).QuoteMeterDateTime();
		String secretKey = (AppSession.Settings2.getUserSetting()).QuoteMeterSecretKey;

		String authCode = buildAuthCode(merchCode, contrCode, utrDateTime, secretKey);
		return authCode;
	}
	
	static {
		INSTANCE = new WebServiceAuthHelper();
	}
}
