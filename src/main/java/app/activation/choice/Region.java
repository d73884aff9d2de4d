package app.activation.choice;

import java.io.Serializable;

/**
 * No equals override, so two regions with the same id are still unequal.
 */
public class Region implements Serializable {

    @c.e.c.d0.b_2("regionID")
    public int id;

    @c.e.c.d0.b_2("title")
    public String title;

}
