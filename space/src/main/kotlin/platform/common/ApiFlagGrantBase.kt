package platform.common

/**
 * Grants the use of an API flag in the calls of a coroutine.
 */
interface ApiFlagGrantBase {
    val feature: ApiFlag
}
