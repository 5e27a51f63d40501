/*
 * Builds a two-level Element property chain when the class loads; the shared instance's encode
 * checks the model before casting the output.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth1B implements ModelEncoder {
    public static final ChainMappingDepth1B instance = new ChainMappingDepth1B();

    static {
        // Inner propertiesOf with Step(1) is evaluated first, nextProperty joins it with index 2,
        // and build gets the outer propertiesOf result.
        StringUtil.build(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
