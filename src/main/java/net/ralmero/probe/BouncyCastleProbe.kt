package net.ralmero.probe

object BouncyCastleProbe {
    /** True when BouncyCastle's JSSE provider is on the class path. */
    @JvmStatic
    fun isAvailable(): Boolean = isClassPresent("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider")
}
