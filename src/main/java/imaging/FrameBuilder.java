package imaging;

/**
 * Builder a Frame is made from.
 */
public class FrameBuilder {
}
