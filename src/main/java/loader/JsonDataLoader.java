package loader;

import org.json.JSONObject;

/**
 * Loads a JSON document over HTTP. The response handler stores the "n" object of the reply in
 * data and then calls onLoaded; subclasses show it.
 */
public abstract class JsonDataLoader {
    public JSONObject data;

    public abstract void onLoaded(Boolean success);
}
