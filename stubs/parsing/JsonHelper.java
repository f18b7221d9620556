package parsing;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** Stand-in for the Vungle SDK's JSON parsing helper, on Gson. */
public class JsonHelper {
    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
