/*
 * Reads name=value command-line arguments into a lookup and writes maps back into that form.
 */
package platform.compute.container

class Args(args: Array<String>) : ValueProvider {
    private val args = args.mapNotNull {
        val splitList = it.split("=")
        if (splitList.size > 1) {
            // Splits on the first '=', so "a=b=c" maps a to "b=c".
            splitList[0] to it.removePrefix("${splitList[0]}=")
        } else null
    }.toMap()

    override fun provide(name: String): String? = args[name]

    companion object {

        fun mapToArgs(map: Map<String, String>): Array<String> = map.map { "${it.key}=${it.value}" }.toTypedArray()
    }
}
