package app.activation.choice;

import java.io.Serializable;
import java.util.List;

/**
 * No equals override, so tariffs compare by identity.
 */
public class Tariff implements Serializable {

    @c.e.c.d0.b_2("tariffID")
    public int id;

    @c.e.c.d0.b_2("operatorID")
    public int operatorId;

    @c.e.c.d0.b_2("regionID")
    public int regionId;

    @c.e.c.d0.b_2("title")
    public String title;

    @c.e.c.d0.b_2("description")
    public String description;

    /**
     * A float cannot hold most decimal prices exactly. For example, 0.1 is stored as an
     * approximation.
     */
    @c.e.c.d0.b_2("price")
    public float price;

    /**
     * Counters are 0 when never assigned, so 0 cannot be told apart from "not set".
     */
    @c.e.c.d0.b_2("internetCounter")
    public int internetCounter;

    @c.e.c.d0.b_2("minutesCounter")
    public int minutesCounter;

    @c.e.c.d0.b_2("smsCounter")
    public int smsCounter;

    @c.e.c.d0.b_2("internetDescription")
    public String internetDescription;

    @c.e.c.d0.b_2("minutesDescription")
    public String minutesDescription;

    @c.e.c.d0.b_2("smsDescription")
    public String smsDescription;

    @c.e.c.d0.b_2("file")
    public String file;

    @c.e.c.d0.b_2("socialNetworks")
    public List<SocialNetwork> socialNetworks;

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * Tariff.
     */
    @SuppressWarnings("unused")
    public class SocialNetwork implements Serializable {

        @c.e.c.d0.b_2("title")
        public String title;

        @c.e.c.d0.b_2("icon")
        public String icon;
    }
}
