/*
 * Full-screen activity that shows one image from either a byte array extra or a URL string extra,
 * loaded with Glide and a cross-fade. The byte array extra is checked first, and if its key is
 * present but holds null the activity finishes. The root view is padded by the system bar and
 * cutout insets. Tapping the photoView overlay closes the screen, and that overlay fades in one
 * second after creation.
 */
package com.norravo.common.viewlib.activity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norravo.common.viewlib.databinding.ActivityPhotoViewerBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoViewerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_IMAGE_URL = "extra_image_url"
        /**
         * Read with getByteArrayExtra, so callers must put a ByteArray under this key.
         */
        const val EXTRA_REMOTE_IMAGE_BASE_64 = "extra_image_base_64"
    }

    private lateinit var binding: ActivityPhotoViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityPhotoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsets(v, insets)
        }

        binding.photoView.setOnClickListener {
            // Runs a reverse shared-element transition if one was set up; otherwise it simply
            // finishes.
            supportFinishAfterTransition()
        }

        // If both extras are set, only the byte array is shown; if neither is set, nothing loads
        // and the activity stays open with an empty image.
        if (intent.hasExtra(EXTRA_REMOTE_IMAGE_BASE_64)) {
            intent.getByteArrayExtra(EXTRA_REMOTE_IMAGE_BASE_64)?.run {
                Glide.with(this@PhotoViewerActivity)
                    .load(this)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(binding.imageView)
            } ?: run {
                finish()
            }
        } else if (intent.hasExtra(EXTRA_IMAGE_URL)) {
            intent.getStringExtra(EXTRA_IMAGE_URL)
                ?.run {
                    Glide.with(this@PhotoViewerActivity)
                        .load(this)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(binding.imageView)
                } ?: run {
                finish()
            }
        }

        // Fade the clickable view in after a short delay
        lifecycleScope.launch {
            // lifecycleScope runs on Main.immediate, so alpha is zeroed before the first frame;
            // the delay is cancelled if the activity is destroyed.
            binding.photoView.alpha = 0f
            delay(1000)
            // A view at alpha 0 still receives touches, so a tap during the one-second wait
            // already closes the screen.
            binding.photoView.animate().alpha(1f).start()
        }

    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val safeArea = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        binding.root.setPadding(
            safeArea.left,
            safeArea.top,
            safeArea.right,
            safeArea.bottom
        )
        // Consuming the insets stops them from reaching child views, so only this root padding
        // accounts for the bars and cutout.
        return WindowInsetsCompat.CONSUMED
    }

}
