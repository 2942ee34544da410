package platform.common

/**
 * A group of API flags, named after the API it belongs to.
 */
abstract class ApiFlags(val name: String)
