package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Polymorphic base whose common fields are decoded before any subtype-specific tail, which is kept
 * as raw bytes.
 */
abstract class RdEntityFrameworkRequestWithDatabase(
    val migrationsProjectId: Int,
    val configFileProjectId: Int,
    val connectionName: String?,
    val connectionString: String?,
    val connectionProviderName: String?,
    val force: Boolean?,
    val configurationTypeFQN: String?,
    val logLevel: RdEntityFrameworkLogLevel
) : IPrintable {

    companion object : IAbstractDeclaration<RdEntityFrameworkRequestWithDatabase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEntityFrameworkRequestWithDatabase {
            val objectStartPosition = buffer.position
            // Fields must be read in exactly the order the writer emits them; reordering shifts
            // every later field.
            val migrationsProjectId = buffer.readInt()
            val configFileProjectId = buffer.readInt()
            // Nullable fields go through readNullable, so a null survives the round trip instead
            // of becoming a default.
            val connectionName = buffer.readNullable { buffer.readString() }
            val connectionString = buffer.readNullable { buffer.readString() }
            val connectionProviderName = buffer.readNullable { buffer.readString() }
            val force = buffer.readNullable { buffer.readBool() }
            val configurationTypeFQN = buffer.readNullable { buffer.readString() }
            val logLevel = buffer.readEnum<RdEntityFrameworkLogLevel>()
            // Whatever follows the common fields is kept, e.g. start 0, size 40, position 31 after
            // logLevel keeps 9 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The unknown instance holds both the decoded common fields and the raw tail.
            return RdEntityFrameworkRequestWithDatabase_Unknown(migrationsProjectId, configFileProjectId, connectionName, connectionString, connectionProviderName, force, configurationTypeFQN, logLevel, unknownId, unknownBytes)
        }
    }

    /**
     * Every field is printed in wire order, connectionString included.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEntityFrameworkRequestWithDatabase (")
        printer.indent {
            print("migrationsProjectId = "); migrationsProjectId.print(printer); println()
            print("configFileProjectId = "); configFileProjectId.print(printer); println()
            print("connectionName = "); connectionName.print(printer); println()
            print("connectionString = "); connectionString.print(printer); println()
            print("connectionProviderName = "); connectionProviderName.print(printer); println()
            print("force = "); force.print(printer); println()
            print("configurationTypeFQN = "); configurationTypeFQN.print(printer); println()
            print("logLevel = "); logLevel.print(printer); println()
        }
        printer.print(")")
    }
}
