package app.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A page hosted by OnboardingActivity. Next is ready once the page's view exists; Next then waits
 * for awaitContent (the page saves what the user chose) and lets the page add to the next intent.
 */
abstract class OnboardingFragment : Fragment() {
    private val onboardingViewModel: OnboardingViewModel
        get() = ViewModelProvider(requireActivity())[OnboardingViewModel::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingViewModel.setReady(true)
    }

    override fun onDestroyView() {
        onboardingViewModel.setReady(false)
        super.onDestroyView()
    }

    /** Finishes the page's work (saves the choice) before the flow goes on. */
    abstract suspend fun awaitContent()

    /** Adds the page's result to the intent of the next screen; a page with none leaves it as is. */
    open fun onUpdateTargetIntent(intent: Intent) = Unit
}
