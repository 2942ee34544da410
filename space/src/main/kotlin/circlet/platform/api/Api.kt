package circlet.platform.api

/**
 * A service of the remote API; its proxies make the calls through ApiService.
 */
interface Api
