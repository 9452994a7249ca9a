/*
 * Holds one static, publicly assignable InstanceHolder reference, which stays null until code
 * assigns it.
 */
package app;

public class InstanceHolder {
    public static InstanceHolder instance;
}
