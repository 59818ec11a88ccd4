/*
 * Abstract LockScreenDao whose one static method reports that the interface needs no type
 * converters, by returning an empty list.
 */
package com.norravo.common.viewlib.wallpaper.database;

import java.util.Collections;
import java.util.List;

public abstract class LockScreenDaoImpl implements LockScreenDao {
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
