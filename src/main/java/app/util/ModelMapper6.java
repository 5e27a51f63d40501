/*
 * Singleton d implementation whose a validates obj through IntentFilterFactory and casts ctx to
 * e_2; loading the class passes a single Event.class map holding ValueEncoder(1) to
 * StringUtil.build and keeps no result.
 */
package app.util;

import util.IntentFilterFactory;
import d6.d;
import d6.e_2;
import hk.com.lanberel.xml.model.StringUtil;

public final class ModelMapper6 implements d {

    public static final ModelMapper6 INSTANCE = new ModelMapper6();

    @Override
    public final void a(Object obj, Object ctx) {
        IntentFilterFactory.validate(obj);
        e_2 encodingcontext = (e_2) ctx;
        throw null;
    }

    static {
        StringUtil.build(
                StringUtil.mapOf(
                        Event.class,
                        new ValueEncoder(1)));
    }
}
