/*
 * Builds a three-level Element property chain when the class initializes; the shared instance's
 * encode checks the model before casting the output.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth2A implements ModelEncoder {
    public static final ChainMappingDepth2A instance = new ChainMappingDepth2A();

    static {
        // Order: propertiesOf with Step(1), nextProperty with 2, propertiesOf, nextProperty with
        // 3, then the outer propertiesOf whose result reaches build.
        StringUtil.build(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
