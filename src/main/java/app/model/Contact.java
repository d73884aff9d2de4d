package app.model;

/**
 * One phone number of a phone-book contact.
 */
public class Contact {

    public String name;
    public String phone;

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
