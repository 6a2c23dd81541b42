package com.lanranix.projectelo.anticheat.replay;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.TimeLineType;
import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.function.BiConsumer;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The replay data format, in one place.
 * <p>
 * A record is {@code [tick:int][type:byte = TimeLineType ordinal][length:int][timeline bytes]};
 * a batch is records back to back. A batch travels and is stored as text: Base64 of
 * {@code [iv:12 bytes][AES/GCM/NoPadding ciphertext with 128-bit tag]}, where the AES-256 key is
 * the SHA-256 digest of the match's symmetric key string in UTF-8 (JDK algorithms only).
 */
public final class ReplayCodec {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ReplayCodec() {
    }

    public static byte[] encodeRecord(int tick, TimeLine<?> timeLine) {
        ByteBuffer body = timeLine.toBytes().rewind();
        return ByteBuffer.allocate(9 + body.remaining()).putInt(tick).put((byte) timeLine.getLineType().ordinal())
                .putInt(body.remaining()).put(body).array();
    }

    /**
     * Reads every record of a batch; a record of an unknown type is skipped.
     */
    public static void decodeRecords(byte[] batch, BiConsumer<Integer, TimeLine<?>> sink) {
        ByteBuffer buf = ByteBuffer.wrap(batch);
        while (buf.remaining() >= 9) {
            int tick = buf.getInt();
            int type = buf.get() & 0xFF;
            byte[] body = new byte[buf.getInt()];
            buf.get(body);
            if (type < TimeLineType.values().length) {
                sink.accept(tick, TimeLineType.values()[type].getFactory().getFromBytes(ByteBuffer.wrap(body)));
            }
        }
    }

    public static String encrypt(String key, byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(plain);
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    }

    public static byte[] decrypt(String key, String text) throws GeneralSecurityException {
        byte[] data = Base64.getDecoder().decode(text);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
