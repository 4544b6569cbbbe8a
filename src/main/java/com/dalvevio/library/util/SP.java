/*
 * Stores and reads app-wide key-value settings through Android SharedPreferences, using the lazily
 * created singleton only to reach the preferences file returned by sp(). Each write builds an
 * editor, puts one value and saves it in one of two ways: commit writes synchronously, and apply
 * queues the disk write and returns at once. The Context parameters on the deprecated overloads
 * are never read, so the context-free overloads simply pass null. Reads return the stored value,
 * or the given default when the key is absent.
 */
package com.dalvevio.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvevio.library.module.AppMaster;

import java.util.Set;

/**
 * 描述：轻量数据存储类
 *
 */
public class SP {

	/**
	 * Created lazily by getInstance and marked volatile, so no thread sees a partly constructed
	 * instance through the double-checked lock.
	 */
	private volatile static SP mInstance;

	@Deprecated
	public static void write(Context context, String key, Boolean value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putBoolean(key, value);
		localEditor.apply();
	}

	public static void write(String key, Boolean value) {
		write(null, key, value);
	}

	public static void apply(String key, Boolean value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putBoolean(key, value);
		localEditor.apply();
	}

	@Deprecated
	public static void write(Context context, String key, String value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putString(key, value);
		localEditor.commit();
	}

	public static void write(String key, String value) {
		write(null, key, value);
	}

	public static void apply(String key, String value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putString(key, value);
		localEditor.apply();
	}

	@Deprecated
	public static void write(Context context, String key, int value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putInt(key, value);
		localEditor.commit();
	}

	public static void write(String key,int value) {
		write(null, key, value);
	}

	public static void apply(String key, int value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putInt(key, value);
		localEditor.apply();
	}

	@Deprecated
	public static void write(Context context, String key, float value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putFloat(key, value);
		localEditor.commit();
	}

	public static void write(String key, float value) {
		write(null, key, value);
	}

	public static void apply(String key, float value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putFloat(key, value);
		localEditor.apply();
	}

	@Deprecated
	public static void write(Context context, String key, long value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putLong(key,value);
		localEditor.commit();
	}

	public static void write(String key, long value) {
		write(null, key, value);
	}

	public static void apply(String key, long value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putLong(key,value);
		localEditor.apply();
	}


	@Deprecated
	public static void write(Context context, String key, Set<String> value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putStringSet(key, value);
		localEditor.commit();
	}

	public static void write(String key, Set<String> value) {
		write(null, key, value);
	}

	public static void apply(String key, Set<String> value) {
		SharedPreferences.Editor localEditor = getInstance().sp().edit();
		localEditor.putStringSet(key, value);
		localEditor.apply();
	}



	@Deprecated
	public static int readInt(Context context, String key, int defValue){
		return getInstance().sp().getInt(key, defValue);
	}

	public static int readInt(String key, int defValue){
		return readInt(null, key, defValue);
	}

	@Deprecated
	public static long readLong(Context context, String key, long defValue){
		return getInstance().sp().getLong(key, defValue);
	}

	public static long readLong(String key, long defValue){
		return readLong(null, key, defValue);
	}

	@Deprecated
	public static float readFloat(Context context, String key, float defValue){
		return getInstance().sp().getFloat(key, defValue);
	}

	public static float readFloat(String key, float defValue){
		return readFloat(null, key, defValue);
	}

	@Deprecated
	public static String readString(Context context, String key, String defValue){
		return getInstance().sp().getString(key, defValue);
	}

	public static String readString(String key, String defValue){
		return readString(null, key, defValue);
	}

	@Deprecated
	public static boolean readBoolean(Context context, String key, Boolean defValue){
		return getInstance().sp().getBoolean(key, defValue);
	}

	public static boolean readBoolean(String key, Boolean defValue){
		return readBoolean(null, key, defValue);
	}

	@Deprecated
	public static Set<String> readStringSet(Context context, String key, Set<String> defValue){
		// When the key is absent, the caller's own defValue set is returned.
		return getInstance().sp().getStringSet(key, defValue);
	}

	public static Set<String> readStringSet(String key, Set<String> defValue){
		return readStringSet(null, key, defValue);
	}


	@Deprecated
	public static void delete(Context context,String key) {
		delete(key);
	}

	/**
	 * The removal is committed synchronously, so a read right after it returns the default.
	 */
	public static void delete(String key) {
		SharedPreferences.Editor sp_edit = getInstance().sp().edit();
		sp_edit.remove(key);
		sp_edit.commit();
	}

	@Deprecated
	public static boolean contains(Context context, String key) {
		return getInstance().sp().contains(key);
		
	}

	public static boolean contains(String key) {
		return contains(null, key);
	}

	/**
	 * A fresh lookup is made on each call. It needs AppMaster to already hold an application
	 * context, otherwise the chained call throws.
	 */
	protected SharedPreferences sp(){
		// Every accessor resolves here, so all keys share the one private "dalvevio" file.
		return AppMaster.getInstance().getAppContext().getSharedPreferences("dalvevio", Context.MODE_PRIVATE);
	}


	protected SP(){

	}


	/**
	 * Double-checked locking: the first check skips the lock once the instance exists, and the
	 * second check inside the lock stops two racing threads from each creating one.
	 */
	public static SP getInstance(){
		if(mInstance==null){
			synchronized (SP.class){
				if(mInstance==null){
					mInstance = new SP();
				}
			}
		}
		return mInstance;
	}

}
