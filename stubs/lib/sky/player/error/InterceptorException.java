/*
 * Stand-in for the StarrySky music player library (not served here): the error with which an
 * interceptor leaves a song unplayed.
 */
package lib.sky.player.error;

public class InterceptorException extends Exception {

    public InterceptorException() {
        super("interrupted by an interceptor");
    }
}
