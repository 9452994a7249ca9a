// Stand-in for the handler of the exceptions that Fragmentation's stack catches (see
// me.yokeyword.fragmentation.Fragmentation); the app passes an empty one.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
}
