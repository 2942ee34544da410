/*
 * Represents a feature change with no fields. The marshaller writes nothing and read just builds a
 * new instance, so on the wire only the type id identifies it. All instances compare equal and
 * hash to 0, and printing shows an empty parenthesised block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdTestFeature () : RdFeatureChange() {
  //companion
  
  companion object : IMarshaller<RdTestFeature> {
    override val _type: KClass<RdTestFeature> = RdTestFeature::class
    override val id: RdId get() = RdId(-3821382008832511201)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTestFeature  {
      return RdTestFeature()
    }
    
    /**
     * Nothing is written here, matching read, which consumes no bytes. Adding a field would
     * require changing both methods together.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTestFeature)  {
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    
    other as RdTestFeature
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var hash = 0
    return hash
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTestFeature (")
    printer.print(")")
  }
  //toString
  override fun toString(): String {
    return PrettyPrinter().singleLine().also { print(it) }.toString()
  }
}
