/*
 * Builds and sends the client's XML trading requests (authentication, second-factor, order, trade,
 * portfolio, IPO and CME enquiries) and routes price-feed subscriptions to the primary or
 * alternate price client. Each trading request follows the same path: create an XmlPacket, fill
 * its XMLRequestMessage, and send it through AppSession.Settings2 only when serialize() returns
 * true. Quote subscriptions pass filters based on the user's settings, exchange visibility and A/H
 * mappings, then reach dispatchPriceRequest. HKEX products that are hidden while no DZHI token
 * exists go through UsageQuotaManager instead, which calls back into onUsageReceived on this
 * object.
 */
package api;

import android.util.Base64;

import util.IntentFilterFactory;
import app.CertificateParser;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.manager.QuotaCallback;
import hk.com.lanberel.manager.SystemInfo;
import hk.com.lanberel.manager.UsageQuotaManager;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.AHMapping;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Mostly static helpers, plus instance methods that need this object as the UsageQuotaManager
 * callback or that use the stored request packet.
 */
public final class RequestSender implements QuotaCallback {

	/**
	 * Single shared instance; INSTANCE below points to the same object, so either name may be
	 * used.
	 */
	public static final RequestSender instance = new RequestSender();
	public static final RequestSender INSTANCE = instance;

	/**
	 * Packet that disableWarnings resends; no method in this class assigns it, so it stays null
	 * unless outside code sets it.
	 */
	public XmlPacket request;

	/**
	 * Uses the master user from the client auth response as the user code, so a client auth
	 * response must already exist.
	 */
	public static void sendUserCmeInfoEnquiry() {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "user_cme_info_enq";
		requestMessage.user_code = AppSession.Settings2.getClientAuthResponse().master_user;
		if (req.serialize()) {
			// Raised only after serialization succeeds and before the send, so the flag is already
			// set when the request leaves.
			AppSession.Settings2.setShouldWaitForCMEInfo(true);
			AppSession.Settings2.sendRequest(req);
		}
	}

