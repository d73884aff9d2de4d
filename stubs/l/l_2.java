// Stand-in for Retrofit's HttpException (obfuscated name l.l_2): a non-2xx answer; a.c is the buffered error body.
package l;

public class l_2 extends RuntimeException {
    // response
    public final Resp a;

    public l_2(int code, String message, i.m0 errorBody) {
        super("HTTP " + code + " " + message);
        this.a = new Resp(errorBody);
    }

    // Stand-in for retrofit2.Response (its obfuscated name is not written in the sources): c = errorBody.
    public static final class Resp {
        public final i.m0 c;

        public Resp(i.m0 errorBody) {
            this.c = errorBody;
        }
    }
}
