/*
 * Stand-in for ASimpleCache (a library not served here): strings and Serializable objects kept as
 * files in one folder of the app's cache directory, each until the expiry its CacheKeys stamp
 * gives, or for good without one.
 */
package app.ads.cache;

import android.content.Context;

import app.ads.CacheKeys;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class CacheStore {
    private static CacheStore instance;

    private final File folder;

    private CacheStore(File folder) {
        this.folder = folder;
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheStore(new File(context.getCacheDir(), "CacheStore"));
        }
        return instance;
    }

    /** The string kept under key, or null when there is none or it has expired. */
    public String getString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** Keeps value under key; a value that begins with CacheKeys.stamp(seconds) expires after them. */
    public void putString(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /** The object kept under key, or null when there is none, it has expired or it can't be read. */
    public Object get(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Keeps value under key for the given seconds; a value that can't be written is not kept. */
    public void put(String key, Serializable value, int seconds) {
        Buffer bytes = new Buffer().writeUtf8(CacheKeys.stamp(seconds));
        try (ObjectOutputStream out = new ObjectOutputStream(bytes.outputStream())) {
            out.writeObject(value);
        } catch (IOException e) {
            return;
        }
        write(key, bytes.readByteArray());
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(folder, ByteString.encodeUtf8(key).md5().hex());
    }

    /**
     * Nothing is ever evicted here for size or count, unlike ASimpleCache, which removes its least
     * recently used files once its size or count limit is passed.
     */
    private synchronized void write(String key, byte[] data) {
        folder.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file(key)))) {
            sink.write(data);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    /** The bytes kept under key without their stamp; null, and the file deleted, once it has expired. */
    private synchronized byte[] read(String key) {
        File file = file(key);
        byte[] data;
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            data = source.readByteArray();
        } catch (IOException e) {
            return null;
        }
        String head = new String(data, 0, Math.min(data.length, 40), StandardCharsets.ISO_8859_1);
        int end = head.indexOf(';');
        if (head.startsWith(CacheKeys.MARK) && end > 0) {
            if (System.currentTimeMillis() > Long.parseLong(head.substring(CacheKeys.MARK.length(), end))) {
                file.delete();
                return null;
            }
            data = Arrays.copyOfRange(data, end + 1, data.length);
        }
        return data;
    }
}
