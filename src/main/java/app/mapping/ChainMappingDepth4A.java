/*
 * Passes a five-level chain of Element property results to StringUtil.build during class
 * initialization; encode on the single shared instance checks the model before casting the output.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth4A implements ModelEncoder {
    public static final ChainMappingDepth4A instance = new ChainMappingDepth4A();

    static {
        // Runs five propertiesOf calls, innermost with Step(1), linked by nextProperty with
        // indexes 2 to 5; only the outermost result is passed to build.
        StringUtil.build(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
