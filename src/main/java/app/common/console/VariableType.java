/*
 * The declared type of a console variable (CvarRegistry.addVariable); CvarVariable keeps its value
 * as a string whatever the type.
 */
package app.common.console;

public enum VariableType {
}
