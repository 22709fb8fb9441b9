/*
 * Kinds of list items. getId uses the ordinal, so reordering the constants changes item ids.
 */
package app.common.console;

/** Тип переменной. */
public enum ItemKind {
    Action,
    Variable,
    Header,
}
