/*
 * Passes a four-level chain of Element property results to StringUtil.build during class
 * initialization; encode on the shared instance checks the model, then casts the output.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth3A implements ModelEncoder {
    public static final ChainMappingDepth3A instance = new ChainMappingDepth3A();

    static {
        // Innermost first: propertiesOf with Step(1), then nextProperty with 2, 3 and 4, each
        // wrapped by another propertiesOf, four calls in total.
        StringUtil.build(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
