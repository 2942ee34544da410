/*
 * Describes a grid-layout panel control as an rd entity: a BeControl that adds two optional
 * reactive lists, one of child controls with grid constraints and one of grid definitions. The
 * companion marshaller writes the entity id, then the eight inherited BeControl properties, then
 * items and grids; read consumes them in that same sequence, rebuilds the panel and reattaches the
 * id. The public constructor starts both lists unset, and the init blocks register them as
 * bindable children. deepClone and print walk the same ten fields.
 */
package com.jetbrains.ide.model.uiautomation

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
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeGridLayoutPanel private constructor(
  private val _items: RdOptionalProperty<List<BeControlWithGridConstraints>>,
  private val _grids: RdOptionalProperty<List<BeGridLayoutGrid>>,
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
  companion object : IMarshaller<BeGridLayoutPanel> {
    override val _type: KClass<BeGridLayoutPanel> = BeGridLayoutPanel::class

    /**
     * Constant type identifier for this marshaller; each call builds an RdId from the same number.
     */
    override val id: RdId get() = RdId(1021534991422604094)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridLayoutPanel  {
      // Read order must mirror write exactly (id, inherited properties, items, grids); swapping
      // any two calls makes each read consume bytes written for a different field.
      val id = RdId.read(buffer)
      val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val controlId = RdProperty.read(ctx, buffer, stringSerializer)
      val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)
      val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      val items = RdOptionalProperty.read(ctx, buffer, controlListSerializer)
      val grids = RdOptionalProperty.read(ctx, buffer, gridListSerializer)
      // Arguments follow constructor order (items and grids first), not stream order. withId
      // attaches the id read at the start, and the cast narrows its result back to
      // BeGridLayoutPanel.
      return BeGridLayoutPanel(items, grids, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(id) as BeGridLayoutPanel
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridLayoutPanel)  {
      // Each field here is written in the sequence read expects, ending with items and grids.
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
      RdOptionalProperty.write(ctx, buffer, value._grids)
    }

    /**
     * List serializers are built once and shared by read, write and the public constructor. The
     * nullable wrapper lets tooltip carry null.
     */
    private val controlListSerializer = BeControlWithGridConstraints.list()
    private val gridListSerializer = BeGridLayoutGrid.list()
    private val stringSerializer = FrameworkMarshallers.String
    private val nullableStringSerializer = stringSerializer.nullable()
  }

  val items: IOptProperty<List<BeControlWithGridConstraints>>
    get() = _items

  val grids: IOptProperty<List<BeGridLayoutGrid>>
    get() = _grids

  /**
   * Defaults: enabled is true, controlId is an empty string, tooltip is null, and every optional
   * property, items and grids included, starts with no value.
   */
  @Suppress("UNCHECKED_CAST")
  constructor() : this(
    RdOptionalProperty(controlListSerializer),
    RdOptionalProperty(gridListSerializer),
    RdProperty(true, FrameworkMarshallers.Bool),
    RdProperty("", stringSerializer),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty(null, nullableStringSerializer),
    RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller)
  )

  init {
    // Only grids is marked optimizeNested; items keeps the default.
    _grids.optimizeNested = true
  }

  init {
    // Registers items and grids under these names, so they are bound and unbound together with the
    // panel.
    bindableChildren.add("items" to _items)
    bindableChildren.add("grids" to _grids)
  }

  /**
   * Output has the form "BeGridLayoutPanel (" followed by one indented "name = value" line per
   * field and a closing ")".
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeGridLayoutPanel (")
    printer.indent {
      printFields(this@BeGridLayoutPanel, printer, this)
    }
    printer.print(")")
  }

  /**
   * Each reactive property is deep-cloned on its own. The clone goes through the private
   * constructor without withId, so it does not receive this panel's id.
   */
  override fun deepClone(): BeGridLayoutPanel  {
    return BeGridLayoutPanel(
      _items.deepClonePolymorphic(),
      _grids.deepClonePolymorphic(),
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
  /**
   * Labels go to p and values to printer. Field order is items, grids, then the inherited
   * properties, unlike the wire order, which puts the inherited ones first.
   */
  private fun printFields(value: BeGridLayoutPanel, printer: PrettyPrinter, p: PrettyPrinter)  {
    p.print("items = ")
    value._items.print(printer)
    p.println()
    p.print("grids = ")
    value._grids.print(printer)
    p.println()
    p.print("enabled = ")
    value._enabled.print(printer)
    p.println()
    p.print("controlId = ")
    value._controlId.print(printer)
    p.println()
    p.print("uniqueId = ")
    value._uniqueId.print(printer)
    p.println()
    p.print("dataId = ")
    value._dataId.print(printer)
    p.println()
    p.print("focusable = ")
    value._focusable.print(printer)
    p.println()
    p.print("tooltip = ")
    value._tooltip.print(printer)
    p.println()
    p.print("focus = ")
    value._focus.print(printer)
    p.println()
    p.print("visible = ")
    value._visible.print(printer)
    p.println()
  }
}
