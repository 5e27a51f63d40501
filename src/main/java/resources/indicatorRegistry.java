package resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Series colours of the chart, per chart element, as hex strings without "#". The Bollinger band
 * lists middle, upper and lower line; MACD lists line, signal and difference; the wall lists its
 * background.
 */
public final class indicatorRegistry {
    public static final indicatorRegistry INSTANCE = new indicatorRegistry();
    public static final HashMap<String, String[]> COLORS = new HashMap<>();

    static {
        COLORS.put("SLBollingerBand", new String[]{"FFA500", "1E90FF", "1E90FF"});
        COLORS.put("SLExpoMovAvg", new String[]{"FF69B4"});
        COLORS.put("SLSimpleMovAvg", new String[]{"32CD32"});
        COLORS.put("SLRelativeStrIndex", new String[]{"9370DB"});
        COLORS.put("SLMovingAvgConvDiverg", new String[]{"1E90FF", "FFA500", "808080"});
        COLORS.put("SLMainStockScatter", new String[]{"00BFFF"});
        COLORS.put("SLMainStockBar", new String[]{"2E8B57", "DC143C"});
        COLORS.put("SLMainStockOHLC", new String[]{"2E8B57", "DC143C"});
        COLORS.put("SLMainChartWall", new String[]{"FFFFFF"});
    }

    public static indicatorRegistry getInstance() {
        return INSTANCE;
    }

    /** The colours of the element; an unknown element gives an empty list. */
    public static ArrayList<String> colorsFor(String element) {
        String[] colors = COLORS.get(element);
        return colors == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(colors));
    }
}
