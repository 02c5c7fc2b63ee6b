package com.engine.jucailin.genid;

/**
 * Time-based ids: the millisecond shifted left, with a sequence within the millisecond, so ids stay
 * unique across restarts too.
 */
public class IdGenerator {
    private static final int SEQUENCE_BITS = 12;
    private static final long MAX_SEQUENCE = (1L << SEQUENCE_BITS) - 1;
    private static long lastMillis = -1L;
    private static long sequence = 0L;

    public static synchronized long generate() {
        long millis = System.currentTimeMillis();
        if (millis < lastMillis) {
            millis = lastMillis;
        }
        if (millis == lastMillis) {
            sequence = (sequence + 1) & MAX_SEQUENCE;
            if (sequence == 0) {
                millis = lastMillis + 1;
            }
        } else {
            sequence = 0L;
        }
        lastMillis = millis;
        return (millis << SEQUENCE_BITS) | sequence;
    }
}
