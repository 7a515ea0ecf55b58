package encoders;

/**
 * A value could not be written out.
 */
public class EncodingException extends RuntimeException {
}
