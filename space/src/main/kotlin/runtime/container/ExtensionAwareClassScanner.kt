package runtime.container

/**
 * A class scanner over the extensions (plugins) it knows.
 */
interface ExtensionAwareClassScanner : ClassScanner {
    /**
     * The extensions whose classes this scanner reads.
     */
    val extensions: List<ExtensionInfo>
    val extensionNames: List<String>
}
