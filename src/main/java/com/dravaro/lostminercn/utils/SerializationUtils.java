package com.dravaro.lostminercn.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

public class SerializationUtils {

	/** The library classes that the saved and sent objects hold, beside the game's own. */
	private static final List<String> CLASSES_LIDAS = Arrays.asList("java.lang.String", "java.util.ArrayList",
			"java.util.Date");

	@SuppressWarnings("unchecked")
	public static <T> T cloneObject(T o){
		return (T) deserialize(serialize(o));
	}
	
    /**
     * Returns null and prints the error when reading fails or the class is unknown or not one
     * that the game writes.
     */
    public static Object deserialize(byte[] line){
    	Object result=null;
    	InputStream is = null;
    	try{
    	  is = new ByteArrayInputStream(line);
    	  ObjectInputStream ois = entrada(is);
    	  result=ois.readObject();
    	} catch (IOException ioe) {
    	  System.err.println(ioe);
    	} catch (ClassNotFoundException e) {
    		System.err.println(e);
		} finally {
    	    try {
    	    	is.close();
    	    } catch (Exception exc) {
    	    }
    	}
    	return result;
    }
	
    /**
     * A stream that builds only the game's own classes, CLASSES_LIDAS and arrays of these or of
     * primitives, and refuses any other class before it is built.
     */
    public static ObjectInputStream entrada(InputStream is) throws IOException {
    	return new ObjectInputStream(is) {
    		@Override
    		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    			String nome = desc.getName().replaceFirst("^\\[+([ZBCSIJFD]$|L)", "").replace(";", "");
    			if (!nome.isEmpty() && !nome.startsWith("com.dravaro.lostminercn.") && !CLASSES_LIDAS.contains(nome)) {
    				throw new InvalidClassException(desc.getName(), "not a class that the game writes");
    			}
    			return super.resolveClass(desc);
    		}
    	};
    }

    /**
     * Returns null and prints the error when writing fails, for example on a non-serializable
     * object.
     */
    public static byte[] serialize(Object obj) {
    	byte[] out=null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            ObjectOutputStream ous = new ObjectOutputStream(bos);
            ous.writeObject(obj);
            out = bos.toByteArray(); 
        } catch (IOException ioe) {
            System.err.println(ioe);
        } finally {
            try {
                bos.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return out;
    }
}
