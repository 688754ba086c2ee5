/*
 * Finds a fixed four-byte marker in a byte buffer, reads the packet length stored after that
 * marker, and formats bytes as hex text. Callers find the header offset first, then pass it to
 * parsePacketLength to get the total packet size.
 */
package com.example.utils;

/**
 * 字节工具类
 */
public final class ByteUtils {
    
    private ByteUtils() {}
    
    /**
     * 包头常量
     */
    public static final byte[] PACKET_HEADER = {(byte)0xA5, (byte)0xA5, (byte)0xA5, (byte)0xA5};
    
    /**
     * 查找包头位置
     * @param data 数据
     * @param targetHeader 目标包头
     * @return 包头位置，未找到返回-1
     */
    public static int findPacketHeader(byte[] data, byte[] targetHeader) {
        // This is a linear scan that returns the first match. If data is shorter than the header,
        // the loop never runs and the result is -1.
        for (int i = 0; i <= data.length - targetHeader.length; i++) {
            boolean isMatch = true;
            for (int j = 0; j < targetHeader.length; j++) {
                if (data[i + j] != targetHeader[j]) {
                    isMatch = false;
                    break;
                }
            }
            if (isMatch) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 解析数据包长度
     * @param data 数据
     * @param headerPos 包头起始位置
     * @return 包总长度，数据不足返回0，长度无效返回-1
     */
    public static int parsePacketLength(byte[] data, int headerPos) {
        // 检查数据是否足够
        if (data.length < headerPos + 16) {
            // Zero means more bytes are needed, which is distinct from -1 for an invalid length.
            return 0;
        }
        
        // 解析有效载荷长度（小端序）
        int payloadLen = ((data[headerPos + 12] & 0xFF)) |
                         ((data[headerPos + 13] & 0xFF) << 8) |
                         ((data[headerPos + 14] & 0xFF) << 16) |
                         ((data[headerPos + 15] & 0xFF) << 24);
        
        // 负数或超出int范围的长度无效
        if (payloadLen < 0 || payloadLen > Integer.MAX_VALUE - 16) {
            // A byte 15 of 0x80 or higher makes payloadLen negative. For example, bytes 10 00 00
            // 00 give a payload of 16 and a total of 32.
            return -1;
        }
        
        // 16字节头部 + 有效载荷
        return 16 + payloadLen;
    }
    
    /**
     * 字节数组转十六进制字符串
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase digits plus a space, so (byte)0xA5 gives "A5 ". The
            // trim then drops the final space.
            hex.append(String.format("%02X ", b));
        }
        return hex.toString().trim();
    }
}
