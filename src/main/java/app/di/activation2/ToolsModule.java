/*
 * Empty class with no fields, constructors or methods of its own.
 */
package app.di.activation2;

public class ToolsModule {
}
