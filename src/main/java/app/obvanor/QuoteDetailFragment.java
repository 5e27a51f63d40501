package app.obvanor;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;
import androidx.appcompat.widget.f2_2;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.DeferredTask;
import hk.com.lanberel.ui.fragment.OrderInputFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.AHMapping;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.mg_quote_enq_response;
import hk.com.lanberel.xml.model.product_info_enq_response;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.quote_enq_response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import api.AlternatePriceClient;
import api.AppConstants;
import api.AppSession;
import api.ProductKey;
import api.QuoteListener;
import api.RequestSender;
import api.ResponseCallback;
import api.XmlPacket;
import app.AppContext;
import state.CashState;
import config.AppConfig;
import app.dispatch.TaskRunnable2;
import app.market.list.TabNavigateTask;
import app.trade.MarketInfoBridge;
import app.trade.WebServiceAuthHelper;
import app.ui.listeners.DispatchRunnable;
import app.util.BroadcastHelper;
import app.util.NumberFormatUtil;
import app.util.TradeHelper;

public final class QuoteDetailFragment extends StockQuoteFragment implements QuoteListener, LifecycleListener, ResponseCallback {
    public View bidAskBoard2;
    public LinearLayout bidAskExpandLayout2;
    public String spreadRate;
    public SearchDialogFragment2 quoteRequester;
    private f0_2 quoteReceiver;

    public QuoteDetailFragment() {
    }

