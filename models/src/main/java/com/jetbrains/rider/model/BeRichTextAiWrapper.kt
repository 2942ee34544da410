/*
 * Describes a UI control made of two child controls, a rich-text block and a button, on top of the
 * common BeControl properties, in a form that can be sent between processes. The companion object
 * is the marshaller. Write emits the object's id, the eight inherited properties, then
 * richTextBlock and then button. Read consumes the same sequence and rebuilds the object with its
 * id. Both children are registered as bindable children at construction, and print and deepClone
 * cover the same members; the class adds no reactive properties of its own.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes every part already built, so read and deepClone can pass
 * deserialized or cloned properties; other callers use the two-argument constructor below.
 */
class BeRichTextAiWrapper private constructor(
  val richTextBlock: BeControl,
  val button: BeControl,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
  _enabled,
  _controlId,
  _uniqueId,
  _dataId,
  _focusable,
  _tooltip,
  _focus,
  _visible
) {
  //companion
  
  companion object : IMarshaller<BeRichTextAiWrapper> {
    override val _type: KClass<BeRichTextAiWrapper> = BeRichTextAiWrapper::class
    
    /**
     * A constant type id returned for every instance, unlike the per-object rdid that write puts
     * at the start of each value.
     */
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-5224358222285205492L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRichTextAiWrapper {
      // The object's own id is read first and attached with withId after the object is
      // constructed.
      val _id = RdId.read(buffer)

      // The eight BeControl properties follow in exactly the order write emits them; any mismatch
      // would shift every later field onto the wrong bytes.
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)

      val _controlId = RdProperty.read(ctx, buffer, stringSerializer)

      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)

      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)

      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)

      val _tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)

      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)

      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)

      // The two children come last, read polymorphically, so each can be any BeControl subtype the
      // serializers can read; richTextBlock must precede button, as in write.
      val richTextBlock = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)

      val button = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)

      return BeRichTextAiWrapper(richTextBlock, button, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)

    }

    /**
     * Also used by the public constructor; the nullable variant lets tooltip hold null, which is
     * its default there.
     */
    private val stringSerializer = FrameworkMarshallers.String
    private val nullableStringSerializer = FrameworkMarshallers.String.nullable()


    /**
     * Must mirror read exactly: id, inherited properties, richTextBlock, then button. A new field
     * has to go at the same position in both methods.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRichTextAiWrapper)  {
      value.rdid.write(buffer)

      RdProperty.write(ctx, buffer, value._enabled)

      RdProperty.write(ctx, buffer, value._controlId)

      RdOptionalProperty.write(ctx, buffer, value._uniqueId)

      RdOptionalProperty.write(ctx, buffer, value._dataId)

      RdOptionalProperty.write(ctx, buffer, value._focusable)

      RdProperty.write(ctx, buffer, value._tooltip)

      RdSignal.write(ctx, buffer, value._focus)

      RdOptionalProperty.write(ctx, buffer, value._visible)

      ctx.serializers.writePolymorphic(ctx, buffer, value.richTextBlock)

      ctx.serializers.writePolymorphic(ctx, buffer, value.button)

    }


    /**
     * Prints the two children before the inherited properties, which is not the wire order; self
     * is the receiver that print's indent block passes in.
     */
    private fun printDetails(value: BeRichTextAiWrapper, printer: PrettyPrinter, self: PrettyPrinter) {
      self.print("richTextBlock = ")
      value.richTextBlock.print(printer)
      self.println()
      self.print("button = ")
      value.button.print(printer)
      self.println()
      self.print("enabled = ")
      value._enabled.print(printer)
      self.println()
      self.print("controlId = ")
      value._controlId.print(printer)
      self.println()
      self.print("uniqueId = ")
      value._uniqueId.print(printer)
      self.println()
      self.print("dataId = ")
      value._dataId.print(printer)
      self.println()
      self.print("focusable = ")
      value._focusable.print(printer)
      self.println()
      self.print("tooltip = ")
      value._tooltip.print(printer)
      self.println()
      self.print("focus = ")
      value._focus.print(printer)
      self.println()
      self.print("visible = ")
      value._visible.print(printer)
      self.println()
    }
    
  }


  //constructor

  init {
    // Registering the children makes them bound together with this control; the inherited
    // properties are not added in this block.
    bindableChildren.add("richTextBlock" to richTextBlock)
    bindableChildren.add("button" to button)
  }

  /**
   * Only the two children are required; enabled defaults to true, controlId starts empty, tooltip
   * is null, and the optional properties uniqueId, dataId, focusable and visible start with no
   * value.
   */
  constructor(
    richTextBlock: BeControl,
    button: BeControl
  ) : this(
    richTextBlock,
    button,
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty<String>("", stringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, nullableStringSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  //other
  override fun print(printer: PrettyPrinter) {
    // The output has the form BeRichTextAiWrapper ( ... ), with one member per indented line.
    printer.println("BeRichTextAiWrapper (")
    printer.indent {
      printDetails(this@BeRichTextAiWrapper, printer, this)
    }
    printer.print(")")
  }

  override fun deepClone(): BeRichTextAiWrapper   {
    // Both children and every inherited property are cloned separately, and the clone gets no id,
    // unlike read, which reattaches one with withId.
    return BeRichTextAiWrapper(
      richTextBlock.deepClonePolymorphic(),
      button.deepClonePolymorphic(),
      _enabled.deepClonePolymorphic(),
      _controlId.deepClonePolymorphic(),
      _uniqueId.deepClonePolymorphic(),
      _dataId.deepClonePolymorphic(),
      _focusable.deepClonePolymorphic(),
      _tooltip.deepClonePolymorphic(),
      _focus.deepClonePolymorphic(),
      _visible.deepClonePolymorphic()
    )
  }
}
