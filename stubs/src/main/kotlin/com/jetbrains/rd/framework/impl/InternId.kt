// Stand-in for the rd framework's InternId: the id of an interned value (-1 when there is none).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer

data class InternId(val value: Int) {
  companion object {
    val invalid: InternId = InternId(-1)

    fun read(buffer: AbstractBuffer): InternId = InternId(buffer.readInt())

    fun write(buffer: AbstractBuffer, id: InternId) = buffer.writeInt(id.value)
  }

  val isValid: Boolean get() = value >= 0
}

fun AbstractBuffer.readInternId(): InternId = InternId.read(this)

fun AbstractBuffer.writeInternId(id: InternId) = InternId.write(this, id)
