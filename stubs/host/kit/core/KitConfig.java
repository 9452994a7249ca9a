// Stand-in for the global setup of Fragmentation (a fragment-stack library that the registry
// doesn't serve): MusicApp builds it once at start. The stand-in's stack (me.yokeyword.fragmentation.SupportActivity, me.yokeyword.fragmentation.SupportFragment,
// me.yokeyword.fragmentation.ExtraTransaction) has no debug view or exception options, so nothing reads it back.
package host.kit.core;

import host.kit.core.options.KitOptions;

public class KitConfig {
    public static KitConfig instance;

    public KitConfig(Builder builder) {
    }

    public static class Builder {
        public KitOptions options;
        public boolean enabled;
    }
}
