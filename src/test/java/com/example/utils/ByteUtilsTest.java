/*
 * Checks ByteUtils header search, length parsing and hex output on small arrays; head() puts a
 * 16-byte head after two stray bytes, so parsing starts at offset 2.
 */
package com.example.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

public class ByteUtilsTest {
    private static final byte A5 = (byte) 0xA5;

    // Two stray bytes, then a head whose length bytes 12 to 15 are b12..b15.
    private static byte[] head(int b12, int b13, int b14, int b15) {
        // The two stray bytes shift the head's bytes 12 to 15 to indices 14 to 17, and the head
        // ends exactly at the array end.
        byte[] d = new byte[2 + 16];
        d[2] = d[3] = d[4] = d[5] = A5;
        d[14] = (byte) b12;
        d[15] = (byte) b13;
        d[16] = (byte) b14;
        d[17] = (byte) b15;
        return d;
    }

    @Test
    public void findsHeaderAfterStrayBytes() {
        assertEquals(1, ByteUtils.findPacketHeader(new byte[] {1, A5, A5, A5, A5}, ByteUtils.PACKET_HEADER));
    }

    @Test
    public void missingOrShortInputHasNoHeader() {
        assertEquals(-1, ByteUtils.findPacketHeader(new byte[] {A5, A5, A5, 0, A5}, ByteUtils.PACKET_HEADER));
        assertEquals(-1, ByteUtils.findPacketHeader(new byte[] {A5, A5}, ByteUtils.PACKET_HEADER));
    }

    @Test
    public void readsLittleEndianLength() {
        // Bytes 04 03 02 01, read low byte first, give 0x01020304, plus 16 for the head.
        assertEquals(16 + 0x01020304, ByteUtils.parsePacketLength(head(0x04, 0x03, 0x02, 0x01), 2));
    }

    @Test
    public void headCutOffNeedsMoreBytes() {
        byte[] d = head(4, 0, 0, 0);
        // Dropping the last byte leaves 15 of 16 head bytes, which gives 0, not -1.
        assertEquals(0, ByteUtils.parsePacketLength(Arrays.copyOf(d, d.length - 1), 2));
    }

    @Test
    public void negativeOrOverflowingLengthIsInvalid() {
        assertEquals(-1, ByteUtils.parsePacketLength(head(0, 0, 0, 0x80), 2));
        // 0x7FFFFFF0 plus the 16 head bytes overflows int, so it is invalid like a set top bit.
        assertEquals(-1, ByteUtils.parsePacketLength(head(0xF0, 0xFF, 0xFF, 0x7F), 2));
    }

    @Test
    public void printsUpperCaseHexPairs() {
        assertEquals("A5 00 0F", ByteUtils.bytesToHex(new byte[] {A5, 0, 15}));
        assertEquals("", ByteUtils.bytesToHex(new byte[0]));
    }
}
