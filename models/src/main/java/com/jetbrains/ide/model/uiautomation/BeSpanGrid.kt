/*
 * Describes a grid control whose rows are held in an optional reactive property as a whole list of
 * BeSpanRowElement, alongside a fixed list of column definitions and an intercell spacing value.
 * The shared control state (enabled, ids, focusability, tooltip, focus signal, visibility) is
 * handed up to BeControl. The public secondary constructor builds fresh properties with defaults.
 * Read and deepClone instead pass already-built properties through the private primary
 * constructor. The marshaller writes the entity id, the eight base-control members, then items,
 * columns and spacing, and read must consume exactly that order.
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
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so outside callers use the secondary one, while read and
 * deepClone can supply existing property instances.
 */
class BeSpanGrid private constructor(
  private val _items: RdOptionalProperty<List<BeSpanRowElement>>,
  val columns: List<BeGridColumnDefinition>,
  val intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing,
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

  companion object : IMarshaller<BeSpanGrid> {
    override val _type: KClass<BeSpanGrid> = BeSpanGrid::class

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpanGrid  {
      val id = RdId.read(buffer)
      // Base-control members are read before the grid's own fields, matching write; reordering
      // either side would shift every value that follows.
      val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val controlId = RdProperty.read(ctx, buffer, stringSerializer)
      val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
      val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // Items travel as one optional property holding the whole row list, encoded with the
      // companion's list serializer.
      val _items = RdOptionalProperty.read(ctx, buffer, beSpanRowElementListSerializer)
      val columns = buffer.readList { BeGridColumnDefinition.read(ctx, buffer) }
      // Spacing comes back from its ordinal, so reordering the BeMarginType constants changes what
      // previously written values decode to.
      val intercellSpacing = buffer.readEnum<BeMarginType>()
      val res = BeSpanGrid(
        _items,
        columns,
        intercellSpacing,
        enabled,
        controlId,
        uniqueId,
        dataId,
        focusable,
        tooltip,
        focus,
        visible
      )
      res.withId(id)
      return res
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpanGrid)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      RdOptionalProperty.write(ctx, buffer, value._items)
      buffer.writeList(value.columns) { v -> BeGridColumnDefinition.write(ctx, buffer, v) }
      // The enum is sent as its ordinal Int; for example, the constant declared third is written
      // as 2.
      buffer.writeInt(value.intercellSpacing.ordinal)
    }


    override val id: RdId
    get() = RdId(17406480338247558)

    /**
     * These serializers are shared by read and the secondary constructor, so properties built
     * either way use the same encodings.
     */
    private val beSpanRowElementListSerializer: ISerializer<List<BeSpanRowElement>> = BeSpanRowElement.list()
    private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    /**
     * The tooltip may be null, so it needs the nullable variant of the string marshaller.
     */
    private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
  }
  //fields
  val items: IOptProperty<List<BeSpanRowElement>> get() = _items
  //initializer
  init {
    // Only items is registered as a child here; the base-control properties go to BeControl, and
    // columns and spacing are plain values.
    bindableChildren.add("items" to _items)
  }

  //secondary constructor
  constructor(
    columns: List<BeGridColumnDefinition>,
    intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing
  ) : this(
    RdOptionalProperty<List<BeSpanRowElement>>(beSpanRowElementListSerializer),
    columns,
    intercellSpacing,
    RdProperty(
      true,
      FrameworkMarshallers.Bool
    ),
    RdProperty(
      "",
      stringSerializer
    ),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty(
      null as String?,
      stringNullableSerializer
    ),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeSpanGrid (")
    printer.indent {
      // The print order puts items first, unlike the wire order, which starts with the
      // base-control members.
      print("items = "); _items.print(printer); println()
      print("columns = "); columns.print(printer); println()
      print("intercellSpacing = "); intercellSpacing.print(printer); println()
      print("enabled = "); _enabled.print(printer); println()
      print("controlId = "); _controlId.print(printer); println()
      print("uniqueId = "); _uniqueId.print(printer); println()
      print("dataId = "); _dataId.print(printer); println()
      print("focusable = "); _focusable.print(printer); println()
      print("tooltip = "); _tooltip.print(printer); println()
      print("focus = "); _focus.print(printer); println()
      print("visible = "); _visible.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeSpanGrid   {
    // Every reactive property is deep-cloned so the copy owns separate instances, while columns is
    // passed as the same list and intercellSpacing as the same constant.
    return BeSpanGrid(
      _items.deepClonePolymorphic(),
      columns,
        intercellSpacing, _enabled.deepClonePolymorphic(),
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
