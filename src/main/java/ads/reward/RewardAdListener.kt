package ads.reward

/** The result of loading a rewarded ad. */
interface RewardAdListener {
    fun onSuccess()
    fun onError(message: String)
}
