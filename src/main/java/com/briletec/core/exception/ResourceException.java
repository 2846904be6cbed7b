/*
 * Unchecked error for a resource that cannot be found, read or written.
 */
package com.briletec.core.exception;

/**
 * 资源文件读写失败：找不到、读不出或写不出
 */
public class ResourceException extends RuntimeException {
	public ResourceException(String message) {
		super(message);
	}
}
