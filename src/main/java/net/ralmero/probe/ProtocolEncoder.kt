package net.ralmero.probe

import javax.net.ssl.SSLParameters

object ProtocolEncoder {
    /** The ALPN names to offer: the given protocols without nulls and without HTTP/1.0. */
    @JvmStatic
    fun encode(protocols: List<String?>): List<String> =
        protocols.filterNotNull().filter { it.isNotEmpty() && it != "http/1.0" }

    /** True where SSLParameters can carry ALPN protocols (Java 9+, Android 10+). */
    @JvmStatic
    fun isAlpnSupported(): Boolean = try {
        SSLParameters::class.java.getMethod("setApplicationProtocols", Array<String>::class.java)
        true
    } catch (e: NoSuchMethodException) {
        false
    }
}
