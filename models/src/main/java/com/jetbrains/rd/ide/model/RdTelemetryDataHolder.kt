/*
 * Defines the abstract base for objects holding an optional list of telemetry pairs. It also
 * decodes instances whose concrete type id the reader does not recognise. The known part, the
 * nullable list, is parsed first. The bytes left within the object's declared size are copied out
 * untouched, so the object can be written back as it came.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdTelemetryDataHolder (
  val data: List<RdTelemetryData>? = null
) : IPrintable {
  //companion
  
  companion object : IAbstractDeclaration<RdTelemetryDataHolder> {
    
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdTelemetryDataHolder  {
      val objectStartPosition = buffer.position
      val data_ = buffer.let {
                val _nullable = it.readBoolean()
                if (!_nullable) null
                else {
                    val _buffer = it
                    val _size = _buffer.readInt()
                    if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                    val _result = ArrayList<RdTelemetryData>(_size)
                    repeat(_size) {
                        _result += RdTelemetryData.read(ctx, _buffer)
                    }
                    _result
                }
            }
      // the rest of the object up to its declared size is kept as raw bytes
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return RdTelemetryDataHolder_Unknown(data_, unknownId, unknownBytes)
    }
    
    
  }
}
