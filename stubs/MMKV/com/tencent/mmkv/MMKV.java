// Stand-in for MMKV (its native store can't run on the JVM): typed key-value stores kept in files under files/mmkv.
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final byte STRING = 0, BOOL = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, BYTES = 6;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String id;
    /** The folder the values below were read from; a later initialize() with another folder reloads them. */
    private String loadedFrom;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(String id) {
        this.id = id;
    }

    /** Sets the stores' folder (files/mmkv) and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (MMKV.class) {
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID);
            instances.put(mmapID, kv);
        }
        return kv;
    }

    public synchronized String[] allKeys() {
        return load().keySet().toArray(new String[0]);
    }

    public boolean encode(String key, String value) {
        return write(key, value);
    }

    public boolean encode(String key, boolean value) {
        return write(key, value);
    }

    public boolean encode(String key, int value) {
        return write(key, value);
    }

    public boolean encode(String key, long value) {
        return write(key, value);
    }

    public boolean encode(String key, float value) {
        return write(key, value);
    }

    public boolean encode(String key, double value) {
        return write(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return write(key, value);
    }

    public String decodeString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    public synchronized void removeValueForKey(String key) {
        if (load().remove(key) != null) {
            save();
        }
    }

    private synchronized <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = load().get(key);
        // A key stored with another type gives the default here, while MMKV keeps no types and
        // decodes the stored bytes as whatever type is asked for.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private synchronized boolean write(String key, Object value) {
        if (value == null) {
            // a null value removes the key
            load().remove(key);
        } else {
            load().put(key, value);
        }
        return save();
    }

    private File file() {
        return new File(rootDir, id);
    }

    private Map<String, Object> load() {
        if (rootDir.equals(loadedFrom)) {
            return values;
        }
        values.clear();
        loadedFrom = rootDir;
        File file = file();
        if (!file.exists()) {
            return values;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case STRING: values.put(key, readLongString(in)); break;
                    case BOOL: values.put(key, in.readBoolean()); break;
                    case INT: values.put(key, in.readInt()); break;
                    case LONG: values.put(key, in.readLong()); break;
                    case FLOAT: values.put(key, in.readFloat()); break;
                    case DOUBLE: values.put(key, in.readDouble()); break;
                    default: values.put(key, readBytes(in)); break;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: can't read " + file, e);
        }
        return values;
    }

    /**
     * Each write rewrites the whole store to a .tmp file and renames it over the old one, in place
     * of MMKV's memory-mapped file; a failed write returns false but the value stays in memory.
     */
    private boolean save() {
        File file = file();
        File tmp = new File(rootDir, id + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof String) {
                    out.writeByte(STRING);
                    writeBytes(out, ((String) value).getBytes("UTF-8"));
                } else if (value instanceof Boolean) {
                    out.writeByte(BOOL);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof Float) {
                    out.writeByte(FLOAT);
                    out.writeFloat((Float) value);
                } else if (value instanceof Double) {
                    out.writeByte(DOUBLE);
                    out.writeDouble((Double) value);
                } else {
                    out.writeByte(BYTES);
                    writeBytes(out, (byte[]) value);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    private static String readLongString(DataInputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }
}
