// Stand-in for the rd framework's RdId: the 64-bit id of a type or of a bound entity on the wire.
package com.jetbrains.rd.framework

data class RdId(val hash: Long) {
  companion object {
    val Null: RdId = RdId(0)

    fun read(buffer: AbstractBuffer): RdId = RdId(buffer.readLong())
  }

  val isNull: Boolean get() = hash == 0L

  fun notNull(): RdId {
    require(!isNull) { "RdId is null" }
    return this
  }

  /** The id of a child named [tail] under this id: the same on both sides. */
  fun mix(tail: String): RdId {
    var h = hash
    for (c in tail) h = h * 31 + c.code
    return RdId(h)
  }

  fun mix(tail: Long): RdId = RdId(hash * 31 + tail)

  fun write(buffer: AbstractBuffer) = buffer.writeLong(hash)

  override fun toString(): String = hash.toString()
}
