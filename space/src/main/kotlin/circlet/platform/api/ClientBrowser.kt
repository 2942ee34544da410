package circlet.platform.api

/**
 * Other covers any browser not listed.
 */
enum class ClientBrowser { Chrome, Firefox, Safari, Edge, Other }
