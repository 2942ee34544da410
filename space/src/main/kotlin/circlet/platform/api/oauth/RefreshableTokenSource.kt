package circlet.platform.api.oauth

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A token source that renews its token with [refresh] once it is expired.
 */
class RefreshableTokenSource(
    initial: TokenInfo,
    private val refresh: suspend (previous: TokenInfo) -> TokenInfo
) : TokenSource {
    private val mutex = Mutex()

    /**
     * Volatile so current can read latest without taking the mutex.
     */
    @Volatile
    private var latest: TokenInfo = initial

    /**
     * The latest token; one that is expired is renewed first.
     */
    val current: TokenInfo
        get() = latest.takeUnless { it.expired() } ?: runBlocking { token() }

    /**
     * The mutex makes concurrent callers wait, so an expired token is refreshed once rather than
     * once per caller.
     */
    override suspend fun token(): TokenInfo = mutex.withLock {
        if (latest.expired()) latest = refresh(latest)
        latest
    }

    /**
     * Renews the token now, whether it is expired or not.
     */
    suspend fun forceRefresh(): TokenInfo = mutex.withLock {
        latest = refresh(latest)
        latest
    }
}

fun refreshableToken(tokenInfo: TokenInfo, refresh: suspend (previous: TokenInfo) -> TokenInfo): RefreshableTokenSource =
    RefreshableTokenSource(tokenInfo, refresh)
