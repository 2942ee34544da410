/*
 * Extends MarkupModelExtension with one reactive signal of Long values named navigate. The public
 * constructor creates a fresh signal for a given key. The marshaller writes rdid, then key, then
 * the signal, and reads them back in the same order. The init block registers the signal as a
 * bindable child, and deepClone copies the signal while keeping the key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class HyperlinkNavigateModel private constructor (
  private val _navigate: RdSignal<Long>,
  key: String
) : MarkupModelExtension(key) {
  companion object : IMarshaller<HyperlinkNavigateModel> {
    override val _type: KClass<HyperlinkNavigateModel> = HyperlinkNavigateModel::class
    override val id: RdId get() = RdId(8222422143066570085)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperlinkNavigateModel {
      // The field order here must match write exactly (id, key, signal), or every later read is
      // misaligned.
      val id = RdId.read(buffer)
      val key = buffer.readString()
      val _navigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Long)
      // withId re-attaches the id read from the wire to the newly built model.
      return HyperlinkNavigateModel(_navigate, key).withId(id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkNavigateModel) {
      value.rdid.write(buffer)
      buffer.writeString(value.key)
      RdSignal.write(ctx, buffer, value._navigate)
    }
    
    
  }
  //fields
  val navigate: ISignal<Long> get() = _navigate
  //initializer
  init {
    // Registering the signal under the name navigate makes it a bindable child of this model, so
    // it takes part when the model is bound.
    bindableChildren.add("navigate" to _navigate)
  }
  
  constructor(key: String) : this(
    RdSignal<Long>(FrameworkMarshallers.Long),
    key
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("HyperlinkNavigateModel (")
    printer.indent {
      print("navigate = "); _navigate.print(printer); println()
      print("key = "); key.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): HyperlinkNavigateModel   {
    // The clone gets its own copy of the signal, while the immutable key string is reused.
    return HyperlinkNavigateModel(
      _navigate.deepClonePolymorphic(),
      key
    )
  }
}
