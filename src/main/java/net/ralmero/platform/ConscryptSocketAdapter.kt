/*
 * Adapts Conscrypt-backed sockets. The factory accepts a socket when the Conscrypt probe succeeds
 * and Conscrypt recognizes the socket, and create builds a new adapter on each call without
 * touching the socket. configureTls enables session tickets and sets the encoded ALPN list, and
 * getSelectedProtocol reads the negotiated protocol.
 */
package net.ralmero.platform

import javax.net.ssl.SSLSocket
import net.ralmero.probe.ConscryptProbe
import net.ralmero.probe.ProtocolEncoder
import org.conscrypt.Conscrypt

/**
 * 支持 TLS 扩展： Conscrypt.
 */
class ConscryptSocketAdapter : TlsAdapter {

    override fun isSupported(): Boolean {
        return ConscryptProbe.isConscryptAvailable()
    }

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Sockets that Conscrypt does not recognize give null and never reach the Conscrypt call.
        return if (isSupportedSocket(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<String?>) {
        // Any other socket is left unchanged and no error is raised.
        if (isSupportedSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolEncoder.encode(protocols).toTypedArray())
        }
    }

    companion object Factory {
        val factory: AdapterFactory = object : AdapterFactory {

            override fun isSupportedSocket(sslSocket: SSLSocket): Boolean {
                return ConscryptProbe.isConscryptAvailable() && Conscrypt.isConscrypt(sslSocket)
            }

            /**
             * 为每个参数创建一个新的实例 create 方法不会调用除构造函数之外的方法
             */
            override fun create(sslSocket: SSLSocket): TlsAdapter {
                return ConscryptSocketAdapter()
            }

        }
    }
}
