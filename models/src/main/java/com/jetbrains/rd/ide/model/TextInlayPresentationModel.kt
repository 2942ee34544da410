/*
 * A text inlay presentation, an InlayPresentationModel made of a small-size flag and a string,
 * with value equality, hashing and a marshaller. The marshaller writes the flag and then the text,
 * and read takes them back in that same order. equals and hashCode both use the two fields, and
 * toString goes through the same print method as multi-line output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TextInlayPresentationModel (
  val isSmall: kotlin.Boolean,
  val text: kotlin.String
) : InlayPresentationModel()
 {
  //companion
  
  companion object : IMarshaller<TextInlayPresentationModel> {
    override val _type: KClass<TextInlayPresentationModel> = TextInlayPresentationModel::class
    override val id: RdId get() = RdId(-2738095189791143024L)
    
    /**
     * The order must mirror write, a boolean first and then the string, or the bytes are misread.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextInlayPresentationModel  {
      val isSmall = buffer.readBool()
      val text = buffer.readString()
      return TextInlayPresentationModel(isSmall, text)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextInlayPresentationModel)  {
      buffer.writeBool(value.isSmall)
      buffer.writeString(value.text)
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Only an object of exactly this class can be equal, and a subclass instance is rejected.
    if (other == null || other::class != this::class) return false
    
    other as TextInlayPresentationModel
    
    if (isSmall != other.isSmall) return false
    if (text != other.text) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // For isSmall true (Boolean hash 1231) and text "a" (hash 97) this gives 1231*31 + 97 = 38258.
    var __r = 0
    __r = __r*31 + isSmall.hashCode()
    __r = __r*31 + text.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // The block lists each field on its own line, and print never emits a trailing newline after
    // the closing parenthesis.
    printer.println("TextInlayPresentationModel (")
    printer.indent {
      print("isSmall = ")
      isSmall.print(printer); println()
      print("text = ")
      text.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    // A single-line printer keeps toString output on one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
