package config;

/**
 * Settings a Session is built with.
 */
public interface Settings {
}
