// Stand-in for Gson (obfuscated name c.e.c.k_2), handing on to com.google.gson.Gson; a field's JSON name comes from
// Gson's own @SerializedName, else from c.e.c.d0.b_2, else the field name.
package c.e.c;

import java.lang.reflect.Type;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import c.e.c.d0.b_2;

public final class k_2 {
    public static final FieldNamingStrategy NAMING = field -> {
        b_2 name = field.getAnnotation(b_2.class);
        return name != null ? name.value() : field.getName();
    };

    public final com.google.gson.Gson delegate;

    public k_2() {
        delegate = new GsonBuilder().setFieldNamingStrategy(NAMING).create();
    }

    // toJson
    public String a(Object src) {
        return delegate.toJson(src);
    }

    // toJsonTree
    public JsonElement b(Object src) {
        return new JsonElement(delegate.toJsonTree(src));
    }

    // fromJson(String, Class)
    public <T> T a(String json, Class<T> classOfT) {
        return fromJson(json, classOfT);
    }

    // fromJson(String, Type); parse failures come out as c.e.c.y
    public <T> T fromJson(String json, Type type) {
        try {
            return delegate.fromJson(json, type);
        } catch (y e) {
            throw e;
        } catch (JsonParseException e) {
            throw new y(e.getMessage(), e);
        }
    }

    // Stand-in for Gson's JsonElement (its obfuscated name is not written in the sources), handing on to com.google.gson.JsonElement.
    public static final class JsonElement {
        public final com.google.gson.JsonElement delegate;

        public JsonElement(com.google.gson.JsonElement delegate) {
            this.delegate = delegate;
        }

        // getAsJsonObject
        public t d() {
            return new t(delegate.getAsJsonObject());
        }

        // getAsJsonArray
        public Object c() {
            return delegate.getAsJsonArray();
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
