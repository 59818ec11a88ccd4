package ads.reward

/** Where the rewarded ad stands: loading, ready, failed, or over its daily show cap. */
enum class RewardState {
    INIT, LOADING, SUCCESS, ERROR, LIMIT
}
