/*
 * Single-method contract that maps one input string to an output string.
 */
package app.nfc;

public interface StringMapper {

    String map(String input);
}
