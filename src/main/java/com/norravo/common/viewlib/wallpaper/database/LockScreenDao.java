/*
 * Declares an interface with no methods; the database implementation uses it only as a key in its
 * type-converter map.
 */
package com.norravo.common.viewlib.wallpaper.database;

public interface LockScreenDao {
}
