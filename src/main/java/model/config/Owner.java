package model.config;

/**
 * Whom a ConfigImpl belongs to.
 */
public interface Owner {
}
