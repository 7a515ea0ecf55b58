/*
 * Immutable. JsonCodec fills it with 0 when the answer omits the field.
 */
package cct;

/**
 * The part of a log upload's answer that is kept: how long to wait before the next upload.
 */
public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
