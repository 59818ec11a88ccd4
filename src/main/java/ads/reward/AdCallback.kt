package ads.reward

/** The result of showing a rewarded ad: the reward, the dismissal, or why it did not show. */
interface AdCallback {
    fun onRewardEarned()
    fun onDismiss()
    fun onError(message: String)
}
