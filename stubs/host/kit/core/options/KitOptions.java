// Stand-in for the options that Fragmentation's setup takes (see host.kit.core.KitConfig); the app
// passes an empty subclass.
package host.kit.core.options;

public class KitOptions {
}
