package circlet.platform.client.arenas

/**
 * The platform the client runs on, for diagnostic messages.
 */
fun platformMeta(): String = ", platform = JVM ${System.getProperty("java.version")} on ${System.getProperty("os.name")}"
