/*
 * Returns a uniform integer in [min, max], or -1 for bad bounds.
 */
package com.briletec.core.util;

public final class RandomUtil {
	public static int randomInt(int min, int max) {
		return min > max || min < 0 || max < 0 ? -1 : (int) (Math.random() * (max - min + 1) + min);
	}
}
