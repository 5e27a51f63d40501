/*
 * Builds a ten-level Element property chain during class initialization and hands the outermost
 * result to StringUtil.build; the shared instance's encode checks the model before casting the
 * output.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth9A implements ModelEncoder {
    /**
     * Created ahead of the static block, because static initializers run in the order they appear.
     */
    public static final ChainMappingDepth9A instance = new ChainMappingDepth9A();

    static {
        // Ten propertiesOf calls, the innermost with Step(1), alternate with nextProperty taking
        // indexes 2 through 10; evaluation starts at the innermost call.
        StringUtil.build(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        // A non-EncodingContext output fails this cast with ClassCastException, only after
        // checkValue has run on the model; null passes the cast.
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
