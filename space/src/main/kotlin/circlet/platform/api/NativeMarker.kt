package circlet.platform.api

/**
 * A marker of the platform's own profiler; there is none on this platform.
 */
class NativeMarker
