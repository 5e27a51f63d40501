// Stand-in for a library-internal type: ML Kit logging event builder. Signatures only, as the code uses them.
package event;

import logging.ClientType;
import logging.OptionsRecord;

public final class EventBuilder {
    public ClientType clientType;
    public OptionsRecord optionsRecord;
}
