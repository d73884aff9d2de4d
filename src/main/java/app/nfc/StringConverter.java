/*
 * Single-method contract that turns one input string into another.
 */
package app.nfc;

public interface StringConverter {

    String convert(String input);
}
