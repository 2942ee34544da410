package libraries.io.channels

import java.nio.channels.ReadableByteChannel
import java.nio.file.Files
import java.nio.file.Path

/**
 * A channel reading the file's bytes.
 */
fun Path.readableChannel(): ReadableByteChannel = Files.newByteChannel(this)
