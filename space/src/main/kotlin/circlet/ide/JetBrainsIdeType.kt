package circlet.ide

/**
 * A kind of IDE that connects to the user's session: its [fullName] and [productName] (which a connected IDE
 * names itself by) and the host of links that open it ([jbProtocolHost]; null: it opens none). No folder names the
 * known IDEs, so an IDE is [Unknown] until they are listed here.
 */
enum class JetBrainsIdeType(val fullName: String?, val productName: String?, val jbProtocolHost: String?) {
    /**
     * All three are null: it names no product and opens no links.
     */
    Unknown(null, null, null);

    /**
     * knownValues() is empty while Unknown is the only entry.
     */
    companion object {
        /** The IDEs a connected IDE can be told as. */
        fun knownValues(): List<JetBrainsIdeType> = entries.filter { it != Unknown }
    }
}
