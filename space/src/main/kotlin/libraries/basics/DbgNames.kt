package libraries.basics

/**
 * Reads the same map as dbgName.
 */
fun getDbgName(obj: Any): String? = dbgNames[obj]

/**
 * Names [obj] for debugging.
 */
fun setDbgName(obj: Any, name: String) {
    obj.assignDbgName(name)
}
