package techchart;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list of technical indicators the chart offers, in groups. Group g item i has the id
 * g * 100 + i, the id SLChartingViewController keeps in selectedIndicators: group 0 holds the
 * overlays drawn on the price chart (0 Bollinger band, 1 SMA, 2 EMA), group 2 the indicators with
 * their own panel (200 RSI, 201 MACD). Each item map holds "title" and, for parameters 1 to 3,
 * "n title", "n min", "n max" and "n current"; a max of 0 means the indicator has no such
 * parameter.
 */
public final class techChartModelState {
    public int count;
    public final ArrayList<Integer> childCounts = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    public final SparseArray<HashMap<String, Object>> itemMaps = new SparseArray<>();

    public static HashMap<String, Object> item(String title, Object[][] params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        for (int n = 1; n <= 3; n++) {
            Object[] param = n <= params.length ? params[n - 1] : null;
            map.put(n + " title", param == null ? "" : param[0]);
            map.put(n + " min", param == null ? 0 : param[1]);
            map.put(n + " max", param == null ? 0 : param[2]);
            map.put(n + " current", param == null ? 0 : param[3]);
        }
        return map;
    }

    /** Builds the groups again; loading twice gives the same model. */
    public void load() {
        childCounts.clear();
        titles.clear();
        itemMaps.clear();

        titles.add("Overlays");
        childCounts.add(3);
        itemMaps.put(0, item("Bollinger Band", new Object[][]{{"Period", 2, 100, 20}, {"Std. Dev.", 1, 5, 2}}));
        itemMaps.put(1, item("Simple Moving Average", new Object[][]{{"Period", 2, 200, 20}}));
        itemMaps.put(2, item("Exponential Moving Average", new Object[][]{{"Period", 2, 200, 20}}));

        titles.add("");
        childCounts.add(0);

        titles.add("Oscillators");
        childCounts.add(2);
        itemMaps.put(200, item("Relative Strength Index", new Object[][]{{"Period", 2, 100, 14}}));
        itemMaps.put(201, item("MACD", new Object[][]{{"Fast", 2, 50, 12}, {"Slow", 2, 100, 26}, {"Signal", 2, 50, 9}}));

        count = titles.size();
    }
}
