/*
 * Describes a UI control that wraps one child control and adds an optional loading flag, holding
 * its state as reactive properties that can be sent between processes. The companion object is the
 * marshaller. Write emits the object's id, then the eight properties inherited from BeControl,
 * then isLoading, then the content control. Read consumes them in that same order and rebuilds the
 * object with its id. The init blocks register isLoading and content as bindable children, and
 * print and deepClone cover the same members.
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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes every part already built, so read and deepClone can pass in
 * deserialized or cloned properties; other callers use the one-argument constructor below.
 */
class BeProgressStripe private constructor(
  private val _isLoading: RdOptionalProperty<Boolean>,
  val content: BeControl,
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
  
  companion object : IMarshaller<BeProgressStripe> {
    override val _type: KClass<BeProgressStripe> = BeProgressStripe::class
    
    /**
     * A constant type id returned for every instance, unlike the per-object rdid that write puts
     * at the start of each value.
     */
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-224029244018368976L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeProgressStripe {
      // The object's own id comes first on the wire; withId attaches it once construction is done.
      val _id = RdId.read(buffer)

      // The eight BeControl properties follow in the order write emits them; swapping any two
      // would make every later field read the wrong bytes.
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)

      val _controlId = RdProperty.read(ctx, buffer, stringSerializer)

      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)

      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)

      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)

      val _tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)

      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)

      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)

      // The subclass field comes after the inherited ones on the wire, even though the constructor
      // lists it first.
      val _isLoading = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)

      // content is read polymorphically, so the wrapped child can be any BeControl subtype the
      // serializers can read.
      val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)

      return BeProgressStripe(_isLoading, content, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)

    }

    /**
     * Also used by the public constructor; the nullable variant lets tooltip hold null, which is
     * its default there.
     */
    private val stringSerializer = FrameworkMarshallers.String
    private val nullableStringSerializer = FrameworkMarshallers.String.nullable()


    /**
     * Must mirror read exactly: id, inherited properties, isLoading, then content. A new field has
     * to go at the same position in both methods.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeProgressStripe)  {
      value.rdid.write(buffer)

      RdProperty.write(ctx, buffer, value._enabled)

      RdProperty.write(ctx, buffer, value._controlId)

      RdOptionalProperty.write(ctx, buffer, value._uniqueId)

      RdOptionalProperty.write(ctx, buffer, value._dataId)

      RdOptionalProperty.write(ctx, buffer, value._focusable)

      RdProperty.write(ctx, buffer, value._tooltip)

      RdSignal.write(ctx, buffer, value._focus)

      RdOptionalProperty.write(ctx, buffer, value._visible)

      RdOptionalProperty.write(ctx, buffer, value._isLoading)

      ctx.serializers.writePolymorphic(ctx, buffer, value.content)

    }


    /**
     * Prints the subclass members before the inherited ones, which is not the wire order; self is
     * the receiver that print's indent block passes in.
     */
    private fun printDetails(value: BeProgressStripe, printer: PrettyPrinter, self: PrettyPrinter) {
      self.print("isLoading = ")
      value._isLoading.print(printer)
      self.println()
      self.print("content = ")
      value.content.print(printer)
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


  //fields

  val isLoading: IOptProperty<Boolean> get() = _isLoading



  //constructor

  init {
    // The loading property is the only one in this class given optimizeNested, and it is set
    // before the init block below registers it.
    _isLoading.optimizeNested = true
  }

  init {
    // Registering both makes them bound together with this control; the inherited properties are
    // not added in this block.
    bindableChildren.add("isLoading" to _isLoading)
    bindableChildren.add("content" to content)
  }

  /**
   * Defaults: enabled is true, controlId starts empty, tooltip is null, and the optional
   * properties isLoading, uniqueId, dataId, focusable and visible start with no value.
   */
  constructor(
    content: BeControl
  ) : this(
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    content,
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
    // The output has the form BeProgressStripe ( ... ), with one member per indented line.
    printer.println("BeProgressStripe (")
    printer.indent {
      printDetails(this@BeProgressStripe, printer, this)
    }
    printer.print(")")
  }

  override fun deepClone(): BeProgressStripe   {
    // Each property and the content child are cloned separately, and the clone gets no id, unlike
    // read, which reattaches one with withId.
    return BeProgressStripe(
      _isLoading.deepClonePolymorphic(),
      content.deepClonePolymorphic(),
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
