/*
 * Little-endian int packing for packet bytes.
 */
package com.pribeto.look.liveview.model;

/**
 * Byte helpers for building packets.
 */
public class Packet {

    public static byte[] intToByteArray_Little(int value) {
        // Lowest byte first: 0x01020304 gives 04 03 02 01.
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }
}
