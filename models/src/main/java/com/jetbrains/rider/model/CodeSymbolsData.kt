/*
 * Holds a single string, `cLRName`, as an immutable data class, so equality and hashing depend on
 * that string alone. The companion marshaller's `write` puts only that string in the buffer with
 * no object id, and `read` takes it back to build a new instance. `print` renders it through
 * `PrettyPrinter` in the same labelled layout as the other models.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeSymbolsData (
  val cLRName: String
)
 : IPrintable {
  //companion
  
  companion object : IMarshaller<CodeSymbolsData> {
    override val _type: KClass<CodeSymbolsData> = CodeSymbolsData::class
    /**
     * Each access builds a new `RdId` from the same constant.
     */
    override val id: RdId get() = RdId(-6389072808211226779L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeSymbolsData  {
      // The string is the whole payload, so this single read has to stay in step with the single
      // write below.
      val cLRName = buffer.readString()
      return CodeSymbolsData(cLRName)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeSymbolsData)  {
      buffer.writeString(value.cLRName)
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The output spans several lines: the type name, then the indented field, then the closing
    // parenthesis.
    printer.println("CodeSymbolsData (")
    printer.indent {
      print("cLRName = "); cLRName.print(printer); println()
    }
    printer.print(")")
  }
}
