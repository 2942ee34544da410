/*
 * Stands in for a checkbox tree node whose concrete type id this side does not know, keeping that
 * id and the undecoded bytes so the node can still be sent on. It is never read through its
 * marshaller; the framework builds it from the type id and remaining bytes. Writing puts back the
 * rdid, id and caption, then the kept bytes unchanged. Printing shows only id and caption.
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

class BeCheckBoxTreeNodeModel_Unknown(
  id: String,
  caption: String,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BeCheckBoxTreeNodeModel(id, caption), IUnknownInstance {
  /**
   * The byte array is passed as is, so the clone and the original share it.
   */
  override fun deepClone(): BeCheckBoxTreeNodeModel_Unknown {
    return BeCheckBoxTreeNodeModel_Unknown(id, caption, unknownId, unknownBytes)
  }
  
  companion object : IMarshaller<BeCheckBoxTreeNodeModel_Unknown> {
    override val _type: KClass<BeCheckBoxTreeNodeModel_Unknown> = BeCheckBoxTreeNodeModel_Unknown::class
    override val id: RdId get() = RdId(6580053826894963259)
    
    /**
     * Always throws, so instances of this class come only from the constructor.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCheckBoxTreeNodeModel_Unknown  = throw NotImplementedError("Unknown instances should not be read via serializer")
    
    /**
     * Same prefix as BeCheckBoxTreeNonLeafNodeModel.write (rdid, id, caption), followed by the
     * bytes that were not understood.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCheckBoxTreeNodeModel_Unknown) {
      value.rdid.write(buffer)
      buffer.writeString(value.id)
      buffer.writeString(value.caption)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    /**
     * unknownId and unknownBytes are left out of the printed form.
     */
    private fun printFields(_unknown: BeCheckBoxTreeNodeModel_Unknown, printer: PrettyPrinter, _indentPrinter: PrettyPrinter) {
      _indentPrinter.print("id = ")
      _unknown.id.print(printer)
      _indentPrinter.println()
      _indentPrinter.print("caption = ")
      _unknown.caption.print(printer)
      _indentPrinter.println()
    }
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeCheckBoxTreeNodeModel_Unknown (")
    printer.indent {
      BeCheckBoxTreeNodeModel_Unknown.printFields(this@BeCheckBoxTreeNodeModel_Unknown, printer, this)
    }
    printer.print(")")
  }
}
