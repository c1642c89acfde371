/*
 * Writes the low 32 or 16 bits least significant byte first: 0x12345678 gives 78 56 34 12, and any
 * higher bits are dropped.
 */
package com.belbetra.utils;

/**
 * Numbers to little-endian bytes, as the binary records hold them.
 */
public class CldSerializer {

	public static byte[] uintToBytes(long v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	public static byte[] ushortToBytes(short v) {
		return new byte[] { (byte) v, (byte) (v >> 8) };
	}
}
