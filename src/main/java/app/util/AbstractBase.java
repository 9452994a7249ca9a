/*
 * Empty abstract base with no members; subclasses inherit nothing from it.
 */
package app.util;

public abstract class AbstractBase {
}
