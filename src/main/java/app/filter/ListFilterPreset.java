package app.filter;

import app.trade.OrderHistoryType;
import app.trade.OrderValidityType;
import hk.com.lanberel.xml.model.ListFilter;

/**
 * Fixed list filters for screens that offer fewer choices than the user setting allows.
 * shouldFilter returns true for an item to be left out of the list.
 * Preset 9: condition types, only "now" (no condition) is kept.
 * Preset 10: order validities, only "today" is kept.
 * The grey market order screen uses both, since grey market orders are plain orders for the day.
 */
public final class ListFilterPreset implements ListFilter.ListFilterInterface {
    public final int preset;

    public ListFilterPreset(int preset) {
        this.preset = preset;
    }

    @Override
    public boolean shouldFilter(Object object) {
        switch (preset) {
            case 9:
                // OrderHistoryType "" is the "now" condition.
                return !(object instanceof OrderHistoryType) || !"".equals(((OrderHistoryType) object).code);
            case 10:
            default:
                // OrderValidityType "" is the "today" validity.
                return !(object instanceof OrderValidityType) || !"".equals(((OrderValidityType) object).code);
        }
    }
}
