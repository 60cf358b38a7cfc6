/*
 * Turns any object into bytes with standard Java serialization, and back again. Every failure is
 * logged and returns null, so a failure looks the same as a serialized null.
 */
package com.brasalix.util;

import com.brasalix.hyd.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java序列化对象与byte[]互转（SerializableInterface推广到Object），失败返回null
 */
public class ObjectSerializHelper {

	public static byte[] serializ(Object obj) {
		try {
			ByteArrayOutputStream mem_out = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(mem_out);
			out.writeObject(obj);
			// close flushes the object stream's buffered data into mem_out, which must happen
			// before the bytes are taken.
			out.close();
			return mem_out.toByteArray();
		} catch (IOException e) {
			LogUtil.loge("ObjectSerializHelper", e.getMessage());
			return null;
		}
	}

	public static Object unserializ(byte[] buf) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buf));
			Object o = in.readObject();
			in.close();
			return o;
		} catch (IOException e) {
			LogUtil.loge("ObjectSerializHelper", e.getMessage());
		} catch (ClassNotFoundException e) {
			LogUtil.loge("ObjectSerializHelper", e.getMessage());
		}
		return null;
	}
}
