// Stand-in for Gson's JsonParseException / JsonSyntaxException (obfuscated name c.e.c.y), a com.google.gson.JsonParseException.
package c.e.c;

public class y extends com.google.gson.JsonParseException {
    public y(String message, Throwable cause) {
        super(message, cause);
    }

    public y(Throwable cause) {
        super(cause);
    }
}
