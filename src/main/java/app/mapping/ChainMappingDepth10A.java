/*
 * At class initialization, chains eleven Element propertiesOf calls through nextProperty with
 * indexes 2 through 11, then passes a separate Step(12) property result to StringUtil.build. One
 * shared instance is exposed, and encode checks the model before casting the output.
 */
package app.mapping;

import java.util.Collections;
import java.util.HashMap;

import encoding.EncodingContext;
import encoding.ModelEncoder;
import hk.com.lanberel.xml.model.StringUtil;
import util.IntentFilterFactory;

public final class ChainMappingDepth10A implements ModelEncoder {
    /**
     * Constructed before the static block runs, since static initializers execute in textual
     * order.
     */
    public static final ChainMappingDepth10A instance = new ChainMappingDepth10A();

    static {
        // Evaluated innermost first: propertiesOf with Step(1), then nextProperty with 2, another
        // propertiesOf, nextProperty with 3, and so on through nextProperty with 11 and the
        // outermost propertiesOf.
        HashMap map = StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class,
                StringUtil.nextProperty(StringUtil.propertiesOf(Element.class, new Step(1)), 2)), 3)), 4)), 5)), 6)), 7)),
                8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
        StringUtil.build(StringUtil.propertiesOf(Element.class, new Step(12)));
    }

    @Override
    public final void encode(Object model, Object output) {
        IntentFilterFactory.checkValue(model);
        EncodingContext root = (EncodingContext) output;
        throw null;
    }
}
