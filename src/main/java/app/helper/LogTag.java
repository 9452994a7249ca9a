/*
 * Empty class whose simple name LyricsManager uses as its log tag.
 */
package app.helper;

public class LogTag {
}
