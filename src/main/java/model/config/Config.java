/*
 * Configuration exposing a primary Style and a Secondary value.
 */
package model.config;

import theme.Style;

public interface Config {

    Style getPrimary();

    Secondary getSecondary();

}
