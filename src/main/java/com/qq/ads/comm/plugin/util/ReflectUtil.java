/*
 * Wraps Java reflection so lookups and calls return null or false instead of throwing checked
 * exceptions, printing or logging the cause. Class, field and method lookups feed the invoke and
 * set helpers. The class-based setFieldValue is the only member that turns failure into a
 * ReflectException. The boolean flags decide both whether lookup is limited to public members and
 * whether setAccessible is applied.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import app.util.codec.XorDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static class ReflectException extends Exception {
		public ReflectException(String msg) {
			super(msg);
		}
	}

	public static Class loadClass(String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Logger.log(e.toString(), new Object[0]);
		}
		return clazz;
	}

	public static Object createInstance(Class clazz) {
		Object obj = null;
		if (clazz != null) {
			try {
				// Uses the no-argument constructor; null is returned when it is inaccessible or
				// the class cannot be instantiated.
				obj = clazz.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	public static Object invokeMethod(Object owner, Method method,
			boolean forceInvoke, Object... params) {
		Object result = null;
		// A null owner returns null without calling, so even static methods need a non-null owner;
		// a null result can mean failure, a void method or a real null return.
		if (owner != null && method != null) {
			try {
				// setAccessible is applied only when forceInvoke is false; the overload below
				// passes true, so it never changes accessibility.
				if (!forceInvoke && !method.isAccessible()) {
					method.setAccessible(true);
				}
				result = method.invoke(owner, params);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Object invokeMethod(Object owner, Method method,
			Object... params) {
		return invokeMethod(owner, method, true, params);
	}

	public static Field getField(Class clazz, String fieldName) {
		return getField(clazz, fieldName, true);
	}

	public static Field getField(Class clazz, String fieldName,
			boolean forcePublic) {
		Field field = null;
		if (clazz != null) {
			if (!TextUtils.isEmpty(fieldName)) {
				try {
					// true searches public members including inherited ones; false searches only
					// this class's own declared members of any access.
					if (forcePublic) {
						field = clazz.getField(fieldName);
					} else {
						field = clazz.getDeclaredField(fieldName);
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}
		}
		return field;
	}

	public static Method getMethod(Class clazz, String methodName,
			boolean forcePublic, Class... paramClasses) {
		Method method = null;
		if (clazz != null) {
			if (!TextUtils.isEmpty(methodName)) {
				try {
					if (forcePublic) {
						method = clazz.getMethod(methodName, paramClasses);
					} else {
						method = clazz.getDeclaredMethod(methodName,
								paramClasses);
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
		return method;
	}

	public static Method getMethod(Class clazz, String methodName,
			Class... paramClasses) {
		return getMethod(clazz, methodName, true, paramClasses);
	}

	public static boolean setFieldValue(Class clazz, String fieldName,
			Object obj, boolean forceAccess, Object value)
			throws ReflectException {
		// forceAccess drives both lookup and access: true finds public fields without
		// setAccessible, false finds declared fields and makes them accessible.
		Field field = ReflectUtil.getField(clazz, fieldName, forceAccess);
		if (field != null) {
			boolean success = ReflectUtil.setFieldValue(field, obj,
					forceAccess, value);
			// A field that exists but cannot be set, including when obj is null, is reported
			// through this throw, separately from a missing field.
			if (!success) {
				throw new ReflectException(XorDecoder.decode(new byte[] {}, 227));
			}
		} else {
			throw new ReflectException(XorDecoder.decode(new byte[] {}, 45));
		}
		return true;
	}

	public static boolean setFieldValue(Field field, Object obj,
			boolean forceAccess, Object value) {

		if (field != null && obj != null) {
			try {
				if (!forceAccess && !field.isAccessible()) {
					field.setAccessible(true);
				}
				field.set(obj, value);
				return true;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean setFieldValue(Field field, Object obj, Object value) {
		return setFieldValue(field, obj, true, value);
	}
}
