/*
 * Converts a string map to Java serialization bytes and back, all in memory. serialize returns
 * null if writing fails. deserialize logs I/O and class errors and returns null, while a stream
 * holding something other than a HashMap fails with ClassCastException at the cast.
 */
package com.brasalix.hyd.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

public class SerializableInterface
{
	public static byte[] serialize(HashMap<String,String> obj)
	{
		byte[] buf=null;
		try 
		{
			ByteArrayOutputStream mem_out = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(mem_out);
			out.writeObject(obj);
			// Closing the object stream first flushes its buffer into mem_out, so toByteArray sees
			// the whole stream.
			out.close();
			mem_out.close();
			buf = mem_out.toByteArray();
		} 
		catch (IOException ioe)
		{}
		
		return buf;
	}

	public static HashMap<String, String> deserialize(byte[] buf)
	{
		try
		{
			ByteArrayInputStream mem_in = new ByteArrayInputStream(buf);
			ObjectInputStream in = new ObjectInputStream(mem_in);
			Object o = in.readObject();
			in.close();
			mem_in.close();
			return (HashMap<String, String>)o;
		}
		catch (StreamCorruptedException e)
		{
			LogUtil.loge("SerializableInterface", e.getMessage());
		}
		catch (ClassNotFoundException e)
		{
			LogUtil.loge("SerializableInterface", e.getMessage());
		}
		catch (IOException e)
		{
			LogUtil.loge("SerializableInterface", e.getMessage());
		}
		return null;
	}
	
}
