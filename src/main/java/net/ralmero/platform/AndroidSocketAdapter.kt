/*
 * Configures TLS sockets through Android's SSLSockets API, which is used only when ProtocolEncoder
 * reports ALPN support and the device runs API 29 or higher. configureTls turns on session tickets
 * and sets the encoded ALPN list, and getSelectedProtocol reads the negotiated protocol back.
 */
package net.ralmero.platform

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import net.ralmero.probe.ProtocolEncoder

/**
 * 支持 Android 10+ 平台标准 TLS 的 TlsAdapter 实现
 *
 */
class AndroidSocketAdapter : TlsAdapter {
    override fun isSupported() = Factory.isSupportedPlatform()

    override fun isSupportedSocket(sslSocket: SSLSocket) =
        android.net.ssl.SSLSockets.isSupportedSocket(sslSocket)

    /**
     * An empty negotiated protocol is returned as null, so callers get one value meaning none.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket) = sslSocket.applicationProtocol?.takeIf { it != "" }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<String?>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols = ProtocolEncoder.encode(protocols).toTypedArray()
            // sslParameters returns a copy, so the edited object must be assigned back for the
            // ALPN list to take effect.
            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            // Wrapped so callers see the argument error as an ordinary IOException.
            throw IOException("Android internal error", e)
        }
    }

    companion object Factory {
        fun createIfSupported(): TlsAdapter? {
            return if (isSupportedPlatform()) AndroidSocketAdapter() else null
        }

        fun isSupportedPlatform() =
            ProtocolEncoder.isAlpnSupported() && Build.VERSION.SDK_INT >= 29

    }
}
