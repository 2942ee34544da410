/*
 * Holds a popup title as two reactive protocol properties: a nullable polymorphic caption view
 * model and an optional ButtonCollection. The public constructor starts both empty, while the
 * private one receives properties already restored by the companion's read. The init block
 * registers both as bindable children under fixed names, so they bind together with the model.
 * write emits the id, then caption, then buttons, in the same order read consumes them.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdTitleModel private constructor(
  private val _caption: RdProperty<ProtoViewModel?>,
  private val _buttons: RdOptionalProperty<ButtonCollection>
) : RdBindableBase() {
  
  companion object : IMarshaller<RdTitleModel> {
    override val _type: KClass<RdTitleModel> = RdTitleModel::class
    override val id: RdId get() = RdId(-1313379475423706314)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTitleModel  {
      val _id = RdId.read(buffer)
      // The caption serializer wraps ProtoViewModel in AbstractPolymorphic and then makes it
      // nullable. Each value therefore carries its concrete subtype, and null is accepted.
      val caption = RdProperty.read(ctx, buffer, __ProtoViewModelNullableSerializer)
      // Buttons use an optional property, which can hold no value at all, unlike caption's
      // explicit null.
      val buttons = RdOptionalProperty.read(ctx, buffer, ButtonCollection)
      val res = RdTitleModel(caption, buttons)
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTitleModel)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._caption)
      RdOptionalProperty.write(ctx, buffer, value._buttons)
    }
    
    private val __ProtoViewModelNullableSerializer = AbstractPolymorphic(ProtoViewModel).nullable()
  }
  
  val caption: IProperty<ProtoViewModel?> get() = _caption
  val buttons: IOptProperty<ButtonCollection> get() = _buttons
  /**
   * Caption starts at null and buttons start unset; both reuse the same serializers that read
   * uses.
   */
  constructor() : this(
    RdProperty(null, __ProtoViewModelNullableSerializer), 
    RdOptionalProperty(ButtonCollection)
  )
  init {
    // Every property must be listed here to bind with the model; the string is the child's name.
    bindableChildren.add("caption" to _caption)
    bindableChildren.add("buttons" to _buttons)
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTitleModel (")
    printer.indent {
      print("caption = "); _caption.print(printer); println()
      print("buttons = "); _buttons.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdTitleModel   {
    // Clones go through the private constructor, so init registers the cloned properties as the
    // new model's children.
    return RdTitleModel(
      _caption.deepClonePolymorphic(), 
      _buttons.deepClonePolymorphic()
    )
  }
}
