// Stand-in for Retrofit's GsonConverterFactory (obfuscated name l.l0.a.a_2): l.f0 converts @Body values and
// response bodies with this Gson.
package l.l0.a;

public final class a_2 extends l.j_2.a_2 {
    public final com.google.gson.Gson gson;

    public a_2(com.google.gson.Gson gson) {
        this.gson = gson;
    }
}
