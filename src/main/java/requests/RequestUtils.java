/*
 * Holds a DefaultRetryPolicy preset shared by requests.
 */
package requests;

import com.android.volley.DefaultRetryPolicy;

/**
 * Request settings shared by the screens.
 */
public class RequestUtils {
    /**
     * The app's usual retry settings: 20000 ms timeout, 2 retries, backoff multiplier 1.0.
     */
    public static class AppRetryPolicy extends DefaultRetryPolicy {
        public AppRetryPolicy() {
            // Volley sends a request at most three times (the first try plus 2 retries), growing
            // the timeout by the multiplier each retry: 20000, then 40000, then 80000 ms.
            super(20000, 2, 1.0f);
        }
    }
}
