// Stand-in for the rd framework's FrameworkMarshallers: the marshallers of the primitive types, and
// makers of marshallers for enums and for types written by a reader and a writer.
package com.jetbrains.rd.framework

import java.net.URI
import java.util.UUID
import kotlin.reflect.KClass

object FrameworkMarshallers {
  fun <T : Any> create(type: KClass<T>, reader: (AbstractBuffer) -> T, writer: (AbstractBuffer, T) -> Unit, predefinedId: Int? = null): UniversalMarshaller<T> =
    UniversalMarshaller(type, { _, buffer -> reader(buffer) }, { _, buffer, value -> writer(buffer, value) }, predefinedId)

  inline fun <reified T : Enum<T>> enum(): UniversalMarshaller<T> = create(T::class, { it.readEnum<T>() }, { buffer, value -> buffer.writeEnum(value) })

  val Void: UniversalMarshaller<Unit> = create(Unit::class, { }, { _, _ -> }, 1)
  val Bool: UniversalMarshaller<Boolean> = create(Boolean::class, AbstractBuffer::readBoolean, AbstractBuffer::writeBoolean, 2)
  val Byte: UniversalMarshaller<Byte> = create(kotlin.Byte::class, AbstractBuffer::readByte, AbstractBuffer::writeByte, 3)
  val Short: UniversalMarshaller<Short> = create(kotlin.Short::class, AbstractBuffer::readShort, AbstractBuffer::writeShort, 4)
  val Int: UniversalMarshaller<Int> = create(kotlin.Int::class, AbstractBuffer::readInt, AbstractBuffer::writeInt, 5)
  val Long: UniversalMarshaller<Long> = create(kotlin.Long::class, AbstractBuffer::readLong, AbstractBuffer::writeLong, 6)
  val Float: UniversalMarshaller<Float> = create(kotlin.Float::class, AbstractBuffer::readFloat, AbstractBuffer::writeFloat, 7)
  val Double: UniversalMarshaller<Double> = create(kotlin.Double::class, AbstractBuffer::readDouble, AbstractBuffer::writeDouble, 8)
  val Char: UniversalMarshaller<Char> = create(kotlin.Char::class, AbstractBuffer::readChar, AbstractBuffer::writeChar, 9)
  val UInt: UniversalMarshaller<UInt> = create(kotlin.UInt::class, AbstractBuffer::readUInt, AbstractBuffer::writeUInt, 10)
  val ULong: UniversalMarshaller<ULong> = create(kotlin.ULong::class, AbstractBuffer::readULong, AbstractBuffer::writeULong, 11)
  val String: UniversalMarshaller<String> = create(kotlin.String::class, AbstractBuffer::readString, { buffer, value -> buffer.writeString(value) }, 12)
  val Guid: UniversalMarshaller<UUID> = create(UUID::class, AbstractBuffer::readGuid, AbstractBuffer::writeGuid, 13)
  val Uri: UniversalMarshaller<URI> = create(URI::class, AbstractBuffer::readUri, AbstractBuffer::writeUri, 14)
}
