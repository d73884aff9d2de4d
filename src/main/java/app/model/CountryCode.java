package app.model;

/**
 * A country and its phone calling code.
 */
public class CountryCode {

    public int code;
    public String name;
}
