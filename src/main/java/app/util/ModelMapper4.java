/*
 * Singleton d implementation: a validates its object through IntentFilterFactory and casts its
 * context to e_2, while loading the class builds a deep chain of Event.class maps and an
 * unmodifiable copy of it.
 */
package app.util;

import util.IntentFilterFactory;
import d6.d;
import d6.e_2;
import hk.com.lanberel.xml.model.StringUtil;

import java.util.Collections;
import java.util.HashMap;

public final class ModelMapper4 implements d {

    public static final ModelMapper4 INSTANCE = new ModelMapper4();

    @Override
    public final void a(Object obj, Object ctx) {
        IntentFilterFactory.validate(obj);
        e_2 encodingcontext = (e_2) ctx;
        throw null;
    }

    static {
        // Eleven mapOf levels keyed by Event.class, with ValueEncoder(1) innermost, wrapped
        // outward by withIndex with 2 through 11.
        HashMap map = StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class,
                StringUtil.withIndex(StringUtil.mapOf(Event.class, new ValueEncoder(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11));
        // Copies the map into a new HashMap and wraps it read-only, but the view is not kept.
        Collections.unmodifiableMap(new HashMap<>(map));
    }
}