    @Override
    public final void onSearchResult(product_lite_response_product product_lite_response_product) {
        try {
            String str = product_lite_response_product.product_code;
            String str2 = product_lite_response_product.exchange_code;
            if (str == null) {
                return;
            }
            str = str.trim();
            if (str.length() <= 0) {
                return;
            }
            // Derive the exchange from the code when the product has none
            if (NumberFormatUtil.isNullOrEmpty(str2)) {
                if (str.length() <= 5) {
                    str2 = "HKEX";
                } else {
                    str2 = str.charAt(0) == '6' ? "SHA" : "SZA";
                }
            }
            AppSession session = AppSession.session;
            session.getUserSetting().shouldApplyPriceFilterAfterSearch(str2);
            if (session.getUserSetting().shouldApplyPriceFilterAfterSearch(str2)) {
                AppConstants.getInstance().setCallback(this);
                AlternatePriceClient.INSTANCE.setCallback(this);
                HashMap buildRequest = AppConstants.buildRequest(str2, str, product_lite_response_product.name);
                AppConstants.getInstance().sendQuoteRequest(buildRequest);
                TradeHelper.showQuoteInfo(str2, str);
                return;
            }
            AppConstants.getInstance().setCallback(this);
            AlternatePriceClient.INSTANCE.setCallback(this);
            HashMap buildRequest2 = AppConstants.buildRequest(str2, str, product_lite_response_product.name);
            buildRequest2.put(Integer.valueOf(10002), "QUOTE_LOCAL_NON_BLOCK");
            AppConstants.getInstance().sendQuoteRequestNonBlock(buildRequest2);
            requestQuote(str2, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(XmlPacket xmlPacket, XMLApiResponseMessage xMLApiResponseMessage, int i) {
        if (xMLApiResponseMessage != null) {
            if (xMLApiResponseMessage instanceof mg_quote_enq_response) {
                mg_quote_enq_response mg_quote_enq_response2 = (mg_quote_enq_response) xMLApiResponseMessage;
                String str3 = mg_quote_enq_response2.exchange_code;
                Quote newQuote = mg_quote_enq_response2.newQuote(this.quote);
                this.quote = newQuote;
                MarketInfoBridge.instance.setQuote(newQuote);
                this.bidAskExpandLayout2 = getBidaskexpandlayout();
                this.bidAskExpandLayout2.setVisibility(View.VISIBLE);
                setBidAskClickListeners();
                reloadData();
                OrderInputFragment.updateFromQuote(str3, newQuote, null, false);
            } else if (xMLApiResponseMessage instanceof product_info_enq_response) {
                product_info_enq_response product_info_enq_response2 = (product_info_enq_response) xMLApiResponseMessage;
                Stock stock = this.quote;
                String str4 = product_info_enq_response2.exchange_code;
                String str5 = product_info_enq_response2.product_code;
                try {
                    if (stock.getExchangeCode().equals(str4) && stock.getCode().equals(str5)
                            && product_info_enq_response2.status.equals("S")) {
                        stock.setStatus(product_info_enq_response2.status);
                        updateSuspendedStatus();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else if (xMLApiResponseMessage instanceof quote_enq_response) {
                quote_enq_response quote_enq_response2 = (quote_enq_response) xMLApiResponseMessage;
            }
        }
    }

    @Override
    public final void onShow() {
        AppSession session = AppSession.session;
        session.setUIContext((ExtendedActivity) getActivity());
        ExtendedApplication.mainScheduler.postOnMainThread(new DispatchRunnable(this, 16), 800L);
        String str = "";
        if (this.quote.getCode().equals(str)) {
            Quote quote = this.quote;
            quote.isRealTime = session.isRealTimeExchange(quote.market == 1 ? "HKEX" : "UNKNOWN")
                    || session.isRealTimeMarket(this.quote.market);
            updateBidAskLayout();
        }
        AppConstants.getInstance().setCallback(this);
        AlternatePriceClient.INSTANCE.setCallback(this);
        String code = this.quote.getCode();
        if (code != null && !code.equals(str)) {
            String str2 = "HKEX";
            if (code.length() > 5) {
                str2 = code.charAt(0) == '6' ? "SHA" : "SZA";
            }
            if (this.quote.getExchangeCode() != null && !this.quote.getExchangeCode().equals(str)) {
                str2 = this.quote.getExchangeCode();
            }
            if (!session.hasMarketInfo(str2)) {
                refreshMarketInfo();
            }
        }
    }

    @Override
    public final void onHidden() {
        super.onHidden();
        AppSession.session.setUIContext(null);
        AppConstants.getInstance().setCallback(null);
        AlternatePriceClient.INSTANCE.setCallback(null);
        RequestSender.subscribeAll();
    }

    @Override
    public final void fillDefaultLot() {
        try {
            String trim = this.searchEditText.getText().toString().trim();
            // Pad short codes with leading zeros to five digits
            if (trim.length() <= 5) {
                StringBuilder sb = new StringBuilder();
                sb.append(new String(new char[(5 - trim.length())]).replace("\u0000", "0"));
                sb.append(trim);
                trim = sb.toString();
            }
            String str = "HKEX";
            if (trim.length() > 5) {
                str = trim.charAt(0) == '6' ? "SHA" : "SZA";
            }
            requestQuote(str, trim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDataRefresh() {
    }

    @Override
    public final void onQuoteClick(View view) {
        super.onQuoteClick(view);
        try {
            this.quote.getStock().getCode();
            String hkexProductCode = AHMapping.getInstance().hkexProductCode(this.quote.getStock().getCode());
            String shaProductCode = AHMapping.getInstance().shaProductCode(this.quote.getStock().getCode());
            if (hkexProductCode == null) {
                hkexProductCode = shaProductCode != null ? shaProductCode : null;
            }
            if (hkexProductCode != null) {
                AppContext.runDelayed(new TabNavigateTask(hkexProductCode, 5), 100L);
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onQuoteUpdate(HashMap hashMap) {
        try {
            AppConstants.getInstance();
            String str2 = (String) hashMap.get(1);
            String str3 = (String) hashMap.get(10000);
            String str4 = (String) hashMap.get(10001);
            String str5 = (String) hashMap.get(9);
            CashState.getInstance().setLot_size(str5);
            QuoteDetailFragment.class.toString();
            QuoteDetailFragment.class.toString();
            if (!AppSession.getSession().getUserSetting().PriceQuoteTagFilteredForExchange(str3)) {
                if (str2 == null) {
                    if (ExtendedApplication.topActivity.getPackageName().equals("hk.com.lanberel.posang.trade")) {
                        AppUtils.showMessageResource(getActivity(), R.string.alert_stock_not_found);
                    }
                    return;
                }
            } else if (hashMap.get(3) == null) {
                return;
            }
            String str6 = (String) hashMap.get(10002);
            if (str3 == null || str4 == null) {
                return;
            }
            try {
                if (!str3.equals(getQuote().getExchangeCode()) || !str4.equals(getQuote().getCode())) {
                    if (AppSession.getSession().getUserSetting() != null && AppSession.getSession().getUserSetting().LanberelReutersMarketDataEnabledForExchange(str3)) {
                        ((ChartView) this.chartView).setVisibility(View.GONE);
                        this.chartViewLayout.setVisibility(View.GONE);
                        getActionImageview().setVisibility(View.GONE);
                        applyFontSizes();
                    } else if (ExtendedApplication.isStartupTaskEnabled) {
                        ((ChartView) this.chartView).setVisibility(View.GONE);
                        this.chartViewLayout.setVisibility(View.VISIBLE);
                        this.chartContainer.setVisibility(View.VISIBLE);
                    } else {
                        ((ChartView) this.chartView).setVisibility(View.VISIBLE);
                        this.chartViewLayout.setVisibility(View.VISIBLE);
                        getActionImageview().setVisibility(View.VISIBLE);
                        applyFontSizes();
                    }
                }
            } catch (Throwable unused) {
            }
            StringBuilder sb = new StringBuilder();
            sb.append(str3);
            sb.append(":");
            sb.append(str4);
            String sb2 = sb.toString();
            // Ignore pushed quotes for products that are not subscribed
            if (!str6.equals("QUOTE_LOCAL_NON_BLOCK") && !str6.equals("QUOTE_LOCAL")) {
                String str7 = AppConstants.getInstance().subscribedCodes;
                if (str7 == null || !str7.replace("*", "").contains(sb2.replace("*", ""))) {
                    String str8 = AlternatePriceClient.INSTANCE.subscribedCodes;
                    if (str8 == null || !str8.replace("*", "").contains(sb2.replace("*", ""))) {
                        return;
                    }
                }
            }
            if ((!str3.equals(getQuote().getExchangeCode()) || !str4.equals(getQuote().getCode())) && !AppConstants.getInstance().connected) {
                return;
            }
            getQuote().getCode();
            if (!str4.equals(getQuote().getCode()) || (getQuote() != null && getQuote().command.equals("QUOTE_LOCAL_NON_BLOCK"))) {
                try {
                    Quote quote = new Quote(getQuote());
                    quote.command = str6;
                    if (!str6.equals("QUOTE_LOCAL_NON_BLOCK")) {
                        quote.isRealTime = !str6.equals("QUOTE_DLY") && !str6.equals("QUOTE_LOCAL");
                        String str11 = AppSession.getSession().getUserSetting().LanberelReutersExchangeEntitlement;
                        String LanberelReutersMarketDepthForExchange = AppSession.getSession().getUserSetting().LanberelReutersMarketDepthForExchange(str3);
                        String LanberelReutersEntitlementForExchange = AppSession.getSession().getUserSetting().LanberelReutersEntitlementForExchange(str3);
                        if (LanberelReutersMarketDepthForExchange != null && LanberelReutersEntitlementForExchange != null) {
                            quote.isRealTime = !LanberelReutersMarketDepthForExchange.equals("1");
                            quote.isRealTimeEntitlement = LanberelReutersEntitlementForExchange.equals("R") || LanberelReutersEntitlementForExchange.equals("S");
                            quote.getCode();
                            quote.getExchangeCode();
                            String str12 = (String) hashMap.get(72);
                            if (str12 != null) {
                                quote.yield = NumberFormatUtil.parseDouble(str12);
                            }
                            String str13 = (String) hashMap.get(90);
                            if (str13 != null) {
                                quote.p_e = NumberFormatUtil.parseDouble(str13);
                            }
                            String str14 = (String) hashMap.get(91);
                            if (str14 != null) {
                                quote.setMarketCapDoubleString(str14);
                            }
                            String str15 = (String) hashMap.get(92);
                            if (str15 != null) {
                                quote.week52High = NumberFormatUtil.parseDouble(str15);
                            }
                            String str16 = (String) hashMap.get(93);
                            if (str16 != null) {
                                quote.week52Low = NumberFormatUtil.parseDouble(str16);
                            }
                            String str17 = (String) hashMap.get(92);
                            if (str17 != null) {
                                quote.week52HighDate = str17;
                            }
                            String str18 = (String) hashMap.get(93);
                            if (str18 != null) {
                                quote.week52LowDate = str18;
                            }
                        }
                    }
                    quote.isQuoteLocal = str6.equals("QUOTE_LOCAL");
                    boolean z2 = getActivity().getPackageName().equals("hk.com.lanberel.posang.trade");
                    if (z2 && (str3.equals("SHA") || str3.equals("SZA"))) {
                        quote.isRealTime = false;
                    }
                    quote.setName((String) hashMap.get(2));
                    quote.setCode(str4);
                    quote.setExchangeCode(str3);
                    quote.type = 2;
                    quote.market = quote.getStock().getCode().length() <= 5 ? 1 : 0;
                    quote.isSHHK = false;
                    quote.isSZHK = false;
                    String shaProductCode = AHMapping.getInstance().shaProductCode(quote.getStock().getCode());
                    String hkexProductCode = AHMapping.getInstance().hkexProductCode(quote.getStock().getCode());
                    quote.setAShare(hkexProductCode != null);
                    quote.setHShare(shaProductCode != null);
                    if (AppSession.getSession().getUserSetting().QuoteCheckProductSuspend()) {
                        AppSession.getSession().setThirdCallback(this);
                        XmlPacket xmlPacket = new XmlPacket();
                        XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                        requestMessage.a_type = "product_info_enq";
                        requestMessage.exchange_code = str3;
                        requestMessage.product_code = str4;
                        if (xmlPacket.serialize()) {
                            AppSession.session.sendPacket(xmlPacket);
                        }
                    }
                    quote.getStock().getExchangeCode();
                    quote.getStock().getCode();
                    MarketInfoBridge bridge = MarketInfoBridge.instance;
                    bridge.setQuote(quote);
                    this.quote = quote;
                    String format = String.format(AppSession.getSession().getUserSetting().FDURLFormatCfg(), quote.getCode(), bridge.getLanberelWebServiceAuthCode(), WebServiceAuthHelper.INSTANCE.getLanberelWebServiceLanguage());
                    if (str3.equals("HKEX")) {
                        HttpManager.getInstance().get(format, new NavigationDispatcher(this, 0));
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                if (ExtendedApplication.isStartupTaskEnabled) {
                    ((ChartView) this.chartView).setVisibility(View.GONE);
                    this.chartViewLayout.setVisibility(View.VISIBLE);
                    this.chartContainer.setVisibility(View.VISIBLE);
                    onChartContainerResized();
                } else {
                    onChartResized();
                }
                updateBidAskLayout();
            }
            Quote quote2 = getQuote();
            if (ExtendedApplication.isUpdateForced) {
                String name = AppConstants.getInstance().getTagValue(hashMap, 24);
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                    name = AppConstants.getInstance().getTagValue(hashMap, 25);
                    if (name == null) {
                        name = (String) hashMap.get(2);
                    }
                }
                quote2.setName(name);
            } else {
                quote2.setName((String) hashMap.get(2));
            }
            quote2.setCode(str4);
            quote2.market = quote2.getStock().getCode().length() <= 5 ? 1 : 0;
            String str20 = (String) hashMap.get(30);
            if (str20 != null && !str20.equals("")) {
                quote2.setStatus(str20);
            }
            quote2.nominal = NumberFormatUtil.parseDouble((String) hashMap.get(1));
            quote2.open = NumberFormatUtil.parseDouble((String) hashMap.get(4));
            quote2.high = NumberFormatUtil.parseDouble((String) hashMap.get(5));
            quote2.low = NumberFormatUtil.parseDouble((String) hashMap.get(6));
            quote2.setVolume((String) hashMap.get(7));
            String tagValue = AppConstants.getInstance().getTagValue(hashMap, 158);
            if (tagValue != null) {
                quote2.month1Low = NumberFormatUtil.parseDouble(tagValue);
            }
            String tagValue2 = AppConstants.getInstance().getTagValue(hashMap, 157);
            if (tagValue2 != null) {
                quote2.month1High = NumberFormatUtil.parseDouble(tagValue2);
            }
            String tagValue3 = AppConstants.getInstance().getTagValue(hashMap, 160);
            if (tagValue3 != null) {
                quote2.week52Low = NumberFormatUtil.parseDouble(tagValue3);
            }
            String tagValue4 = AppConstants.getInstance().getTagValue(hashMap, 159);
            if (tagValue4 != null) {
                quote2.week52High = NumberFormatUtil.parseDouble(tagValue4);
            }
            String str21 = (String) hashMap.get(39);
            if (str21 != null) {
                if (str21.length() > 9) {
                    quote2.date = str21;
                } else {
                    // Time only: prefix today's date
                    long time = new Date().getTime();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Long.valueOf(time)));
                    sb3.append(" ");
                    sb3.append(str21);
                    quote2.date = sb3.toString();
                }
            } else {
                quote2.date = (String) hashMap.get(10003);
            }
            quote2.setTurnover((String) hashMap.get(8));
            for (int i = 0; i < 11; i++) {
                quote2.askBrokers[i] = 0;
                quote2.bidBrokers[i] = 0;
                quote2.askPrices[i] = 0.0d;
                quote2.bidPrices[i] = 0.0d;
                quote2.askVolumes[i] = "";
                quote2.bidVolumes[i] = "";
            }
            this.bidAskExpandLayout2 = getBidaskexpandlayout();
            this.bidAskExpandLayout2.setVisibility(View.VISIBLE);
            double[] dArr = quote2.askPrices;
            dArr[0] = NumberFormatUtil.parseDouble((String) hashMap.get(12));
            quote2.askVolumes[0] = (String) hashMap.get(25);
            quote2.bidPrices[0] = NumberFormatUtil.parseDouble((String) hashMap.get(11));
            quote2.bidVolumes[0] = (String) hashMap.get(24);
            quote2.close = NumberFormatUtil.parseDouble((String) hashMap.get(3));
            quote2.setCCY((String) hashMap.get(28));
            quote2.lot = NumberFormatUtil.parseInt((String) hashMap.get(9));
            if (!str6.equals("QUOTE_LOCAL_NON_BLOCK")) {
                quote2.isRealTime = !str6.equals("QUOTE_DLY") && !str6.equals("QUOTE_LOCAL");
            }
            quote2.isQuoteLocal = str6.equals("QUOTE_LOCAL");
            boolean z = getActivity().getPackageName().equals("hk.com.lanberel.posang.trade");
            if (z && (str3.equals("SHA") || str3.equals("SZA"))) {
                quote2.isRealTime = false;
            }
            this.spreadRate = AppConstants.getInstance().getTagValue(hashMap, 210);
            if (!ExtendedApplication.isUpdateForced) {
                quote2.spreadDown = TradeHelper.tickSizeForExchange(str3, quote2.bidPrices[0]);
                quote2.spreadUp = TradeHelper.tickSizeForExchange(str3, quote2.askPrices[0]);
            } else {
                try {
                    quote2.spreadDown = TradeHelper.spreadTickSize(this.spreadRate, quote2.bidPrices[0]);
                    quote2.spreadUp = TradeHelper.spreadTickSize(this.spreadRate, quote2.askPrices[0]);
                    if (!AppSession.getSession().hasFundamentals(str3)) {
                        String tagValue5 = AppConstants.getInstance().getTagValue(hashMap, 28);
                        String tagValue6 = AppConstants.getInstance().getTagValue(hashMap, 29);
                        quote2.p_e = Double.parseDouble(str2) / Double.parseDouble(tagValue5);
                        quote2.yield = (Double.parseDouble(tagValue6) / Double.parseDouble(str2)) * 100.0d;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            String str22 = (String) hashMap.get(26);
            String str23 = (String) hashMap.get(16);
            String str24 = (String) hashMap.get(17);
            if (str22 != null) {
                String[] split = str22.split("@");
                if (split != null) {
                    quote2.transTimes.clear();
                    for (String add : split) {
                        quote2.transTimes.add(add);
                    }
                }
            }
            if (str23 != null) {
                String[] split2 = str23.split(",,,,,@");
                if (split2 != null) {
                    quote2.bidBrokerIDs.clear();
                    for (String replace : split2) {
                        quote2.bidBrokerIDs.add(replace.replace(",,,,,", "").replace("@", ""));
                    }
                }
            }
            if (str24 != null) {
                String[] split3 = str24.split(",,,,,@");
                if (split3 != null) {
                    quote2.askBrokerIDs.clear();
                    for (String replace2 : split3) {
                        quote2.askBrokerIDs.add(replace2.replace(",,,,,", "").replace("@", ""));
                    }
                }
            }
            String str25 = (String) hashMap.get(18);
            if (str25 != null) {
                String[] split4 = str25.split("@");
                if (split4 != null) {
                    for (int i2 = 1; i2 < 11; i2++) {
                        quote2.bidBrokers[i2] = 0;
                        quote2.bidPrices[i2] = 0.0d;
                        quote2.bidVolumes[i2] = "";
                    }
                    int length = split4.length < 11 ? split4.length : 11;
                    for (int i3 = 0; i3 < length; i3++) {
                        String[] split5 = split4[i3].split(",");
                        if (split5.length >= 3) {
                            int[] iArr = quote2.bidBrokers;
                            int i4 = i3 + 1;
                            iArr[i4] = NumberFormatUtil.parseInt(split5[0]);
                            if (i3 == 0 && split5[1].equals("")) {
                                double[] dArr2 = quote2.bidPrices;
                                dArr2[i4] = NumberFormatUtil.parseDouble((String) hashMap.get(11));
                            } else {
                                quote2.bidPrices[i4] = NumberFormatUtil.parseDouble(split5[1]);
                            }
                            quote2.bidVolumes[i4] = split5[2];
                        }
                    }
                }
            }
            String str26 = (String) hashMap.get(19);
            if (str26 != null) {
                String[] split6 = str26.split("@");
                if (split6 != null) {
                    for (int i5 = 1; i5 < 11; i5++) {
                        quote2.askBrokers[i5] = 0;
                        quote2.askPrices[i5] = 0.0d;
                        quote2.askVolumes[i5] = "";
                    }
                    int length2 = split6.length < 11 ? split6.length : 11;
                    for (int i6 = 0; i6 < length2; i6++) {
                        String[] split7 = split6[i6].split(",");
                        if (split7.length >= 3) {
                            int[] iArr2 = quote2.askBrokers;
                            int i7 = i6 + 1;
                            iArr2[i7] = NumberFormatUtil.parseInt(split7[0]);
                            if (i6 == 0 && split7[1].equals("")) {
                                double[] dArr3 = quote2.askPrices;
                                dArr3[i7] = NumberFormatUtil.parseDouble((String) hashMap.get(12));
                            } else {
                                quote2.askPrices[i7] = NumberFormatUtil.parseDouble(split7[1]);
                            }
                            quote2.askVolumes[i7] = split7[2];
                        }
                    }
                }
            }
            if (quote2.askPrices[1] == 0.0d) {
                double[] dArr4 = quote2.askPrices;
                dArr4[1] = dArr4[0];
            }
            if (quote2.askVolumes[1].equals("")) {
                String[] strArr = quote2.askVolumes;
                strArr[1] = strArr[0];
            }
            if (quote2.bidPrices[1] == 0.0d) {
                double[] dArr5 = quote2.bidPrices;
                dArr5[1] = dArr5[0];
            }
            if (quote2.bidVolumes[1].equals("")) {
                String[] strArr2 = quote2.bidVolumes;
                strArr2[1] = strArr2[0];
            }
            quote2.calculate();
            setBidAskClickListeners();
            QuoteDetailFragment.class.toString();
            QuoteDetailFragment.class.toString();
            reloadData();
            QuoteDetailFragment.class.toString();
            QuoteDetailFragment.class.toString();
            String str27 = OrderInputFragment.getSharedInstance().getOrderInputModel().qty;
            String price = OrderInputFragment.getSharedInstance().getOrderInputModel().price;
            OrderInputFragment.fillEmptyPrice((String) hashMap.get(1));
            OrderInputFragment.updateFromQuote(str3, quote2, null, false);
            String qty1 = OrderInputFragment.getSharedInstance().getOrderInputModel().qty;
            String price1 = OrderInputFragment.getSharedInstance().getOrderInputModel().price;
        } catch (Exception e) {
            QuoteDetailFragment.class.toString();
            QuoteDetailFragment.class.toString();
            e.getMessage();
            e.printStackTrace();
        }
    }

    @Override
    public final void onChartResized() {
        Quote quote = this.quote;
        if (quote != null && quote.getStock() != null) {
            String code = this.quote.getCode();
            if (!ExtendedApplication.isStartupTaskEnabled && AppSession.session.getUserSetting().shouldChartSupported(this.quote.getStock().getExchangeCode())) {
                buildChartUrl(code);
                AppContext.runDelayed(new TaskRunnable2(this, code, 21, false), 100L);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        AppSession session = AppSession.session;
        if (session.getUserSetting() != null) {
            if (session.getUserSetting().SecQuoteZoomSupported()) {
                setListItemHeight(56);
                setIsZoom(true);
            } else {
                setListItemHeight(28);
                setIsZoom(false);
            }
        } else {
            setListItemHeight(28);
            setIsZoom(false);
        }
        super.onViewCreated(view, bundle);
        try {
            if (view.findViewById(R.id.actionZoom_imageview) != null && !session.getUserSetting().SecQuoteZoomSupported()) {
                view.findViewById(R.id.actionZoom_imageview).setVisibility(View.GONE);
            }
        } catch (Throwable unused) {
        }
        AppConfig.getInstance().getquoteTitlefontSize();
        AppConfig.getInstance().getquoteValuefontSize();
        ((ChartView) this.chartView).setOnClickListener(new BidAskToggleListener(this, 1));
        if (AppConfig.getInstance().getAutoCompleteSearch()) {
            this.searchEditText.setOnTouchListener(new f2_2(this, 8));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("AYQuoteReload");
        filter.addAction("AYQuoteOrderAction");
        this.quoteReceiver = new f0_2(this, 23);
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), this.quoteReceiver, filter);
        if (AppSession.session.getUserSetting().LotCalcuationEnabled()) {
            getLotEditText().setVisibility(View.VISIBLE);
            getLotTextView().setVisibility(View.VISIBLE);
        } else {
            getLotEditText().setVisibility(View.GONE);
            getLotTextView().setVisibility(View.GONE);
        }
        if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
            view.findViewById(R.id.buy_imageview).setVisibility(View.GONE);
            view.findViewById(R.id.sell_imageview).setVisibility(View.GONE);
            view.findViewById(R.id.add_imageview).setVisibility(View.GONE);
            view.findViewById(R.id.action_imageview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (this.quoteReceiver != null) {
            try {
                AppContext.getGlobalContext().unregisterReceiver(this.quoteReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            this.quoteReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onChartContainerResized() {
        Quote quote = this.quote;
        if (quote != null && quote.getStock() != null) {
            String code = this.quote.getCode();
            String exchangeCode = this.quote.getExchangeCode();
            AppSession.session.getUserSetting().shouldChartSupported(this.quote.getStock().getExchangeCode());
            AppContext.runDelayed(new DeferredTask(this, code, exchangeCode, 2), 150L);
        }
    }

    @Override
    public final void refreshMarketInfo() {
        try {
            String trim = this.quote.getCode().trim();
            String exchangeCode = this.quote.getExchangeCode();
            String str = "SZA";
            // Pad short HKEX/SHA/SZA codes with leading zeros to five digits
            if (exchangeCode != null && (this.quote.getExchangeCode().equals("HKEX")
                    || this.quote.getExchangeCode().equals("SHA") || this.quote.getExchangeCode().equals("SZA"))
                    && trim.length() <= 5) {
                trim = new String(new char[(5 - trim.length())]).replace("\u0000", "0") + trim;
            }
            if (trim.length() <= 5) {
                str = "HKEX";
            } else if (trim.charAt(0) == '6') {
                str = "SHA";
            }
            requestQuote(this.quote.getExchangeCode() != null && !this.quote.getExchangeCode().equals("")
                    ? this.quote.getExchangeCode() : str, trim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCustomLayoutInflater(LayoutInflater layoutInflater) {
    }

    public final String buildChartUrl(String str) {
        String str2;
        if (str.length() <= 5) {
            str2 = "HKEX";
        } else if (str.charAt(0) == '6') {
            str2 = "SHA";
        } else {
            str2 = "SZA";
        }
        String str3 = str.length() <= 5 ? "HK" : str2.equals("SZA") ? "SZ" : "SH";
        int width = ((ChartView) this.chartView).getWidth();
        int height = ((ChartView) this.chartView).getHeight();
        if (width > 600) {
            width /= 4;
            height /= 4;
        } else if (width > 400) {
            width /= 3;
            height /= 3;
        } else if (width > 200) {
            width /= 2;
            height /= 2;
        }
        int realTime = AppSession.session.isRealTimeExchange(str2) ? 1 : 0;
        String format = String.format(ExtendedApplication.lastNotice, str, str3, 0, width, height, realTime);
        return format;
    }

    public final void setBidAskClickListeners() {
        Quote quote = this.quote;
        this.bidAskBoard2 = getBidAskBoard();
        LinearLayout linearLayout = (LinearLayout) this.bidAskBoard2.getRootView().findViewById(R.id.bid_board);
        LinearLayout linearLayout2 = (LinearLayout) this.bidAskBoard2.getRootView().findViewById(R.id.ask_board);
        if (quote.isRealTime) {
            if (linearLayout != null) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    TextView textView = (TextView) linearLayout.getChildAt(i);
                    textView.setOnClickListener(new PriceClickListener(this, i, 1));
                }
            }
            if (linearLayout2 != null) {
                for (int i3 = 0; i3 < linearLayout2.getChildCount(); i3++) {
                    TextView textView2 = (TextView) linearLayout2.getChildAt(i3);
                    textView2.setOnClickListener(new PriceClickListener(this, i3, 0));
                }
            }
            View view = this.bidAskExpandLayout2;
            if (view != null) {
                view.setOnClickListener(new BidAskToggleListener(this, 0));
            }
        }
    }

    public final void requestQuote(String str, String str2) {
        TradeHelper.showQuoteInfo(str, str2);
        AppSession session = AppSession.session;
        if (!session.getUserSetting().MobileGatewayPricefeedEnabled()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ProductKey(str, str2));
            if (AppConstants.getInstance().connected) {
                RequestSender sender = RequestSender.instance;
                RequestSender.subscribeAll();
                AppConstants.getInstance().setCallback(this);
                AlternatePriceClient.INSTANCE.setCallback(this);
                sender.subscribeQuoteList(arrayList, false);
                return;
            }
            ExtendedApplication.mainScheduler.postOnMainThread(new TaskRunnable2(this, arrayList, 22, false), 500L);
        } else if (str != null && str2 != null && !str.equals("") && !str2.equals("")) {
            session.setThirdCallback(this);
            XmlPacket xmlPacket = new XmlPacket();
            XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
            requestMessage.a_type = "mg_quote_enq";
            requestMessage.exchange_code = str;
            requestMessage.product_code = str2;
            if (xmlPacket.serialize()) {
                session.sendPacketQueued(xmlPacket);
            }
        }
    }

    public QuoteDetailFragment(int i) {
    }
}
