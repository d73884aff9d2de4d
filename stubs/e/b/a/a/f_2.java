// Stand-in for ViewPump (obfuscated name e.b.a.a.f_2; static f = the installed instance): the view-inflation
// config holding interceptors (here the Calligraphy font interceptor). Plain stand-in: the config is kept but
// not applied to inflation (views keep their default fonts).
package e.b.a.a;

import java.util.List;

public class f_2 {
    public static f_2 f;

    public f_2(List interceptors, boolean reflection, boolean customViewCreation, boolean privateFactoryInjection,
               Object fallbackViewCreator) {
    }
}
