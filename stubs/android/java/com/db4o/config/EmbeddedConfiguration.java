/*
 * Stand-in for db4o (not served by any registry): the settings of an embedded database. The
 * stand-in store has none to set.
 */
package com.db4o.config;

public class EmbeddedConfiguration {
}
