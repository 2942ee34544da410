package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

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
            val migrationsProjectId = buffer.readInt()
            val configFileProjectId = buffer.readInt()
            val connectionName = buffer.readNullable { buffer.readString() }
            val connectionString = buffer.readNullable { buffer.readString() }
            val connectionProviderName = buffer.readNullable { buffer.readString() }
            val force = buffer.readNullable { buffer.readBool() }
            val configurationTypeFQN = buffer.readNullable { buffer.readString() }
            val logLevel = RdEntityFrameworkLogLevel.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdEntityFrameworkRequestWithDatabase_Unknown(migrationsProjectId, configFileProjectId, connectionName, connectionString, connectionProviderName, force, configurationTypeFQN, logLevel, unknownId, unknownBytes)
        }
    }
}
