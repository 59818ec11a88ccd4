/*
 * Adapts sockets from the BouncyCastle JSSE provider. The factory accepts a socket only when the
 * provider probe succeeds and the socket is a BCSSLSocket, and create then returns a new adapter
 * without using the socket. configureTls sets the ALPN list on such sockets and skips all others.
 */
package net.ralmero.platform

import javax.net.ssl.SSLSocket
import net.ralmero.probe.BouncyCastleProbe
import net.ralmero.probe.ProtocolEncoder
import org.bouncycastle.jsse.BCSSLSocket

/**
 * 支持 BouncyCastle 提供的安全扩展
 */
class BouncyCastleSocketAdapter : TlsAdapter {
    override fun isSupported() = BouncyCastleProbe.isAvailable()

    override fun isSupportedSocket(sslSocket: SSLSocket) = sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket) =
        (sslSocket as BCSSLSocket).applicationProtocol?.takeIf { it != "" }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<String?>) {
        if (isSupportedSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket
            val parameters = socket.parameters
            parameters.setApplicationProtocols(ProtocolEncoder.encode(protocols).toTypedArray())
            // The parameters are read, changed and assigned back as a whole.
            socket.parameters = parameters
        }
    }

    companion object Factory {
        val factory: AdapterFactory = object : AdapterFactory {
            override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
                return BouncyCastleProbe.isAvailable() && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): TlsAdapter {
                return BouncyCastleSocketAdapter()
            }
        }

    }
}
