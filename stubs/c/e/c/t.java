// Stand-in for Gson's JsonObject (obfuscated name c.e.c.t), handing on to com.google.gson.JsonObject.
package c.e.c;

import java.util.Map;
import java.util.Set;

public final class t {
    public final com.google.gson.JsonObject delegate;

    public t(com.google.gson.JsonObject delegate) {
        this.delegate = delegate;
    }

    // entrySet; the values are com.google.gson.JsonElement
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Set<Map.Entry<String, Object>> h() {
        return (Set) delegate.entrySet();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
