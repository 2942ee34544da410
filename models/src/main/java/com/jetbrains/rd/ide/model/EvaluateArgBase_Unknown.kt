/*
 * Represents an EvaluateArgBase value whose concrete type id this side does not recognise, keeping
 * that id and the leftover serialized bytes so the value can be sent on. The companion marshaller
 * only writes: it emits the expression string and then the retained bytes verbatim, and its read
 * throws, so instances must be built elsewhere. Equality, hashing and printing look only at
 * expression.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class EvaluateArgBase_Unknown(
  expression: String,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : EvaluateArgBase(
  expression
),
  IUnknownInstance {
  override fun equals(other: Any?): Boolean {  
    if (this === other) return true
    // Comparing runtime classes instead of using is keeps another EvaluateArgBase subclass with
    // the same expression from counting as equal.
    if (other == null || other::class != this::class) return false
    
    other as EvaluateArgBase_Unknown
    
    if (expression != other.expression) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + expression.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("EvaluateArgBase_Unknown (")
    printer.indent {
      print("expression = "); expression.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  companion object : IMarshaller<EvaluateArgBase_Unknown> {
    override val _type: KClass<EvaluateArgBase_Unknown> = EvaluateArgBase_Unknown::class
    override val id: RdId get() = RdId(-5402068517158181178)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EvaluateArgBase_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EvaluateArgBase_Unknown) {
      buffer.writeString(value.expression)
      // The raw bytes go out with no length prefix, directly after the expression.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
}
