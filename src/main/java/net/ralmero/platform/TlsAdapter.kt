package net.ralmero.platform

import javax.net.ssl.SSLSocket

/** Sets up TLS extensions (ALPN, session tickets) on the sockets of one TLS provider. */
interface TlsAdapter {
    fun isSupported(): Boolean

    fun isSupportedSocket(sslSocket: SSLSocket): Boolean

    /** The protocol ALPN chose, or null when none was negotiated. */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<String?>)
}
