package net.ralmero.probe

object ConscryptProbe {
    /** True when the Conscrypt library is on the class path. */
    @JvmStatic
    fun isConscryptAvailable(): Boolean = isClassPresent("org.conscrypt.Conscrypt")
}

internal fun isClassPresent(name: String): Boolean = try {
    Class.forName(name, false, ConscryptProbe::class.java.classLoader)
    true
} catch (e: ClassNotFoundException) {
    false
} catch (e: LinkageError) {
    false
}
