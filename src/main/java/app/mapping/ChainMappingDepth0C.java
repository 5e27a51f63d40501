/*
 * Builds the Element property result for Step(1) once, when the class initializes, and exposes a
 * single instance whose encode validates the model first and only then casts the output.
 */
package app.mapping;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth0C implements ModelEncoder {
    public static final ChainMappingDepth0C instance = new ChainMappingDepth0C();

    static {
        StringUtil.build(StringUtil.propertiesOf(Element.class, new Step(1)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
