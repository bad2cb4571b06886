// Stand-in for the maker's SDK helper com.basic.G: copies into fixed-size struct fields and fills structs from little-endian bytes.
package com.basic;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class G {
    public static void SetValue(byte[] field, String value) {
        SetValue(field, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public static void SetValue(byte[] field, byte[] value) {
        Arrays.fill(field, (byte) 0);
        if (value != null) {
            System.arraycopy(value, 0, field, 0, Math.min(value.length, field.length));
        }
    }

    /** Fields st_N_ are read in the order of N; bytes that run out leave the remaining fields as they were. */
    public static void BytesToObj(Object obj, byte[] bytes) {
        try {
            fill(obj, ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN));
        } catch (BufferUnderflowException ignored) {
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(Object obj, ByteBuffer buf) throws IllegalAccessException {
        List<Field> fields = new ArrayList<>();
        for (Field f : obj.getClass().getFields()) {
            if (f.getName().matches("st_\\d+_.*")) fields.add(f);
        }
        fields.sort(Comparator.comparingInt(f -> Integer.parseInt(f.getName().split("_")[1])));
        for (Field f : fields) {
            f.set(obj, read(f.get(obj), f.getType(), buf));
        }
    }

    private static Object read(Object cur, Class<?> type, ByteBuffer buf) throws IllegalAccessException {
        if (type == int.class) return buf.getInt();
        if (type == byte[].class) {
            buf.get((byte[]) cur, 0, Math.min(((byte[]) cur).length, buf.remaining()));
        } else if (type.isArray()) {
            for (int i = 0; i < Array.getLength(cur); i++) {
                Array.set(cur, i, read(Array.get(cur, i), type.getComponentType(), buf));
            }
        } else {
            fill(cur, buf);
        }
        return cur;
    }
}
