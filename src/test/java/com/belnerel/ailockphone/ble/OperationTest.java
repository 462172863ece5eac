/*
 * Checks the frame codec in Operation and MessageFormat. Frames built by createSendData must
 * unpack to the same command, session and spi. AES frames must carry a body that decrypts back
 * with the key. Short and altered frames must be refused, and AES must not be framed without a
 * key. Connect.getMac and intToByteArray are checked with fixed inputs.
 */
package com.belnerel.ailockphone.ble;

import com.belnerel.ailockphone.ble.Operation.MessageFormat;

import org.junit.Test;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class OperationTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] PAYLOAD = "open the door".getBytes();
    private static final MessageFormat.Spi AES = MessageFormat.Spi.SPI_TEMPORARY_SESSION_KEY_AES128_ECB;

    @Test
    public void aesFrameCarriesCommandSessionAndEncryptedPayload() throws Exception {
        byte[] frame = Operation.Request.createSendData(34, PAYLOAD, KEY, AES, MessageFormat.PADDING_DEFAULT, 7);
        // A frame one byte short unpacks to null rather than throwing, unlike the altered frame in
        // tamperedFrameIsRejected.
        assertNull(MessageFormat.unpack(Arrays.copyOf(frame, frame.length - 1)));

        MessageFormat.Frame read = MessageFormat.unpack(frame);
        assertEquals(34, read.cmdType);
        assertEquals(7, read.sessionId);
        assertEquals(AES, read.spi);
        assertEquals(0, read.ack);
        // The body on the wire differs from the plain text but decrypts back to it with KEY and
        // the default padding.
        assertFalse(Arrays.equals(PAYLOAD, read.body));
        assertArrayEquals(PAYLOAD, MessageFormat.aes(Cipher.DECRYPT_MODE, KEY, MessageFormat.PADDING_DEFAULT, read.body));
    }

    @Test(expected = IOException.class)
    public void tamperedFrameIsRejected() throws Exception {
        byte[] frame = Operation.Request.createSendData(1, PAYLOAD, null, MessageFormat.Spi.SPI_DEFAULT, MessageFormat.PADDING_DEFAULT, 1);
        // Flipping one bit of a complete frame must make unpack throw IOException.
        frame[12] ^= 1;
        MessageFormat.unpack(frame);
    }

    @Test(expected = GeneralSecurityException.class)
    public void aesWithoutSessionKeyIsNotFramed() throws Exception {
        // An AES spi with a null session key fails with GeneralSecurityException, so no frame is
        // produced.
        Operation.Request.createSendData(34, PAYLOAD, null, AES, MessageFormat.PADDING_DEFAULT, 1);
    }

    @Test
    public void macCoversUserLockKeyAndRandom() throws Exception {
        byte[] mac = Operation.Connect.getMac("42".getBytes(), "YL0001".getBytes(), KEY, Operation.intToByteArray(5));
        // The MAC is 8 bytes and the same for equal inputs. It changes when the user, the key or
        // the random changes.
        assertEquals(8, mac.length);
        assertArrayEquals(mac, Operation.Connect.getMac("42".getBytes(), "YL0001".getBytes(), KEY, Operation.intToByteArray(5)));
        assertFalse(Arrays.equals(mac, Operation.Connect.getMac("43".getBytes(), "YL0001".getBytes(), KEY, Operation.intToByteArray(5))));
        assertFalse(Arrays.equals(mac, Operation.Connect.getMac("42".getBytes(), "YL0001".getBytes(), PAYLOAD, Operation.intToByteArray(5))));
        assertFalse(Arrays.equals(mac, Operation.Connect.getMac("42".getBytes(), "YL0001".getBytes(), KEY, Operation.intToByteArray(6))));
        // Big-endian, four bytes: 258 = 0x0102 gives {0, 0, 1, 2}.
        assertArrayEquals(new byte[]{0, 0, 1, 2}, Operation.intToByteArray(258));
    }
}
