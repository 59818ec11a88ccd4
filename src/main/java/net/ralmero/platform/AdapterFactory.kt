package net.ralmero.platform

import javax.net.ssl.SSLSocket

/** Makes a TlsAdapter for a socket once it is known which provider made the socket. */
interface AdapterFactory {
    fun isSupportedSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): TlsAdapter
}
