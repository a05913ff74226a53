/*
 * Turns one object into Java serialization bytes and back, entirely in memory; serializeObject
 * writes with a plain ObjectOutputStream, while deserializeBytes reads through a stream from
 * SerializationUtils.entrada.
 */
package com.dravaro.lostminercn.multiplayer;

import com.dravaro.lostminercn.utils.SerializationUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectAux {

    public static Object deserializeBytes(byte[] bs) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(bs);
        ObjectInputStream input = SerializationUtils.entrada(bis);
        // Reads only the first object, and any bytes after it are ignored.
        Object v = input.readObject();
        input.close();
        return v;
    }


    public static byte[] serializeObject(Object item) throws IOException {

        byte[] arr = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        out.writeObject(item);
        // Flushing pushes buffered data into bos before toByteArray copies it; without it the
        // array could be cut short.
        out.flush();
        arr = bos.toByteArray();
        bos.close();
        out.close();

        return arr;
    }
}
