/*
 * Holds one shared atomic counter whose first value is 1.
 */
package app.util;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static final AtomicInteger nextId = new AtomicInteger(1);
}
