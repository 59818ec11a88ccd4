package ads.nativebanner

/** Told when the native full-screen ad could not be shown. */
fun interface NativeFullCallback2 {
    fun onFailed()
}
