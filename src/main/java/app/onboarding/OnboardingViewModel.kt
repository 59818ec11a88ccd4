package app.onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the onboarding page's content is there, so Next may go on. */
class OnboardingViewModel : ViewModel() {
    private val ready = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = ready.asStateFlow()

    fun setReady(value: Boolean) {
        ready.value = value
    }
}
