// Stand-in for the rd framework's AbstractBuffer: a growable little-endian byte buffer that writes
// and reads primitives, strings and arrays.
package com.jetbrains.rd.framework

import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class AbstractBuffer {
  abstract var position: Int
  abstract val size: Int

  abstract fun readByte(): Byte
  abstract fun writeByte(value: Byte)
  abstract fun readShort(): Short
  abstract fun writeShort(value: Short)
  abstract fun readInt(): Int
  abstract fun writeInt(value: Int)
  abstract fun readLong(): Long
  abstract fun writeLong(value: Long)
  abstract fun readFloat(): Float
  abstract fun writeFloat(value: Float)
  abstract fun readDouble(): Double
  abstract fun writeDouble(value: Double)
  abstract fun readChar(): Char
  abstract fun writeChar(value: Char)
  abstract fun readByteArrayRaw(array: ByteArray)
  abstract fun writeByteArrayRaw(array: ByteArray, count: Int = array.size)

  fun readBoolean(): Boolean = when (val b = readByte().toInt()) {
    0 -> false
    1 -> true
    else -> throw IllegalStateException("Boolean byte must be 0 or 1, got $b at ${position - 1}")
  }

  fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

  fun readUByte(): UByte = readByte().toUByte()
  fun writeUByte(value: UByte) = writeByte(value.toByte())
  fun readUShort(): UShort = readShort().toUShort()
  fun writeUShort(value: UShort) = writeShort(value.toShort())
  fun readUInt(): UInt = readInt().toUInt()
  fun writeUInt(value: UInt) = writeInt(value.toInt())
  fun readULong(): ULong = readLong().toULong()
  fun writeULong(value: ULong) = writeLong(value.toLong())

  /** A string as its length in chars (-1 for none) and then its UTF-16 chars. */
  fun readString(): String = readNullableString() ?: throw IllegalStateException("Null string at ${position - 4}")

  fun readNullableString(): String? {
    val length = readInt()
    if (length < 0) return null
    val chars = CharArray(length) { readChar() }
    return String(chars)
  }

  fun writeString(value: String?) {
    if (value == null) {
      writeInt(-1)
      return
    }
    writeInt(value.length)
    for (c in value) writeChar(c)
  }

  private fun readLength(): Int = readInt().also { require(it >= 0) { "Negative array length $it" } }

  fun readByteArray(): ByteArray = ByteArray(readLength()).also { readByteArrayRaw(it) }
  fun writeByteArray(array: ByteArray) {
    writeInt(array.size)
    writeByteArrayRaw(array)
  }

  fun readShortArray(): ShortArray = ShortArray(readLength()) { readShort() }
  fun writeShortArray(array: ShortArray) {
    writeInt(array.size)
    array.forEach { writeShort(it) }
  }

  fun readIntArray(): IntArray = IntArray(readLength()) { readInt() }
  fun writeIntArray(array: IntArray) {
    writeInt(array.size)
    array.forEach { writeInt(it) }
  }

  fun readLongArray(): LongArray = LongArray(readLength()) { readLong() }
  fun writeLongArray(array: LongArray) {
    writeInt(array.size)
    array.forEach { writeLong(it) }
  }

  fun readFloatArray(): FloatArray = FloatArray(readLength()) { readFloat() }
  fun writeFloatArray(array: FloatArray) {
    writeInt(array.size)
    array.forEach { writeFloat(it) }
  }

  fun readDoubleArray(): DoubleArray = DoubleArray(readLength()) { readDouble() }
  fun writeDoubleArray(array: DoubleArray) {
    writeInt(array.size)
    array.forEach { writeDouble(it) }
  }

  fun readCharArray(): CharArray = CharArray(readLength()) { readChar() }
  fun writeCharArray(array: CharArray) {
    writeInt(array.size)
    array.forEach { writeChar(it) }
  }

  fun readBooleanArray(): BooleanArray = BooleanArray(readLength()) { readBoolean() }
  fun writeBooleanArray(array: BooleanArray) {
    writeInt(array.size)
    array.forEach { writeBoolean(it) }
  }

  /** The bytes written so far. */
  abstract fun getArray(): ByteArray
}

/** The plain in-memory buffer; a new one writes from 0, one over [bytes] reads them. */
class UnsafeBuffer(bytes: ByteArray = ByteArray(64)) : AbstractBuffer() {
  private var data: ByteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
  private var written = 0

  constructor(initialSize: Long) : this(ByteArray(initialSize.toInt()))

  override var position: Int
    get() = data.position()
    set(value) {
      data.position(value)
    }

  override val size: Int get() = maxOf(written, data.position())

  private fun ensure(more: Int) {
    if (data.remaining() < more) {
      val grown = ByteBuffer.allocate(maxOf(data.capacity() * 2, data.position() + more)).order(ByteOrder.LITTLE_ENDIAN)
      val pos = data.position()
      grown.put(data.array(), 0, data.capacity())
      grown.position(pos)
      data = grown
    }
  }

  private inline fun <T> put(bytes: Int, action: ByteBuffer.() -> T): T {
    ensure(bytes)
    val result = data.action()
    written = maxOf(written, data.position())
    return result
  }

  private fun checkRead(bytes: Int) {
    if (data.position() + bytes > data.capacity()) throw IndexOutOfBoundsException("Reading $bytes bytes at ${data.position()} past the end ${data.capacity()}")
  }

  override fun readByte(): Byte = checkRead(1).let { data.get() }
  override fun writeByte(value: Byte) = put(1) { put(value) }.let { }
  override fun readShort(): Short = checkRead(2).let { data.getShort() }
  override fun writeShort(value: Short) = put(2) { putShort(value) }.let { }
  override fun readInt(): Int = checkRead(4).let { data.getInt() }
  override fun writeInt(value: Int) = put(4) { putInt(value) }.let { }
  override fun readLong(): Long = checkRead(8).let { data.getLong() }
  override fun writeLong(value: Long) = put(8) { putLong(value) }.let { }
  override fun readFloat(): Float = checkRead(4).let { data.getFloat() }
  override fun writeFloat(value: Float) = put(4) { putFloat(value) }.let { }
  override fun readDouble(): Double = checkRead(8).let { data.getDouble() }
  override fun writeDouble(value: Double) = put(8) { putDouble(value) }.let { }
  override fun readChar(): Char = checkRead(2).let { data.getChar() }
  override fun writeChar(value: Char) = put(2) { putChar(value) }.let { }

  override fun readByteArrayRaw(array: ByteArray) {
    checkRead(array.size)
    data.get(array)
  }

  override fun writeByteArrayRaw(array: ByteArray, count: Int) = put(count) { put(array, 0, count) }.let { }

  override fun getArray(): ByteArray = data.array().copyOf(size)
}
