// Stand-in for the global setup of Fragmentation (a fragment-stack library that the registry
// doesn't serve): MusicApp builds it once at start. The stand-in's stack (SupportActivity,
// SupportFragment, ExtraTransaction) has no debug view or exception handling, so nothing reads it
// back.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static Fragmentation INSTANCE;

    public Fragmentation(FragmentationBuilder builder) {
    }

    public static class FragmentationBuilder {
        public ExceptionHandler handler;
        public boolean debug;
    }
}
