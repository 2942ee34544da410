/*
 * A piece of text paired with the simple attributes used to draw it, sent over the wire as the
 * string followed by the attributes. read and write in the marshaller must keep this same order.
 * As a data class it compares and hashes by both fields, and print writes it as a nested, indented
 * block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdTextChunk (
  val text: String,
  val attributes: RdSimpleTextAttributes,
) : com.jetbrains.rd.util.string.IPrintable {
  //companion
  
  companion object : com.jetbrains.rd.framework.IMarshaller<RdTextChunk> {
    override val _type: KClass<RdTextChunk> = RdTextChunk::class
    override val id: RdId get() = RdId(552689074287868187)
    override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): RdTextChunk  {
      // Reading the string first matches write; swapping the two steps would make
      // RdSimpleTextAttributes read the string's bytes.
      val text = buffer.readString()
      val attributes = RdSimpleTextAttributes.read(ctx, buffer)
      return RdTextChunk(text, attributes)
    }
    
    override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: RdTextChunk)  {
      buffer.writeString(value.text)
      RdSimpleTextAttributes.write(ctx, buffer, value.attributes)
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // The opening line, the indented properties and the closing parenthesis together form one
    // nested block for PrettyPrinter.
    printer.println("RdTextChunk (")
    printer.indent {
      printProperties(this@RdTextChunk, printer, this)
    }
    printer.print(")")
  }
  
  private fun printProperties(this_: RdTextChunk, printer: PrettyPrinter, it: PrettyPrinter) {
    
    it.print("text = "); this_.text.print(printer); it.println()
    it.print("attributes = "); this_.attributes.print(printer); it.println()
    
  }
}
