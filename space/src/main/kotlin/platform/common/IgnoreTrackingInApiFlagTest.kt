package platform.common

/**
 * An API flag that the API flag test does not track.
 */
annotation class IgnoreTrackingInApiFlagTest
