package circlet.platform.api.oauth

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

    @Volatile
    var current: TokenInfo = initial
        private set

    override suspend fun token(): TokenInfo = mutex.withLock {
        if (current.expired()) current = refresh(current)
        current
    }

    /**
     * Renews the token now, whether it is expired or not.
     */
    suspend fun forceRefresh(): TokenInfo = mutex.withLock {
        current = refresh(current)
        current
    }
}

fun refreshableToken(tokenInfo: TokenInfo, refresh: suspend (previous: TokenInfo) -> TokenInfo): RefreshableTokenSource =
    RefreshableTokenSource(tokenInfo, refresh)
