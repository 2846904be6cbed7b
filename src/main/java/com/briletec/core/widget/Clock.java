/*
 * Repeats a tick on the main thread's Handler. Each tick queues the next one, then raises 周期事件
 * through EventBinder.
 */
package com.briletec.core.widget;

import android.os.Handler;
import android.os.Looper;

import com.briletec.core.event.EventBinder;

/**
 * 时钟：每隔 interval 毫秒在主线程发出 周期事件()
 */
public class Clock {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int interval;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// 先排下一次，事件中停止时钟才能把它撤掉
			handler.postDelayed(this, interval);
			EventBinder.raise(Clock.this, "周期事件");
		}
	};

	/**
	 * 从现在起重新计时；0 停止
	 */
	public void setInterval(int interval) {
		this.interval = interval;
		// Clearing the pending tick first keeps a repeat call from running two chains; any value
		// at or below zero stops the clock.
		handler.removeCallbacks(tick);
		if (interval > 0) {
			handler.postDelayed(tick, interval);
		}
	}
}
