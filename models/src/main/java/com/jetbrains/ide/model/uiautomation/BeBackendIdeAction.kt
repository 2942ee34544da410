/*
 * Defines a backend UI action that extends BeIdeAction with three extra fields: a nullable action
 * presentation, a forceShowText flag and a reactive custom tooltip. It also defines the rd
 * marshaller for the type. The public constructor creates new reactive properties with default
 * values. The private constructor accepts existing ones, so read and deepClone can pass in
 * deserialized or cloned properties. The companion writes the inherited reactive fields first and
 * the three added fields last, and read must consume them in exactly the order write emits them.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only code inside the class can call this constructor. All other callers use the secondary
 * constructor, which builds every reactive property from scratch.
 */
class BeBackendIdeAction private constructor(
  val presentation: ActionRegistrationModel?,
  val forceShowText: Boolean = false,
  private val _customTooltip: RdProperty<BeTooltip?>,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeIdeAction(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
  /**
   * Exposes the backing property as IProperty, so callers can read, set and observe the custom
   * tooltip. A newly constructed action starts with null here.
   */
  val customTooltip: IProperty<BeTooltip?>
    get() = _customTooltip

  /**
   * Defaults for a new action: no custom tooltip, enabled true, a null tooltip, and uniqueId,
   * dataId, focusable and visible left unset as optional properties until a value is assigned.
   */
  constructor(presentation: ActionRegistrationModel?, forceShowText: Boolean = false) : this(
    presentation,
    forceShowText,
    RdProperty(null, __BeTooltipNullableSerializer),
    RdProperty(true, FrameworkMarshallers.Bool),
    RdProperty("", __StringSerializer),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty(null, __StringNullableSerializer),
    RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller)
  )

  init {
    // Registers the added property under the name customTooltip alongside the children the base
    // class registers. Because this runs in init, it applies to every instance, whichever
    // constructor built it.
    bindableChildren.add("customTooltip" to _customTooltip)
  }

  /**
   * Prints the type name, then one labeled line per field inside an indented block, then the
   * closing parenthesis.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BeBackendIdeAction (")
    printer.indent {
      printActionFields(this@BeBackendIdeAction, printer, this)
    }
    printer.print(")")
  }

  /**
   * Each reactive property is cloned through deepClonePolymorphic, while presentation and
   * forceShowText are passed to the new instance unchanged.
   */
  override fun deepClone(): BeBackendIdeAction {
    return BeBackendIdeAction(
        presentation, forceShowText,
                _customTooltip.deepClonePolymorphic(),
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

  companion object : IMarshaller<BeBackendIdeAction> {
    override val _type: KClass<BeBackendIdeAction> = BeBackendIdeAction::class
    /**
     * Fixed type id that identifies this class during polymorphic serialization, so it has to stay
     * stable on both sides.
     */
    override val id: RdId get() = RdId(4764504110017511714)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBackendIdeAction {
      // Reads the object id, then the eight inherited reactive members, then presentation,
      // forceShowText and customTooltip. This is the same order write uses, and moving any step on
      // one side shifts every later field.
      val _id = RdId.read(buffer)
      val _enabled = RdProperty.read(ctx, buffer,  FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer,  __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer,  FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer,  __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer,  FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer,  ControlVisibility.marshaller)
      // A presence flag precedes the presentation. When the flag says absent, presentation becomes
      // null and no polymorphic read takes place.
      val _presentation = buffer.readNullable { readPresentation(ctx, buffer) }
      val _forceShowText = buffer.readBool()
      val _customTooltip = RdProperty.read(ctx, buffer,  __BeTooltipNullableSerializer)
      val res = BeBackendIdeAction(
        _presentation,
        _forceShowText,
                  _customTooltip,
              _enabled,
              _controlId,
              _uniqueId,
              _dataId,
              _focusable,
              _tooltip,
              _focus,
              _visible
              )
      // Restores the id read at the start, so the rebuilt object carries the same RdId as the one
      // that was written.
      res.withId(_id)
      return res
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBackendIdeAction) {
      // The id goes first, matching the first step of read.
      value.rdid.write(buffer)
      RdProperty.write(ctx,buffer, value._enabled)
      RdProperty.write(ctx,buffer, value._controlId)
      RdOptionalProperty.write(ctx,buffer, value._uniqueId)
      RdOptionalProperty.write(ctx,buffer, value._dataId)
      RdOptionalProperty.write(ctx,buffer, value._focusable)
      RdProperty.write(ctx,buffer, value._tooltip)
      RdSignal.write(ctx,buffer, value._focus)
      RdOptionalProperty.write(ctx,buffer, value._visible)
      // Writes a presence flag, then writes the presentation polymorphically only when it is not
      // null, mirroring readNullable in read.
      buffer.writeNullable(value.presentation) { ctx.serializers.writePolymorphic(ctx, buffer, it)}
      buffer.writeBool(value.forceShowText)
      RdProperty.write(ctx,buffer, value._customTooltip)
    }

    /**
     * Serializers shared by the public constructor, read and write. The nullable variants let
     * customTooltip and tooltip hold null, while controlId uses the non-null String marshaller.
     */
    private val __BeTooltipNullableSerializer: ISerializer<BeTooltip?> = BeTooltip.nullable()
    private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()

    /**
     * Labels go through indent and values through printer. The three added fields print first
     * here, unlike the wire order, where they come last.
     */
    private fun printActionFields(action: BeBackendIdeAction, printer: PrettyPrinter, indent: PrettyPrinter)
    {
      indent.print("presentation = ")
      action.presentation.print(printer)
      indent.println()
      indent.print("forceShowText = ")
      action.forceShowText.print(printer)
      indent.println()
      indent.print("customTooltip = ")
      action._customTooltip.print(printer)
      indent.println()
      indent.print("enabled = ")
      action._enabled.print(printer)
      indent.println()
      indent.print("controlId = ")
      action._controlId.print(printer)
      indent.println()
      indent.print("uniqueId = ")
      action._uniqueId.print(printer)
      indent.println()
      indent.print("dataId = ")
      action._dataId.print(printer)
      indent.println()
      indent.print("focusable = ")
      action._focusable.print(printer)
      indent.println()
      indent.print("tooltip = ")
      action._tooltip.print(printer)
      indent.println()
      indent.print("focus = ")
      action._focus.print(printer)
      indent.println()
      indent.print("visible = ")
      action._visible.print(printer)
      indent.println()
    }

    private fun readPresentation(ctx: SerializationCtx, buffer: AbstractBuffer): ActionRegistrationModel {
      // The cast throws ClassCastException if the polymorphic read yields something that is not an
      // ActionRegistrationModel.
      return ctx.serializers.readPolymorphic(ctx, buffer, ActionRegistrationModel) as ActionRegistrationModel
    }
  }
}
