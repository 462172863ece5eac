package com.belnerel.ailockphone.ble;

import com.belnerel.ailockphone.protocol.LockProtos;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app-to-lock protocol: frames, the link MAC and session key, and the meaning of the numbers
 * the lock reports.
 */
public class Operation {

    /**
     * Big-endian, as the lock reads the randoms that enter the MAC and the session key.
     */
    public static byte[] intToByteArray(int value) {
        // 1 gives 00 00 00 01, and 0x01020304 gives 01 02 03 04.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * The keypad's temporary password: AES-CBC under the lock key over the current ten-minute
     * slot, shown as six digits. The lock computes the same for the slot it is in.
     */
    public static String createPwd(byte[] lockKey) throws NoSuchPaddingException, BadPaddingException, InvalidKeyException,
            IllegalBlockSizeException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is fixed, so the result depends only on the key and the slot.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(lockKey, "AES"), new IvParameterSpec(new byte[16]));
        // Each slot is 600000 ms, so 1,200,000 ms falls in slot 2 and the code changes every ten
        // minutes.
        byte[] slot = ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 600000).array();
        // The slot's 8 bytes pad to one 16-byte block; its first 4 bytes, with the sign bit
        // cleared, make the code, so 0x80000005 becomes 5.
        int code = ByteBuffer.wrap(cipher.doFinal(slot)).getInt() & 0x7fffffff;
        // Last six decimal digits, zero-padded: 1234567 gives "234567" and 4321 gives "004321".
        return String.format(Locale.US, "%06d", code % 1000000);
    }

    /**
     * The lock reports its battery in percent; values outside 0-100 are clamped.
     */
    public static int getBatLevelPercentage(int batlevel) {
        // 120 gives 100, and -5 gives 0.
        return Math.max(0, Math.min(100, batlevel));
    }

    public static class MessageFormat {

        /** SPI_DEFAULT: plaintext body; the AES SPI: body under the 16-byte session key, ECB. */
        public enum Spi {
            /**
             * Sent as the ordinal, so the order of these constants is the wire value: SPI_DEFAULT
             * is 0 and the AES SPI is 1.
             */
            SPI_DEFAULT, SPI_TEMPORARY_SESSION_KEY_AES128_ECB
        }

        /** Padding of AES bodies. */
        public static final String PADDING_DEFAULT = "PKCS5Padding";

        private static final int MAGIC = 0x5A;
        /**
         * Bytes before the body: marker, cmdType, spi and ack (1 each), sessionId (4) and body
         * length (2), 10 in all.
         */
        private static final int HEAD = 10;

        /** One decoded frame. */
        public static class Frame {
            public int cmdType;
            public Spi spi;
            public int ack;
            public int sessionId;
            public byte[] body;
            /** Bytes the frame took, so the reader can drop them from its buffer. */
            public int length;
        }

        /**
         * 0x5A | cmdType | spi | ack | sessionId (4) | body length (2) | body | CRC-16 (2),
         * big-endian; the CRC (CCITT, start 0xFFFF) covers everything before it.
         */
        public static byte[] pack(int cmdType, Spi spi, int ack, int sessionId, byte[] body) {
            // A frame is 12 bytes longer than its body: a 5-byte body gives 17 bytes, with the CRC
            // over the first 15.
            ByteBuffer frame = ByteBuffer.allocate(HEAD + body.length + 2);
            // cmdType and ack keep only their low 8 bits; the body must fit the 2-byte length, so
            // at most 65535 bytes.
            frame.put((byte) MAGIC).put((byte) cmdType).put((byte) spi.ordinal()).put((byte) ack)
                    .putInt(sessionId).putShort((short) body.length).put(body);
            return frame.putShort((short) crc16(frame.array(), HEAD + body.length)).array();
        }

        /**
         * Reads the frame at the start of data; null while it has not fully arrived. A wrong
         * marker, SPI or CRC throws, so a damaged frame is never taken for a reply.
         */
        public static Frame unpack(byte[] data) throws IOException {
            if (data.length < HEAD) return null;
            ByteBuffer in = ByteBuffer.wrap(data);
            // The marker is checked before the frame is complete, so a wrong first byte throws
            // even on a partial buffer.
            if ((in.get() & 0xff) != MAGIC) throw new IOException("帧头错误");
            Frame frame = new Frame();
            frame.cmdType = in.get() & 0xff;
            int spi = in.get() & 0xff;
            frame.ack = in.get() & 0xff;
            frame.sessionId = in.getInt();
            int bodyLen = in.getShort() & 0xffff;
            frame.length = HEAD + bodyLen + 2;
            // Bytes after frame.length belong to the next frame and are left for the caller.
            if (data.length < frame.length) return null;
            if (spi >= Spi.values().length) throw new IOException("未知的加密方式");
            // Absolute read of the stored CRC; it is checked against the same span pack covers,
            // marker to body end.
            if ((in.getShort(HEAD + bodyLen) & 0xffff) != crc16(data, HEAD + bodyLen)) throw new IOException("帧校验错误");
            frame.spi = Spi.values()[spi];
            frame.body = Arrays.copyOfRange(data, HEAD, HEAD + bodyLen);
            return frame;
        }

        /**
         * AES-128/ECB with the given padding; mode is Cipher.ENCRYPT_MODE or DECRYPT_MODE.
         */
        public static byte[] aes(int mode, byte[] key, String padding, byte[] data) throws GeneralSecurityException {
            if (key == null) throw new InvalidKeyException("会话密钥为空，请先连接门锁");
            // The key length sets the AES size: the 16-byte session key gives AES-128, and lengths
            // AES rejects fail at init.
            Cipher cipher = Cipher.getInstance("AES/ECB/" + padding);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        }

        private static int crc16(byte[] data, int len) {
            // Polynomial 0x1021, start 0xFFFF, no reflection and no final XOR: the ASCII bytes
            // "123456789" give 0x29B1, and len 0 gives 0xFFFF.
            int crc = 0xffff;
            for (int i = 0; i < len; i++) {
                crc ^= (data[i] & 0xff) << 8;
                for (int b = 0; b < 8; b++) {
                    // Bits shifted above bit 15 never move back down, so masking once at the end
                    // is enough.
                    crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                }
            }
            return crc & 0xffff;
        }
    }

    public static class Request {

        /**
         * Frames one request; under the AES SPI the payload is encrypted with key (the session
         * key), which must then be present. Under SPI_DEFAULT key is not used.
         */
        public static byte[] createSendData(int cmdType, byte[] payload, byte[] key, MessageFormat.Spi spi, String padding,
                                            int sessionId) throws GeneralSecurityException {
            byte[] body = spi == MessageFormat.Spi.SPI_DEFAULT ? payload : MessageFormat.aes(Cipher.ENCRYPT_MODE, key, padding, payload);
            // Requests always carry ack 0; spi is written as given even when key goes unused.
            return MessageFormat.pack(cmdType, spi, 0, sessionId, body);
        }
    }

    public static class Connect {

        public enum ProtocolVersion {
            PROTOCOL_VERSION_DEFAULT(1);

            private final int value;

            ProtocolVersion(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static int getRandomInt() {
            return new SecureRandom().nextInt();
        }

        /**
         * The link MAC: the first 8 bytes of SHA-256(userId | lockId | key | random).
         */
        public static byte[] getMac(byte[] userId, byte[] lockId, byte[] key, byte[] random) throws NoSuchAlgorithmException {
            // Parts are hashed back to back with nothing between them; changing their order
            // changes the MAC.
            return Arrays.copyOf(sha256(userId, lockId, key, random), 8);
        }

        /**
         * The session key of one link: the first 16 bytes of SHA-256(lockKey | random1 | random2),
         * random1 being the app's and random2 the lock's.
         */
        public static byte[] getSSkey(byte[] lockKey, byte[] random1, byte[] random2) throws NoSuchAlgorithmException {
            // 16 bytes, the size aes uses for the AES SPI; swapping random1 and random2 gives a
            // different key.
            return Arrays.copyOf(sha256(lockKey, random1, random2), 16);
        }

        private static byte[] sha256(byte[]... parts) throws NoSuchAlgorithmException {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) digest.update(part);
            return digest.digest();
        }
    }

    public static class Response {

        public static class Ack {

            public static String getAckMsg(LockProtos.AckErrCode ackErrCode) {
                // A null code throws NullPointerException in the switch; BleClient maps unknown
                // numbers to ACK_FAIL, so its replies never pass null.
                switch (ackErrCode) {
                    case ACK_SUCCESS:
                        return "操作成功";
                    case ACK_IDERR:
                        return "门锁ID不匹配";
                    case ACK_MAC1ERR:
                        return "门锁验证失败";
                    case ACK_MAC2ERR:
                        return "手机验证失败";
                    case ACK_FAIL:
                        return "门锁执行失败";
                    default:
                        return "未知错误";
                }
            }
        }

        /** Front panel hardware bits: 1 fingerprint, 2 keypad, 4 card. */
        public static class LockFrontHw {

            public static class FrontHwInfo {
                public boolean isFingerprint;
                public boolean isPwd;
                public boolean isICCard;
            }

            public static FrontHwInfo getFrontHwInfo(int frontHw) {
                FrontHwInfo info = new FrontHwInfo();
                // 5 means fingerprint and card, with no keypad.
                info.isFingerprint = (frontHw & 1) != 0;
                info.isPwd = (frontHw & 2) != 0;
                info.isICCard = (frontHw & 4) != 0;
                return info;
            }
        }

        /** BleQueryStatusAck.sysfunc: bits 0-9 the switches in field order, bits 12-14 the open mode. */
        public static class LockSysFunc {

            public static class SysFuncInfo {
                public boolean isProximityDetection;
                public boolean isEnglish;
                public boolean isNBInformationPush;
                public boolean isAlertPush;
                public boolean isQuietMode;
                public boolean isRemote;
                public boolean isBlnFireOpenOn;
                public boolean isAutoLock;
                public boolean isBlnForceOn;
                public boolean isBlnOn;
                public int openModeType;
            }

            public static SysFuncInfo getSysFuncInfo(int sysfunc) {
                SysFuncInfo info = new SysFuncInfo();
                info.isProximityDetection = (sysfunc & 1) != 0;
                info.isEnglish = (sysfunc & 1 << 1) != 0;
                info.isNBInformationPush = (sysfunc & 1 << 2) != 0;
                info.isAlertPush = (sysfunc & 1 << 3) != 0;
                info.isQuietMode = (sysfunc & 1 << 4) != 0;
                info.isRemote = (sysfunc & 1 << 5) != 0;
                info.isBlnFireOpenOn = (sysfunc & 1 << 6) != 0;
                info.isAutoLock = (sysfunc & 1 << 7) != 0;
                info.isBlnForceOn = (sysfunc & 1 << 8) != 0;
                info.isBlnOn = (sysfunc & 1 << 9) != 0;
                // >> binds tighter than &, so this reads bits 12-14: 0x3081 gives openModeType 3,
                // with isProximityDetection and isAutoLock set.
                info.openModeType = sysfunc >> 12 & 7;
                return info;
            }
        }

        public static class LockUserRegtype {

            public static String regtypeMsg(int unlockType) {
                switch (unlockType) {
                    case LockProtos.LockUserRegtype.TYPE_FINGERPRINT_VALUE:
                        return "指纹";
                    case LockProtos.LockUserRegtype.TYPE_PWD_VALUE:
                        return "密码";
                    case LockProtos.LockUserRegtype.TYPE_IC_CARD_VALUE:
                        return "卡";
                    default:
                        return "未知";
                }
            }
        }

        public static class LockUserAuthorityType {

            public static String authorityMsg(int usertype) {
                return usertype == LockProtos.LockUsertype.TYPE_ADMIN_VALUE ? "管理员" : "成员";
            }
        }

        /**
         * Time limits: rule 0 is permanent; otherwise "1" followed by one bit per weekday, 1 Sunday
         * to 7 Monday. Times are epoch seconds.
         */
        public static class UserTimLmt {

            public static boolean isForever(int rule) {
                return rule == 0;
            }

            /** The rule as 8 binary digits, index 0 the flag and 1-7 the weekdays. */
            public static String timelimitRule(int rule) {
                // Only the low 8 bits are shown, zero-padded on the left: 131 gives "10000011".
                return String.format("%8s", Integer.toBinaryString(rule & 0xff)).replace(' ', '0');
            }

            public static String secToDateStr(int seconds, String pattern) {
                // Widened to long before multiplying, so large second counts do not overflow; the
                // date is formatted in the device's default time zone.
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
            }
        }
    }
}
