/*
 * Holds a request-with-database value whose concrete type id was not recognised: the eight known
 * base fields, the unrecognised id, and the bytes that came after those fields. The companion
 * marshaller only writes. It emits the base fields in declaration order and then appends the raw
 * bytes unchanged, so the output keeps the layout those bytes were cut from. Reading through the
 * marshaller always throws, so instances have to be built directly with their raw tail already
 * split off. Equality, hashing and printing look only at the eight base fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEntityFrameworkRequestWithDatabase_Unknown(
  migrationsProjectId: Int, 
  configFileProjectId: Int, 
  connectionName: String?, 
  connectionString: String?, 
  connectionProviderName: String?, 
  force: Boolean?, 
  configurationTypeFQN: String?, 
  logLevel: RdEntityFrameworkLogLevel, 
  override val unknownId: RdId, 
  val unknownBytes: ByteArray
) : RdEntityFrameworkRequestWithDatabase(migrationsProjectId, configFileProjectId, connectionName, connectionString, connectionProviderName, force, configurationTypeFQN, logLevel), IUnknownInstance {
  companion object : IMarshaller<RdEntityFrameworkRequestWithDatabase_Unknown> {
    override val _type: KClass<RdEntityFrameworkRequestWithDatabase_Unknown> = RdEntityFrameworkRequestWithDatabase_Unknown::class
    /**
     * A fixed id is returned on every access.
     */
    override val id: RdId get() = RdId(4871221054065253541L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEntityFrameworkRequestWithDatabase_Unknown {
      // Always throws, because this marshaller has no object size to tell it where the raw tail
      // ends.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEntityFrameworkRequestWithDatabase_Unknown)  {
      buffer.writeInt(value.migrationsProjectId)
      buffer.writeInt(value.configFileProjectId)
      // writeNullable puts a presence marker before each nullable field, and the lambda runs only
      // when the value is non-null.
      buffer.writeNullable(value.connectionName) { v -> buffer.writeString(v) }
      buffer.writeNullable(value.connectionString) { v -> buffer.writeString(v) }
      buffer.writeNullable(value.connectionProviderName) { v -> buffer.writeString(v) }
      buffer.writeNullable(value.force) { v -> buffer.writeBool(v) }
      buffer.writeNullable(value.configurationTypeFQN) { v -> buffer.writeString(v) }
      // The enum is written as its ordinal, so reordering the RdEntityFrameworkLogLevel constants
      // changes the value sent.
      buffer.writeInt(value.logLevel.ordinal)
      // No length is written, so a reader has to know the object's total size to recover these
      // bytes.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact runtime class is compared, so an instance of another
    // RdEntityFrameworkRequestWithDatabase subclass with the same fields is never equal.
    if (other == null || other::class != this::class) return false
    
    other as RdEntityFrameworkRequestWithDatabase_Unknown
    
    // unknownId and unknownBytes are not compared, so two instances that differ only in their raw
    // tail are equal.
    if (migrationsProjectId != other.migrationsProjectId) return false
    if (configFileProjectId != other.configFileProjectId) return false
    if (connectionName != other.connectionName) return false
    if (connectionString != other.connectionString) return false
    if (connectionProviderName != other.connectionProviderName) return false
    if (force != other.force) return false
    if (configurationTypeFQN != other.configurationTypeFQN) return false
    if (logLevel != other.logLevel) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    // Folds the fields with multiplier 31, and null fields add 0. For example, migrationsProjectId
    // 1 gives 1, then configFileProjectId 2 gives 1*31+2 = 33.
    var __r = 0
    __r = __r*31 + migrationsProjectId.hashCode()
    __r = __r*31 + configFileProjectId.hashCode()
    __r = __r*31 + if (connectionName != null) connectionName.hashCode() else 0
    __r = __r*31 + if (connectionString != null) connectionString.hashCode() else 0
    __r = __r*31 + if (connectionProviderName != null) connectionProviderName.hashCode() else 0
    __r = __r*31 + if (force != null) force.hashCode() else 0
    __r = __r*31 + if (configurationTypeFQN != null) configurationTypeFQN.hashCode() else 0
    __r = __r*31 + logLevel.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdEntityFrameworkRequestWithDatabase_Unknown (")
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
  override fun toString(): String {
    // singleLine makes toString give a one-line form of the same output that print produces.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
