/*
 * An empty class with no members or behavior.
 */
package app.model;

public class ModelStub {
}
