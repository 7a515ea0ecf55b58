package items;

/**
 * One stored item that a Store hands out and a TaskListener is told about.
 */
public interface Item {
}
