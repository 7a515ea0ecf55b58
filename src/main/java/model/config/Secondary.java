package model.config;

/**
 * The secondary part of a Config.
 */
public interface Secondary {
}
