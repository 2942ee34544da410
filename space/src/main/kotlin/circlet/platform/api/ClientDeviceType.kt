package circlet.platform.api

/**
 * Other covers any device not listed.
 */
enum class ClientDeviceType { Desktop, Mobile, Tablet, Other }
