/*
 * Plain immutable holders: the backend's settings, plus a request shape and a response shape for
 * one upload. HttpResponse carries the status code, a redirect URL and the wait before the next
 * upload.
 */
package app.transport;

import java.net.URL;

/**
 * What an upload needs from its backend: the read timeout and the encoder of request bodies.
 */
public final class CctTransportBackend {
    public final int readTimeout;
    /**
     * Typed as Object, so the encoder's real type is checked only where it is cast.
     */
    public final Object dataEncoder;

    public CctTransportBackend(int readTimeout, Object dataEncoder) {
        this.readTimeout = readTimeout;
        this.dataEncoder = dataEncoder;
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        /**
         * Holds the same wait that JsonCodec reads into LogResponse as nextRequestWaitMillis.
         */
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