	/**
	 * When from_trade_date is null, the start date is computed from the user's journal offset,
	 * e.g. an offset of -604800 seconds gives the date seven days before now.
	 */
	public static void sendClientTradesEnquiry(String from_trade_date) {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "client_trades_enq";		
		requestMessage.client_acc_code = AppSession.Settings2.getClientAccCode();
		Date date = new Date();
		long t = date.getTime();

		// parameters: client_acc_code, from_trade_date, to_trade_date
		if(from_trade_date!=null)
			requestMessage.from_trade_date = from_trade_date;
		else
			requestMessage.from_trade_date = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH).format(AppSession.Settings2.getUserSetting().OrderJournalFromDay() * 1000L + t);
		// The end date is one day after now (seconds times 1000 added to the millisecond clock),
		// so trades stamped later today still fall inside the range.
		requestMessage.to_trade_date = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH).format(ExtendedApplication.oneDaySeconds * 1000L + t);

		// Runs before serialize() so anything it adds to the message ends up in the serialized
		// packet.
		CertificateParser.addCertificate(requestMessage);

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}
	}
	
	/**
	 * Same query as sendOrderJournal: outstanding orders are included and the range runs from the
	 * user's journal offset to tomorrow.
	 */
	public static void sendClientOrderEnquiry() {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "client_order";
		requestMessage.show_os_order = "Y";
		requestMessage.client_acc_code = AppSession.Settings2.getClientAccCode();
		// parameters: client_acc_code, from_trade_date, to_trade_date,
		// last_time_stamp
		
		Date date = new Date();
		long t = date.getTime();

		requestMessage.from_trade_date = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH).format(AppSession.Settings2.getUserSetting().OrderJournalFromDay() * 1000L + t);
		requestMessage.to_trade_date = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH).format(ExtendedApplication.oneDaySeconds * 1000L + t);
		// Digits in the pattern are copied literally, so this yields the start date as yyyyMMdd
		// followed by nine zeros, i.e. midnight of that day.
		requestMessage.last_timestamp = new SimpleDateFormat(
				"yyyyMMdd000000000", Locale.ENGLISH).format(AppSession.Settings2.getUserSetting().OrderJournalFromDay() * 1000L + t);

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		} else {
			// When the packet cannot be serialized, falls back to registering the account for
			// order and trade updates, which happens only for user-authenticated sessions.
			registerOrderTrade(AppSession.Settings2.getClientAccCode());
		}
	}

	/**
	 * <client_2nd_auth> <client_acc_code>CONCAT</client_acc_code> <type>INTERNET</type>
	 * <token>1234<token> </client_2nd_auth>
	 *
	 * @param code - TWO FACTOR AUTHENTICATION CODE
	 */
	public static void sendSecondAuth(String code) {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "client_2nd_auth";
		
		// Account code priority: a non-blank login ID, otherwise the user code for
		// user-authenticated sessions, otherwise the client account code from the auth response.
		String loginID = AppSession.Settings2.getLoginID();
		if(loginID!=null && loginID.trim().length()>0) {
			requestMessage.client_acc_code = AppSession.Settings2.getLoginID();
		} else {		
			if(AppSession.Settings2.getClientAuthResponse()!=null && AppSession.Settings2.getClientAuthResponse().isUserAuth()) {
				requestMessage.client_acc_code = AppSession.Settings2.getUserCode();
			} else {
				requestMessage.client_acc_code = AppSession.Settings2.getClientAuthResponse().client_acc_code;
			}
		}

		requestMessage.type = "INTERNET";

		// The token is derived from the typed code by the auth response object, so the
		// first-factor response must already be stored.
		requestMessage.token = AppSession.Settings2.getClientAuthResponse().getAuthTokenWithCode(code);
		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}
	}

	/**
	 * <client_2nd_auth> <client_acc_code>CONCAT</client_acc_code> <type>INTERNET</type>
	 * <token>1234<token> </client_2nd_auth>
	 *
	 * @param accountCode
	 * @param code        - TWO FACTOR AUTHENTICATION CODE
	 */
	public static void sendSecondAuthWithCode(String accountCode, String code) {
		// Same as sendSecondAuth except the token is derived from both the given account code and
		// the typed code.
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "client_2nd_auth";
		
		String loginID = AppSession.Settings2.getLoginID();
		if(loginID!=null && loginID.trim().length()>0) {
			requestMessage.client_acc_code = AppSession.Settings2.getLoginID();
		} else {
			if(AppSession.Settings2.getClientAuthResponse()!=null && AppSession.Settings2.getClientAuthResponse().isUserAuth()) {
				requestMessage.client_acc_code = AppSession.Settings2.getUserCode();
			} else {
				requestMessage.client_acc_code = AppSession.Settings2.getClientAuthResponse().client_acc_code;
			}
		}		

		requestMessage.type = "INTERNET";
		requestMessage.token = AppSession.Settings2.getClientAuthResponse().getAuthTokenWithCode(accountCode, code);
		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}
	}
	

	/**
	 * suppress_error is Y here but not in sendIpoMaster.
	 */
	public static void sendIpoEnquiry() {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "ipo_enq";
		requestMessage.suppress_error = "Y";
		requestMessage.client_acc_code = AppSession.Settings2.getClientAccCode();
		
		Date date = new Date();
		long t = date.getTime();

		// Only the year, month and day come from the clock; the time part is the fixed literal
		// 00:00:01, giving one second past midnight today.
		requestMessage.close_time = new SimpleDateFormat("yyyy-MM-dd 00:00:01",
				Locale.ENGLISH).format(t);

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}
	}

	public static void sendPortfolioEnquiry() {
		// With no account code there is nothing to query, so no packet is built.
		if(AppSession.Settings2.getClientAccCode()==null)
			return;

		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "portfolio";
		requestMessage.show_zero_qty = "Y";
		requestMessage.localized_name = "Y";
		requestMessage.show_avail_limit_e = "Y";
		requestMessage.show_details = "Y";
		requestMessage.client_acc_code = AppSession.Settings2
				.getClientAccCode();

		// hkex_nominal is set only in securities mode: the stored setting wins when non-empty,
		// else Y or N follows whether HKEX is enabled; any exception leaves the field unset but
		// the request is still sent.
		try{
			if(AppSession.Settings2.getUserSetting().isSecuritiesMode()) {
				String s = AppSession.Settings2.getUserSetting().hkex_nominal();
				if(s!=null && !s.isEmpty())
					requestMessage.hkex_nominal = s;
				else if(AppSession.Settings2.isExchangeEnabled("HKEX"))
					requestMessage.hkex_nominal = "Y";
				else
					requestMessage.hkex_nominal = "N";
			}
		} catch (Throwable ex) {

		}

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}
	}

	/**
	 * <b>Client Auth Request</b>
	 * <p>
	 *
	 * @param username          client_acc_code
	 * @param encodedPublicKey  public key used to encrypt the account_key
	 * @param ay_e2e_session_id ay_e2e_session_id
	 */
	public static void sendClientAuth(String username, String encodedPublicKey,
									  String ay_e2e_session_id) {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		// Decoded before the try block, so the catch clauses below do not cover a malformed key
		// string.
		byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
		try {
			requestMessage.a_type = "client_auth";
			requestMessage.type = "INTERNET";
			// Upper-casing with the English locale keeps the result independent of the device
			// language, e.g. "abc1" always becomes "ABC1"; the settingsMap lookup below uses this
			// upper-cased form.
			username = username.toUpperCase(Locale.ENGLISH);
			requestMessage.client_acc_code = username;
			
			requestMessage.pwd = "";
			
			// The username and password sent are recorded in the session before the request is
			// serialized.
			AppSession.Settings2.setLastClientAuthUsername(requestMessage.client_acc_code);
			AppSession.Settings2.setLastClientAuthPassword(requestMessage.pwd);
			
			requestMessage.log_login = "N";
			requestMessage.master_user = "Y";
			requestMessage.require_price_entitlement = "Y";
			requestMessage.site_device_id = SystemInfo.getSiteDeviceId();

			requestMessage.msg_tag = Integer.toString(9527);

			requestMessage.ip_address = SystemInfo.getIpAddress();

			// account_key is added only when settingsMap holds a value for this account; that
			// value is encrypted as UTF-8 bytes with RSA PKCS#1 padding under the supplied public
			// key and sent as unwrapped Base64.
			if (ExtendedApplication.settingsMap
					.get(requestMessage.client_acc_code) != null) {
				X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(decodedKey);
				KeyFactory keyFact = KeyFactory.getInstance("RSA");
				PublicKey bobPubKey = keyFact.generatePublic(bobPubKeySpec);

				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, bobPubKey);

				byte[] cipherText = cipher
						.doFinal(ExtendedApplication.settingsMap.get(
								requestMessage.client_acc_code).getBytes(StandardCharsets.UTF_8));

				requestMessage.account_key = ""
						+ Base64.encodeToString(cipherText, Base64.NO_WRAP);
			}
			// Set even when no account key was added.
			requestMessage.ay_e2e_session_id = ay_e2e_session_id;

			// The auth state changes to 1 only for a packet that serialized, and the packet goes
			// through sendAuthRequest rather than sendRequest.
			if (req.serialize()) {
				AppSession.Settings2.setClientAuthState(1);
				AppSession.Settings2.sendAuthRequest(req);
			}
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same date handling as sendIpoEnquiry, but without suppress_error.
	 */
	public static void sendIpoMaster() {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "ipo_master";
		requestMessage.client_acc_code = AppSession.Settings2.getClientAccCode();
		
		Date date = new Date();
		long t = date.getTime();

		requestMessage.close_time = new SimpleDateFormat("yyyy-MM-dd 00:00:01",
				Locale.ENGLISH).format(t);

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}

	}

	/**
	 * Builds the same client_order query as sendClientOrderEnquiry, including the
	 * registerOrderTrade fallback when serialization fails.
	 */
	public static void sendOrderJournal() {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "client_order";
		requestMessage.show_os_order = "Y";
		requestMessage.client_acc_code = AppSession.Settings2.getClientAccCode();
		// parameters: client_acc_code, from_trade_date, to_trade_date,
		// last_time_stamp
		
		Date date = new Date();
		long t = date.getTime();

		requestMessage.from_trade_date = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH).format(AppSession.Settings2.getUserSetting().OrderJournalFromDay() * 1000L + t);
		requestMessage.to_trade_date = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH).format(ExtendedApplication.oneDaySeconds * 1000L + t);
		requestMessage.last_timestamp = new SimpleDateFormat(
				"yyyyMMdd000000000", Locale.ENGLISH).format(AppSession.Settings2.getUserSetting().OrderJournalFromDay() * 1000L + t);

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		} else {
			registerOrderTrade(AppSession.Settings2.getClientAccCode());
		}
	}

	/**
	 * For the four CME group exchanges, access depends on the user's CME info; an exception while
	 * checking (e.g. no CME info loaded) denies access.
	 */
	public static void subscribeQuote(String exchange, String productCode,
									  boolean useLE) {
		boolean hasAccess = true;
		// check CME access according to user profile
		try {
			if (exchange.equals("CME") || exchange.equals("CBOT") || exchange.equals("NYMEX") || exchange.equals("COMEX")) {
				try {
					hasAccess = AppSession.Settings2.getUserCMEInfo().isProductCodeQuoteAccessEnabled(exchange, productCode);
				} catch (Throwable ex) {
					hasAccess = false;
				}
			}
		} catch (Throwable ex) {

		}
		if (!hasAccess)
			return;

		boolean delayed = false;

		// HKEX with DZHI logged in skips every filter and subscribes live, non-delayed.
		if (DzhiPriceManager.INSTANCE.isLoggedIn() && exchange.equals("HKEX")==true) {
			// OK
		} else { // set DELAY flag for exchanges that are not enabled
			// Exchanges whose price filter applies after search are not subscribed here at all.
			if(AppSession.Settings2.getUserSetting().shouldApplyPriceFilterAfterSearch(exchange))
				return;

			// With CCOG prices disabled, an SHA or SZA product is kept only if AHMapping finds an
			// HKEX or SHA counterpart; the flag is inverted so true means "no mapping, skip", and
			// an exception lets the product through.
			if(!AppSession.Settings2.getUserSetting().CCOGPriceEnabled()) {
				boolean hasMapping = false;
				try {
					if (exchange.equals("SHA") || exchange.equals("SZA")) {
						String hkexProductCode = AHMapping.getInstance().hkexProductCode(productCode, exchange);
						String shaProductCode = AHMapping.getInstance().shaProductCode(productCode, exchange);
						if (hkexProductCode == null && shaProductCode == null)
							hasMapping = false;
						else
							hasMapping = true;

						hasMapping = !hasMapping;
					}
				} catch(Throwable ex) {
					hasMapping = false;
				}
				if (hasMapping)
					return;
			}

			// Enabled exchanges subscribe live, hidden ones are dropped, and any other exchange is
			// delayed when isDelayedExchange says so; a delayed subscription always has LE turned
			// off.
			if (AppSession.Settings2.isExchangeEnabled(exchange)) {
				// OK
			} else if (AppSession.Settings2.isExchangeHidden(exchange)) {
				return;
			} else {
				delayed = AppSession.Settings2.isDelayedExchange(exchange);
				if (delayed)
					useLE = false;
			}
		}

		// Code strings have the form EXCHANGE:PRODUCT, which dispatchPriceRequest later splits on
		// the colon to route by exchange.
		String code = exchange + ":" + productCode;
		subscribeCodeString(code, useLE, delayed);
	}

	public static void subscribeCodeString(String code, boolean forLE,
			boolean delayed) {
		QuoteRequestMessage requestMessage = new QuoteRequestMessage();
		requestMessage.setUseLE(forLE);
		requestMessage.setDelayed(delayed);
		requestMessage.setCodeString(code);
		requestMessage.buildMessage();
		dispatchPriceRequest(requestMessage);
	}

	/**
	 * Usage subscriptions are always for HKEX; the user code is entry 3 of the HKEX exchange info,
	 * or empty when that info is null or cannot be read.
	 */
	public static void subscribeHkexUsage(int usageType, String productCode) {
		UsageSubscription usageSubscription = new UsageSubscription();
		String code = "HKEX:" + productCode;
		usageSubscription.setUsageType(usageType);
		usageSubscription.setCodeString(code);
		String userCode;
		try{
			String[] exchange_info = AppSession.Settings2.getExchangeInfo("HKEX");
			if(exchange_info!=null)
				userCode = exchange_info[3];
			else
				userCode = "";
		}catch (Throwable ex) {
			userCode = "";
		}		
		usageSubscription.setUserCode(userCode);
		usageSubscription.buildMessage();
		dispatchPriceRequest(usageSubscription);
	}

	/**
	 * Quote subscriptions go to the primary client and also to the alternate client when it is
	 * supported at all. Usage, quote-request and all-codes messages are routed by the exchange
	 * before the colon: e.g. "SHA:600000" goes only to the alternate client if it supports SHA,
	 * else only to the primary one. A string with no colon, such as "***ALL***", goes to the
	 * primary client and also to the alternate one when supported. Any exception stops dispatch
	 * silently.
	 */
	public static void dispatchPriceRequest(PriceSubscription priceSubscription) {
		
		try{
			if(priceSubscription instanceof QuoteSubscription) {
				AppConstants.getInstance().send(priceSubscription);
				if(AppSession.Settings2.getUserSetting().AlternatePriceAPIInfoSupported())
					AlternatePriceClient.instance.send(priceSubscription);
			} else if(priceSubscription instanceof UsageSubscription ||
					priceSubscription instanceof QuoteRequestMessage || priceSubscription instanceof AllCodesSubscription) {
				String exchangeCode = null;
				
				if(priceSubscription instanceof UsageSubscription) {
					UsageSubscription message = (UsageSubscription) priceSubscription;
					try{
						String[] r = message.codeString.split("\\:");
						if(r.length>1)
							exchangeCode = r[0];
					}catch (Throwable ex) {
						ex.printStackTrace();
					}
				} else if(priceSubscription instanceof QuoteRequestMessage) {
					QuoteRequestMessage message = (QuoteRequestMessage) priceSubscription;
					try{
						String[] r = message.codeString.split("\\:");
						if(r.length>1)
							exchangeCode = r[0];
					}catch (Throwable ex) {
						ex.printStackTrace();
					}
				} else if(priceSubscription instanceof AllCodesSubscription) {
					AllCodesSubscription message = (AllCodesSubscription) priceSubscription;
					try{
						String[] r = message.codeString.split("\\:");
						if(r.length>1)
							exchangeCode = r[0];
					}catch (Throwable ex) {
						ex.printStackTrace();
					}
				}
						
				if(exchangeCode!=null) {
					if(AppSession.Settings2.getUserSetting().AlternatePriceAPIInfoSupportedForExchange(exchangeCode)) {
						AlternatePriceClient.instance.send(priceSubscription);
					} else {
						AppConstants.getInstance().send(priceSubscription);
					}			
				} else {
					AppConstants.getInstance().send(priceSubscription);
					if(AppSession.Settings2.getUserSetting().AlternatePriceAPIInfoSupported())
						AlternatePriceClient.instance.send(priceSubscription);
				}
			}
		}catch (Throwable ex) {

		}
		
		
	}

	/**
	 * Subscribes all codes three times: live without LE, live with LE, and delayed without LE.
	 */
	public static void subscribeAll() {
		subscribeAllCodes(false, false);
		subscribeAllCodes(true, false);
		subscribeAllCodes(false, true);
	}

	public static void subscribeAllCodes(boolean forLE, boolean delayed) {
		AllCodesSubscription allCodesSubscription = new AllCodesSubscription();
		allCodesSubscription.setUseLE(forLE);
		allCodesSubscription.setDelayed(delayed);
		allCodesSubscription.setCodeString("***ALL***");
		allCodesSubscription.buildMessage();
		dispatchPriceRequest(allCodesSubscription);
	}

	/**
	 * Resends the stored request with price warnings off, and approval warnings off too when
	 * enableApproval is true; does nothing if no request is stored.
	 */
	public void disableWarnings(boolean enableApproval) {
		if (this.request != null) {
			this.request.getRequestMessage().enable_price_warning = "N";
			if (enableApproval)
				this.request.getRequestMessage().enable_approval_warning = "N";
			if (this.request.serialize()) {
				AppSession.Settings2.sendRequest(this.request);
			}
		}
	}

	/**
	 * Returns the serialized login packet, or null when serialization fails, so callers must check
	 * for null.
	 */
	public XmlPacket getConnectionLoginRequestMessage() {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "login";
		requestMessage.site = "TESTF";
		requestMessage.station = "TESTF";
		requestMessage.user = "ADMIN";
		requestMessage.password = "";
		requestMessage.order_recovery = "N";
		requestMessage.disable_notification = "N";
		if (req.serialize())
			return req;
		return null;
	}

	
	public LoginRequestMessage getPriceLoginRequestMessage() {
		LoginRequestMessage message = new LoginRequestMessage();		
		message.buildMessage();
		return message;
	}
	

	@Override
	public final void onQuotaReceived(int allowed, int requested, int remained) {
	}

	@Override
	public final void onUsageReceived(String side, int usage, ArrayList allowedProductCodes, ArrayList deniedProductCodes) {
		UsageQuotaManager.joinWithComma(allowedProductCodes);

		boolean isAsk = side.equals("S");

		try {
			// Denied codes are subscribed as delayed HKEX quotes after cutting the suffix from the
			// last dot, e.g. "X.Y" becomes "X".
			for (int i = 0; i < deniedProductCodes.size(); i++) {
				String s = (String) deniedProductCodes.get(i);

				String productCode = null;
				try {
					int lastIndexOf = s.lastIndexOf(".");
					if(lastIndexOf!=-1)
						productCode = s.substring(0, lastIndexOf);
				} catch (Throwable ex){
					ex.printStackTrace();
				}
				subscribeCodeString("HKEX:" + productCode, false, true);
			}

		} catch (Throwable ex) {

		}

		try {

			// Allowed codes use the same suffix cut; on the ask side each becomes a usage
			// subscription, on the other side a delayed quote.
			for (int i = 0; i < allowedProductCodes.size(); i++) {
				String s = (String) allowedProductCodes.get(i);
				String productCode = null;
				try {
					int lastIndexOf = s.lastIndexOf(".");
					if(lastIndexOf!=-1)
						productCode = s.substring(0, lastIndexOf);
				} catch (Throwable ex){
					ex.printStackTrace();
				}
				String code = "HKEX:" + productCode;
				if (isAsk)
					subscribeHkexUsage(usage, productCode);
				else
					subscribeCodeString(code, false, true);
			}

			UsageQuotaManager.joinWithComma(allowedProductCodes);

		} catch (Throwable ex) {

		}

	}

	/**
	 * Only user-authenticated sessions register; failures while building or sending are swallowed.
	 */
	public static void registerOrderTrade(String client_acc_code) {
		if (AppSession.Settings2.getClientAuthResponse() != null && AppSession.Settings2.getClientAuthResponse().isUserAuth()) {
			try {
				XmlPacket req = new XmlPacket();
				XMLRequestMessage requestMessage = req.getRequestMessage();
				requestMessage.a_type = "register_order_trade";
				requestMessage.client_acc_code = client_acc_code;
				requestMessage.user_code = AppSession.Settings2.getUserCode();

				if (req.serialize()) {
					AppSession.Settings2.sendRequest(req);
				}
			} catch (Throwable ex) {

			}
		}
	}

	/**
	 * Like sendUserCmeInfoEnquiry, this needs an existing client auth response for the master user
	 * code.
	 */
	public static void updateCmeAgreement(String agreement_code) {
		XmlPacket req = new XmlPacket();
		XMLRequestMessage requestMessage = req.getRequestMessage();
		requestMessage.a_type = "user_cme_agreement_update";
		requestMessage.user_code = AppSession.Settings2.getClientAuthResponse().master_user;
		requestMessage.agreement_code = agreement_code;

		if (req.serialize()) {
			AppSession.Settings2.sendRequest(req);
		}
	}

	/**
	 * Filters each product as subscribeQuote does, but products of a hidden HKEX are collected
	 * into hkexList instead of being subscribed.
	 */
	public final void subscribeQuoteList(List<ProductKey> list,
			boolean forLE) {
		ArrayList<String> hkexList = new ArrayList<String>();
		// whether HKEX price is hidden or not
		boolean hkexDisabled = AppSession.Settings2.isExchangeHidden("HKEX");

		String exchangeCode = "";

		for (int i = 0; i < list.size(); i++) {
			ProductKey productKey = list.get(i);

			// Holds the exchange of the last product the loop reached, including skipped ones, and
			// the else branch below uses it; for an empty list it stays "".
			exchangeCode = productKey.exchangeCode;

			// skip HKEX products while DZHI is logged in
			if (DzhiPriceManager.INSTANCE.isLoggedIn()
					&& exchangeCode.equals("HKEX")) {
				continue;
			}
			
			if(AppSession.Settings2.getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode)) {
				continue;				
			}

			if(!AppSession.Settings2.getUserSetting().CCOGPriceEnabled()) {
				boolean hasMapping = false;
				try {
					if (exchangeCode.equals("SHA") || exchangeCode.equals("SZA")) {
						String hkexProductCode = AHMapping.getInstance().hkexProductCode(productKey.productCode, exchangeCode);
						String shaProductCode = AHMapping.getInstance().shaProductCode(productKey.productCode, exchangeCode);
						if (hkexProductCode == null && shaProductCode == null)
							hasMapping = false;
						else
							hasMapping = true;
						hasMapping = !hasMapping;
					}
					if (hasMapping)
						continue;
				} catch(Throwable ex) {

				}
			}			

			if (hkexDisabled && exchangeCode.equals("HKEX")) {
				hkexList.add(productKey.productCode);
			} else {
				subscribeQuote(exchangeCode, productKey.productCode, forLE);
			}
		}

		// Usage mode 1 is used for LE and 2 otherwise.
		int mode = 2;
		if (forLE) {
			mode = 1;
		}

		// With no DZHI token, the collected HKEX codes are sent for a usage quota check, and the
		// reply reaches onUsageReceived because this object is set as the callback first.
		if (DzhiPriceManager.INSTANCE.token == null) {
			// not logged in

			// request usage
			UsageQuotaManager usageQuotaManager = UsageQuotaManager.INSTANCE;
			usageQuotaManager.setUsageCallback(this);
			if (hkexList.size() > 0) {
				try {
					usageQuotaManager.requestUsage(hkexList, mode);
				} catch (Throwable ex) {

				}
			}
		} else {

			// push products to price
			if (!exchangeCode.equals("")) {
				// The whole list is pushed to the primary client only when the last reached
				// exchange is hidden.
				if (AppSession.Settings2.isExchangeHidden(exchangeCode)) {
					AppConstants.getInstance().subscribeList(list);
				}
			}
		}
	}

	/**
	 * Same per-product filtering and usage-quota path as subscribeQuoteList; the flags choose how
	 * products are pushed once a DZHI token exists.
	 */
	public final void subscribeQuoteListWithMode(List<ProductKey> list,
			boolean forLE, boolean quoteChecksum, boolean dzhiAPI) {
		ArrayList<String> hkexList = new ArrayList<String>();
		// whether HKEX price is hidden or not
		boolean hkexDisabled = AppSession.Settings2.isExchangeHidden("HKEX");

		for (int i = 0; i < list.size(); i++) {
			ProductKey productKey = list.get(i);

			String exchangeCode = productKey.exchangeCode;

			// skip HKEX products while DZHI is logged in
			if (DzhiPriceManager.INSTANCE.isLoggedIn()
					&& exchangeCode.equals("HKEX")) {
				continue;
			}
			
			if(AppSession.Settings2.getUserSetting().shouldApplyPriceFilterAfterSearch(exchangeCode)) {
				continue;				
			}
			
			if(!AppSession.Settings2.getUserSetting().CCOGPriceEnabled()) {
				boolean hasMapping = false;
				try {
					if (exchangeCode.equals("SHA") || exchangeCode.equals("SZA")) {
						String hkexProductCode = AHMapping.getInstance().hkexProductCode(productKey.productCode, exchangeCode);
						String shaProductCode = AHMapping.getInstance().shaProductCode(productKey.productCode, exchangeCode);
						if (hkexProductCode == null && shaProductCode == null)
							hasMapping = false;
						else
							hasMapping = true;
						hasMapping = !hasMapping;
					}
					if (hasMapping)
						continue;
				} catch(Throwable ex) {

				}
			}			

			if (hkexDisabled && exchangeCode.equals("HKEX")) {
				hkexList.add(productKey.productCode);
			} else {
				subscribeQuote(exchangeCode, productKey.productCode, forLE);
			}
		}

		int mode = forLE ? 1 : 2;

		if (DzhiPriceManager.INSTANCE.token == null) {
			// not logged in

			// request usage
			UsageQuotaManager usageQuotaManager = UsageQuotaManager.INSTANCE;
			usageQuotaManager.setUsageCallback(this);
			if (hkexList.size() > 0) {
				try {
					usageQuotaManager.requestUsage(hkexList, mode);
				} catch (Throwable ex) {

				}
			}
		} else {
			// With quoteChecksum, all products, unfiltered, are joined into one string such as
			// "HKEX:A1,SHA:B2" and requested over HTTP, and the reply goes to a
			// QuoteResponseHandler.
			if (quoteChecksum == true) {

				// push products to price with the quote checksum parameter
				AppConstants ac = AppConstants.getInstance();
				try {
					ac.subscribeCodes = "";
					for (int i = 0; i < list.size(); i++) {
						ProductKey productKey = list.get(i);
						if (i == 0)
							ac.subscribeCodes = productKey.getExchangeCode() + ":" + productKey.getProductCode();
						else
							ac.subscribeCodes = ac.subscribeCodes + "," + productKey.getExchangeCode() + ":" + productKey.getProductCode();
					}
					String request = ac.buildQuoteRequest();
					HttpManager.getInstance().get(request, new QuoteResponseHandler(ac, 1));
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
			} else {
				// using original price api
				if(dzhiAPI == false) {
					// push products to price
					AppConstants.getInstance().subscribeList(list);
				} else {
					// push each code to price separately
					for (int i = 0; i < hkexList.size(); i++) {
						String productCode = hkexList.get(i);

						String code = IntentFilterFactory.concat("HKEX", ":").append(productCode).toString();

						subscribeCodeString(code, false, true);
					}

				}

			}

		}
	}


}
