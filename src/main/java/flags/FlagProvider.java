package flags;

/**
 * A FlagReader that a FlagStub serves.
 */
public interface FlagProvider extends FlagReader {
}
