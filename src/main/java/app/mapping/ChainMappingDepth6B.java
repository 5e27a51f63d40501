/*
 * Builds a seven-level Element property chain when the class initializes; the shared instance's
 * encode validates the model before treating the output as an EncodingContext.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth6B implements ModelEncoder {
    /**
     * Created ahead of the static block, since static initializers run in the order they appear.
     */
    public static final ChainMappingDepth6B instance = new ChainMappingDepth6B();

    static {
        // Innermost first: propertiesOf with Step(1), then nextProperty with 2 up to 7, each
        // wrapped by another propertiesOf, seven propertiesOf calls in total.
        StringUtil.build(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
