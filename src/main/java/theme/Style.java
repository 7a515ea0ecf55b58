package theme;

/**
 * The primary part of a Config.
 */
public interface Style {
}
