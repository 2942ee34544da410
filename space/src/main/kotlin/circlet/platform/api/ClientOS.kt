package circlet.platform.api

/**
 * Other covers any operating system not listed.
 */
enum class ClientOS { Windows, MacOS, Linux, Other }
