/*
 * Walks a byte stream of two stray bytes, two packets and a trailing header: each pass searches
 * the unread tail for a header, reads the packet length there, prints offset, length and hex, then
 * skips the packet.
 */
import com.example.utils.ByteUtils;
import java.util.Arrays;

public class PacketExample {
    // Header, 8 more head bytes, little-endian payload length, payload.
    static byte[] packet(int... payload) {
        // There is a 16-byte head before the payload, so two payload bytes give an 18-byte packet.
        byte[] p = new byte[16 + payload.length];
        System.arraycopy(ByteUtils.PACKET_HEADER, 0, p, 0, 4);
        // Only the low length byte is set, so payloads must stay under 256 bytes; bytes 13 to 15
        // stay zero.
        p[12] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            p[16 + i] = (byte) payload[i];
        }
        return p;
    }

    public static void main(String[] args) {
        byte[] a = packet(0x01, 0x02);
        byte[] b = packet(0xCA, 0xFE, 0xBA, 0xBE);
        // The extra 10 bytes hold a final header with too few bytes after it for a full head.
        byte[] data = new byte[2 + a.length + b.length + 10];
        data[0] = 0x11;
        data[1] = 0x22;
        System.arraycopy(a, 0, data, 2, a.length);
        System.arraycopy(b, 0, data, 2 + a.length, b.length);
        System.arraycopy(ByteUtils.PACKET_HEADER, 0, data, 2 + a.length + b.length, 4);
        int pos = 0;
        while (true) {
            byte[] rest = Arrays.copyOfRange(data, pos, data.length);
            int off = ByteUtils.findPacketHeader(rest, ByteUtils.PACKET_HEADER);
            if (off < 0) {
                break;
            }
            int len = ByteUtils.parsePacketLength(rest, off);
            System.out.println("offset " + (pos + off) + ", length " + len
                    + (len > 0 ? ": " + ByteUtils.bytesToHex(Arrays.copyOfRange(rest, off, off + len)) : ""));
            if (len <= 0) {
                break;
            }
            // The length already counts the head, so packets at 2 and 20 move pos to 20, then 40.
            pos += off + len;
        }
    }
}
