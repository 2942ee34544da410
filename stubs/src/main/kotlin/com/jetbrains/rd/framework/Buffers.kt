// Stand-in for the rd framework's buffer extensions: booleans, nullables, lists, arrays, enums,
// enum sets, GUIDs, URIs, dates and secure strings.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.RdSecureString
import java.net.URI
import java.util.Date
import java.util.EnumSet
import java.util.UUID

fun AbstractBuffer.readBool(): Boolean = readBoolean()

fun AbstractBuffer.writeBool(value: Boolean) = writeBoolean(value)

fun AbstractBuffer.readVoid() = Unit

@Suppress("UNUSED_PARAMETER")
fun AbstractBuffer.writeVoid(value: Unit) = Unit

inline fun <T : Any> AbstractBuffer.readNullable(inner: () -> T): T? = if (readBoolean()) inner() else null

inline fun <T : Any> AbstractBuffer.writeNullable(value: T?, inner: (T) -> Unit) {
  if (value == null) writeBoolean(false)
  else {
    writeBoolean(true)
    inner(value)
  }
}

inline fun <T> AbstractBuffer.readList(inner: () -> T): List<T> {
  val size = readInt()
  require(size >= 0) { "Negative list size $size" }
  return List(size) { inner() }
}

inline fun <T> AbstractBuffer.writeList(value: List<T>, inner: (T) -> Unit) {
  writeInt(value.size)
  value.forEach(inner)
}

inline fun <reified T> AbstractBuffer.readArray(inner: () -> T): Array<T> {
  val size = readInt()
  require(size >= 0) { "Negative array size $size" }
  return Array(size) { inner() }
}

inline fun <T> AbstractBuffer.writeArray(value: Array<T>, inner: (T) -> Unit) {
  writeInt(value.size)
  value.forEach(inner)
}

inline fun <reified T : Enum<T>> AbstractBuffer.readEnum(): T {
  val ordinal = readInt()
  val values = enumValues<T>()
  require(ordinal in values.indices) { "'$ordinal' not in range of ${T::class.simpleName} values: [0..${values.lastIndex}]" }
  return values[ordinal]
}

fun <T : Enum<T>> AbstractBuffer.writeEnum(value: T) = writeInt(value.ordinal)

/** An enum set as a bit mask of ordinals. */
inline fun <reified T : Enum<T>> AbstractBuffer.readEnumSet(): EnumSet<T> {
  val mask = readLong()
  val result = EnumSet.noneOf(T::class.java)
  for (value in enumValues<T>()) if (mask and (1L shl value.ordinal) != 0L) result.add(value)
  return result
}

fun <T : Enum<T>> AbstractBuffer.writeEnumSet(value: Set<T>) {
  var mask = 0L
  for (v in value) {
    require(v.ordinal < 64) { "Enum set holds at most 64 constants" }
    mask = mask or (1L shl v.ordinal)
  }
  writeLong(mask)
}

fun AbstractBuffer.readGuid(): UUID {
  val most = readLong()
  return UUID(most, readLong())
}

fun AbstractBuffer.writeGuid(value: UUID) {
  writeLong(value.mostSignificantBits)
  writeLong(value.leastSignificantBits)
}

fun AbstractBuffer.readUri(): URI = URI(readString())

fun AbstractBuffer.writeUri(value: URI) = writeString(value.toString())

fun AbstractBuffer.readDateTime(): Date = Date(readLong())

fun AbstractBuffer.writeDateTime(value: Date) = writeLong(value.time)

fun AbstractBuffer.readSecureString(): RdSecureString = RdSecureString(readString())

fun AbstractBuffer.writeSecureString(value: RdSecureString) = writeString(value.contents)
