/*
 * Routes events by reflection. register reads a form's public field to find the event source, then
 * stores the public method named field$event under that source, with a weak link back to the form.
 * raise later looks up the source and event and invokes that method on the form.
 */
package com.briletec.core.event;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 把组件、时钟或窗口自身的事件绑定到窗口中名为 "组件名$事件名" 的公开方法
 */
public final class EventBinder {
	// 事件源 → 事件名 → 处理方法；窗口只被弱引用，窗口释放后它的事件源也随之释放
	private static final Map<Object, Map<String, Method>> handlers = new WeakHashMap<>();
	private static final Map<Object, WeakReference<Object>> forms = new WeakHashMap<>();

	/**
	 * @param form  声明了公开字段 name 和公开方法 name$event 的窗口
	 * @param name  事件源所在字段的名字
	 * @param event 事件名
	 */
	public static void register(Object form, String name, String event) {
		try {
			Object source = form.getClass().getField(name).get(form);
			for (Method method : form.getClass().getMethods()) {
				// The first public method with a matching name is kept whatever its parameters, so
				// raise's arguments must fit it; field start with event 创建完毕 binds start$创建完毕.
				if (method.getName().equals(name + "$" + event)) {
					handlers.computeIfAbsent(source, s -> new HashMap<>()).put(event, method);
					forms.put(source, new WeakReference<>(form));
					return;
				}
			}
			throw new NoSuchMethodException(name + "$" + event);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("无法绑定事件 " + name + "$" + event, e);
		}
	}

	/**
	 * 事件源发出事件：调用绑定的方法，返回是否有方法绑定
	 */
	public static boolean raise(Object source, String event, Object... args) {
		Map<String, Method> bound = handlers.get(source);
		Method method = bound == null ? null : bound.get(event);
		// A form that has been collected also gives false.
		Object form = method == null ? null : forms.get(source).get();
		if (form == null) {
			return false;
		}
		try {
			method.invoke(form, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// Unchecked causes are rethrown unchanged; checked exceptions and errors are wrapped.
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}
}
