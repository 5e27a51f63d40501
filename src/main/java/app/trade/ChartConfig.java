package app.trade;

/**
 * The product the chart screen opens with: its code ("00700.HK"), whether its quote is delayed
 * ("0" real time, "1" delayed) and the chart url pattern of its exchange.
 */
public final class ChartConfig {
    private static final ChartConfig DEFAULT = new ChartConfig();

    public String productCode;
    public String delayType;
    public String urlFormat;

    private ChartConfig() {
    }

    public static ChartConfig getDefault() {
        return DEFAULT;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setDelayType(String delayType) {
        this.delayType = delayType;
    }

    public void setURLFormat(String urlFormat) {
        this.urlFormat = urlFormat;
    }
}
