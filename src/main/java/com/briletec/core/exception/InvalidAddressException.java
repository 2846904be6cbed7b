/*
 * Unchecked error for an address that cannot be used, carrying only a message.
 */
package com.briletec.core.exception;

/**
 * 地址不正确，例如无法播放的音频地址
 */
public class InvalidAddressException extends RuntimeException {
	public InvalidAddressException(String message) {
		super(message);
	}
}
