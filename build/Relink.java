/*
 * Rewrites every class file of an input jar so that references to the listed support-library
 * classes point at their AndroidX names, and writes the results as loose class files under an
 * output folder. main builds one name map, then streams each jar entry through ASM: ClassReader
 * parses it, ClassRemapper rewrites type names on the way, and ClassWriter serializes the renamed
 * class. Arguments are positional: args[0] is the jar, args[1] the output root.
 */
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * Unpacks a library built on the old support library into a class folder with its support
 * classes renamed to the AndroidX classes of this build (the folder picker's activity must be an
 * AndroidX AppCompatActivity to use AndroidX's screen layouts). Usage: Relink in.jar outDir
 */
public class Relink {
    public static void main(String[] args) throws Exception {
        // Names are JVM internal names, slash-separated with '$' before a nested class, because
        // that is the form ASM hands to the remapper. Each nested class needs its own row: a
        // reference to a nested class missing here stays unchanged even when its outer class is
        // listed.
        String[][] names = {
            {"android/support/annotation/NonNull", "androidx/annotation/NonNull"},
            {"android/support/annotation/Nullable", "androidx/annotation/Nullable"},
            {"android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
            {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
            {"android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction"},
            {"android/support/v4/app/LoaderManager", "androidx/loader/app/LoaderManager"},
            {"android/support/v4/app/LoaderManager$LoaderCallbacks", "androidx/loader/app/LoaderManager$LoaderCallbacks"},
            {"android/support/v4/content/AsyncTaskLoader", "androidx/loader/content/AsyncTaskLoader"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/content/FileProvider", "androidx/core/content/FileProvider"},
            {"android/support/v4/content/Loader", "androidx/loader/content/Loader"},
            {"android/support/v7/app/AlertDialog", "androidx/appcompat/app/AlertDialog"},
            {"android/support/v7/app/AlertDialog$Builder", "androidx/appcompat/app/AlertDialog$Builder"},
            {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
            {"android/support/v7/util/SortedList", "androidx/recyclerview/widget/SortedList"},
            {"android/support/v7/util/SortedList$Callback", "androidx/recyclerview/widget/SortedList$Callback"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/RecyclerView$Adapter", "androidx/recyclerview/widget/RecyclerView$Adapter"},
            {"android/support/v7/widget/RecyclerView$ViewHolder", "androidx/recyclerview/widget/RecyclerView$ViewHolder"},
            {"android/support/v7/widget/RecyclerView$LayoutManager", "androidx/recyclerview/widget/RecyclerView$LayoutManager"},
            {"android/support/v7/widget/RecyclerView$ItemDecoration", "androidx/recyclerview/widget/RecyclerView$ItemDecoration"},
            {"android/support/v7/widget/RecyclerView$LayoutParams", "androidx/recyclerview/widget/RecyclerView$LayoutParams"},
            {"android/support/v7/widget/RecyclerView$State", "androidx/recyclerview/widget/RecyclerView$State"},
            {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
            {"android/support/v7/widget/util/SortedListAdapterCallback", "androidx/recyclerview/widget/SortedListAdapterCallback"},
        };
        // Copied into a HashMap because SimpleRemapper takes a Map; a repeated old name would keep
        // only its last target.
        Map<String, String> map = new HashMap<>();
        for (String[] pair : names) {
            map.put(pair[0], pair[1]);
        }
        SimpleRemapper remapper = new SimpleRemapper(map);
        // With fewer than two arguments this fails with ArrayIndexOutOfBoundsException before
        // anything is read or written.
        Path out = Path.of(args[1]);
        try (JarFile jar = new JarFile(args[0])) {
            for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                // Resources, the manifest and other non-class entries are skipped, so they never
                // reach the output folder.
                if (!entry.getName().endsWith(".class")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    // Flags 0 means nothing is recomputed, since renaming changes no instructions;
                    // stack frames are still rewritten by ClassRemapper because they carry type
                    // names.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(in).accept(new ClassRemapper(writer, remapper), 0);
                    // The entry path becomes the output path, so package folders mirror the jar.
                    // The library's own class names are not in the map and keep their names, and
                    // Files.write overwrites any file already there.
                    Path target = out.resolve(entry.getName());
                    Files.createDirectories(target.getParent());
                    Files.write(target, writer.toByteArray());
                }
            }
        }
    }
}
