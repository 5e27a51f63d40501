/*
 * Singleton d implementation whose a validates obj through IntentFilterFactory and casts ctx to
 * e_2; loading the class builds a two-level Event.class map through StringUtil.
 */
package app.util;

import util.IntentFilterFactory;
import d6.d;
import d6.e_2;
import hk.com.lanberel.xml.model.StringUtil;

public final class ModelMapper9 implements d {

    public static final ModelMapper9 INSTANCE = new ModelMapper9();

    @Override
    public final void a(Object obj, Object ctx) {
        IntentFilterFactory.validate(obj);
        e_2 encodingcontext = (e_2) ctx;
        throw null;
    }

    static {
        // The inner Event.class map holding ValueEncoder(1) is wrapped by withIndex with 2 and
        // becomes the outer map's value.
        StringUtil.build(
                StringUtil.mapOf(
                        Event.class,
                        StringUtil.withIndex(
                                StringUtil.mapOf(
                                        Event.class,
                                        new ValueEncoder(1)),
                                2)));
    }
}
