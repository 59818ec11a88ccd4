/*
 * Exposes internet availability as a cold, conflated Flow of Booleans. Each collection registers
 * its own ConnectivityManager callback for networks with the internet capability, emits a first
 * snapshot, and unregisters when the collector cancels. The callback tracks the networks it has
 * seen become available, so losing one network reports false only once none of them remain. Each
 * newly available network also overwrites the public wifiConnected and cellularConnected flags
 * with its own transports, so the flags follow the most recent network to appear.
 * isInternetAvailable gives the same snapshot check without a flow.
 */
package com.elsanor.zentenix.phone.ios.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

class NetworkMonitor(private val context: Context) {
    var wifiConnected = false
    var cellularConnected = false


    val networkFlow = callbackFlow<Boolean> {
        val connectivityManager =
            ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // Without a ConnectivityManager the flow emits a single false and completes.
        if (connectivityManager == null) {
            trySend(false)
            close()
            return@callbackFlow
        }

        val networkCallback = NetworkCallbackHandler(this, connectivityManager)

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        try {
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } catch (e: Exception) {
            trySend(hasInternetCapability(connectivityManager))
            // A callbackFlow must end closed or in awaitClose; without a callback there is
            // nothing to wait for.
            close()
            return@callbackFlow
        }

        // The snapshot is taken after registration, so a change between the two is still delivered
        // through the callback.
        trySend(hasInternetCapability(connectivityManager))

        awaitClose { unregisterCallback(connectivityManager, networkCallback) }
    }.conflate()

    private fun unregisterCallback(
        connectivityManager: ConnectivityManager,
        networkCallback: NetworkCallbackHandler
    ) {
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the active default network is checked: no active network or no capabilities gives
     * false.
     */
    private fun hasInternetCapability(connectivityManager: ConnectivityManager): Boolean {
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private inner class NetworkCallbackHandler(
            private val scope: ProducerScope<Boolean>,
            private val manager: ConnectivityManager
    ) : ConnectivityManager.NetworkCallback() {


        override fun onLost(network: Network) {
            seenNetworks.remove(network)
            scope.trySend(seenNetworks.isNotEmpty())
        }

        private val seenNetworks = mutableSetOf<Network>()
        override fun onAvailable(network: Network) {
            seenNetworks.add(network)
            scope.trySend(true)

            val networkCapabilities = manager.getNetworkCapabilities(network)

            // A network whose capabilities come back null sets both flags to false.
            wifiConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            cellularConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
         }
    }

    fun isInternetAvailable(): Boolean {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return false
        return hasInternetCapability(connectivityManager)
    }
}
