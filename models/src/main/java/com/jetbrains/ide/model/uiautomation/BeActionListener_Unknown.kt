/*
 * Holds a listener whose concrete subtype was not recognized on reading. The base fields are kept
 * as live objects and the subtype's own data as opaque bytes. Its write re-emits the id, signal
 * and flag and then the stored bytes unchanged, matching the layout that BeActionListener's
 * readUnknownInstance consumed. Reading through this marshaller throws, because such instances
 * come from that base reader instead.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError

class BeActionListener_Unknown (
  _reaction: RdSignal<BeData>,
  overrideDefault: kotlin.Boolean = false,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BeActionListener(_reaction, overrideDefault), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<BeActionListener_Unknown> {
    override val _type: kotlin.reflect.KClass<BeActionListener_Unknown> = BeActionListener_Unknown::class
    override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(-1233314230291660469)
    
    override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): BeActionListener_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: BeActionListener_Unknown)  {
      value.rdid.write(buffer)
      RdSignal.write(ctx, buffer, value._reaction)
      buffer.writeBool(value.overrideDefault)
      // The stored bytes go right after the flag, the same place readUnknownInstance took them
      // from, so the unknown subtype's data is written back unaltered.
      buffer.writeByteArrayRaw(value.unknownBytes)
      
    }
    
    
  }
  //secondary constructor
  constructor(
    overrideDefault: kotlin.Boolean = false,
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
    RdSignal<BeData>(AbstractPolymorphic(BeData)),
    overrideDefault,
    unknownId,
    unknownBytes
  )
  
  //pretty print
  override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter)  {
    printer.println("BeActionListener_Unknown (")
    printer.indent {
      print("reaction = "); _reaction.print(printer); println()
      print("overrideDefault = "); overrideDefault.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeActionListener_Unknown   {
    return BeActionListener_Unknown(
      _reaction.deepClonePolymorphic(),
      overrideDefault,
      unknownId,
      unknownBytes
    )
  }
}
