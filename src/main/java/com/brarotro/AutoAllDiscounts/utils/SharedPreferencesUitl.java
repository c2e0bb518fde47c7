/*
 * Static helpers read and write one cached SharedPreferences instance, and store objects as Base64
 * text of their Java serialization. The instance is created lazily by whichever method runs first.
 * The plain getters and putters open the "config" file; getObject and putObject open the name they
 * are given. Once created, the cached instance is used by every method, so a name passed later has
 * no effect. All writes use commit, which writes synchronously.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesUitl {
	private static String defaultName = "config";
	/**
	 * Null until the first call of any method; public, so other code can read or replace it.
	 */
	public static SharedPreferences preferences;

	/**
	 * Writes obj with Java serialization and returns the bytes as Base64 DEFAULT text, which can
	 * contain line breaks. Returns null if serialization throws an IOException, for example when
	 * obj is not Serializable.
	 */
	private static String objectToString(Object obj) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			String result = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
			oos.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Object stringToObject(String value) {
		// The Base64 decode runs before the try block, so only stream and class-loading errors
		// below are caught and turned into a null result.
		byte[] mobileBytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bis);
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		// Lazy creation: each accessor repeats this check, so any method can be called first.
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		return preferences.getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		return preferences.getInt(key, defValue);
	}

	/**
	 * Returns null when the key is missing or the stored text cannot be turned back into an
	 * object. name is used only if this call creates the instance.
	 */
	public static Object getObject(Context context, String name, String key) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
		}
		String phymix = preferences.getString(key, null);
		if (phymix != null) {
			Object obj = stringToObject(phymix);
			return obj;
		}
		return null;
	}

	public static String getString(Context context, String key, String defValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		return preferences.getString(key, defValue);
	}

	public static void remove2(Context context, String key) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = preferences.edit();
		// The boolean that commit returns is not checked.
		edit.remove(key).commit();
	}

	public static void putBoolean2(Context context, String key,
			boolean defValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = preferences.edit();
		// Despite its name, defValue is the value stored.
		edit.putBoolean(key, defValue).commit();
	}

	public static void putInt2(Context context, String key, int defValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(key, defValue).commit();
	}

	public static void putObject(Context context, String name, String key,
			Object obj) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = preferences.edit();
		// If serialization fails, objectToString returns null, and putting a null string removes
		// the key.
		edit.putString(key, objectToString(obj)).commit();
	}

	public static void putString2(Context context, String key, String defValue) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(defaultName,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, defValue).commit();
	}
}
