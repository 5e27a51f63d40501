// Stand-in for the encoder configuration (auto-generated encoders) of Google's
// datatransport/Firelog library; no jar is served. Signatures only.
package app.util;

import json.JsonEncoderBuilder;

public class WebConfig {
    public static WebConfig instance;

    public static void init() {
        if (instance == null) {
            instance = new WebConfig();
        }
    }

    public void configure(BinaryEncoder encoder) {
    }

    public void configure(JsonEncoderBuilder encoder) {
    }
}
