package circlet.platform.extensions.impl

/**
 * The subject of a trait and the context its extension is made in.
 */
class ObjectWithContext(val obj: Any?, val context: Any?)
