package com.dravaro.lostminercn.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {

	@SuppressWarnings("unchecked")
	public static <T> T cloneObject(T o){
		return (T) deserialize(serialize(o));
	}
	
    /**
     * Returns null and prints the error when reading fails or the class is unknown.
     */
    public static Object deserialize(byte[] line){
    	Object result=null;
    	InputStream is = null;
    	try{
    	  is = new ByteArrayInputStream(line);
    	  ObjectInputStream ois = new ObjectInputStream(is);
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
