package app.island.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper

/**
 * The torch of the first camera with a flash unit. The listener hears every change of its state,
 * whoever made it.
 */
class FlashlightController(context: Context, private val listener: Listener) {

    interface Listener {
        fun onFlashlightChanged(newState: Boolean)
    }

    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
    private var torchOn = false

    private val cameraId: String? = try {
        cameraManager?.cameraIdList?.firstOrNull {
            cameraManager.getCameraCharacteristics(it)
                .get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        }
    } catch (e: Exception) {
        null
    }

    private val torchCallback = object : CameraManager.TorchCallback() {
        override fun onTorchModeChanged(id: String, enabled: Boolean) {
            if (id != cameraId) return
            torchOn = enabled
            listener.onFlashlightChanged(enabled)
        }
    }

    init {
        try {
            cameraManager?.registerTorchCallback(torchCallback, Handler(Looper.getMainLooper()))
        } catch (ignored: Exception) {
        }
    }

    fun isOn(): Boolean = torchOn

    fun turnOn() = setTorch(true)

    fun turnOff() = setTorch(false)

    private fun setTorch(on: Boolean) {
        val id = cameraId ?: return
        try {
            cameraManager?.setTorchMode(id, on)
            torchOn = on
        } catch (ignored: Exception) {
        }
    }
}
