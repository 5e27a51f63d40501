/*
 * Singleton d implementation: a passes its object to IntentFilterFactory.validate and casts its
 * context to e_2, while loading the class builds a nested chain of Event.class maps through
 * StringUtil.
 */
package app.util;

import util.IntentFilterFactory;
import d6.d;
import d6.e_2;
import hk.com.lanberel.xml.model.StringUtil;

public final class ModelMapper3 implements d {

    /**
     * Assigned before the static block runs, because static initializers execute in textual order.
     */
    public static final ModelMapper3 INSTANCE = new ModelMapper3();

    @Override
    public final void a(Object obj, Object ctx) {
        IntentFilterFactory.validate(obj);
        // A non-null ctx of any other type fails here with ClassCastException.
        e_2 encodingcontext = (e_2) ctx;
        throw null;
    }

    static {
        // Five mapOf levels, each keyed by Event.class, with ValueEncoder(1) innermost; going
        // outward, each inner map is wrapped by withIndex with 2, 3, 4 and then 5 before it
        // becomes the next level's value. The result of build is not kept.
        StringUtil.build(
                StringUtil.mapOf(
                        Event.class,
                        StringUtil.withIndex(
                                StringUtil.mapOf(
                                        Event.class,
                                        StringUtil.withIndex(
                                                StringUtil.mapOf(
                                                        Event.class,
                                                        StringUtil.withIndex(
                                                                StringUtil.mapOf(
                                                                        Event.class,
                                                                        StringUtil.withIndex(
                                                                                StringUtil.mapOf(
                                                                                        Event.class,
                                                                                        new ValueEncoder(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5)));
    }
}
