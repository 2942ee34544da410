package runtime.ios

/**
 * An API element that the iOS client uses.
 */
annotation class IosApi
