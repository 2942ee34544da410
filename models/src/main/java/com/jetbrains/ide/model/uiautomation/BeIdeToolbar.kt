/*
 * Describes a toolbar control that adds four fields to the eight base BeControl properties: a
 * target string, a fixed dock position, a nested BeBackendIdeAction group and an optional place
 * string. The companion marshaller reads and writes the instance id first, then the base
 * properties, then target, dock, group and place, and both methods must keep that exact order for
 * a round trip to work. Outside code can only use the two-argument constructor, which creates
 * every reactive property with a default value. read and deepClone go through the private
 * constructor with property objects they have already built. The init blocks mark target and place
 * as optimizeNested and register target, group and place as bindable children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Private: only read, deepClone and the two-argument constructor call it, and each passes property
 * objects it has just created or cloned.
 */
class BeIdeToolbar private constructor(
  private val _target: com.jetbrains.rd.framework.impl.RdProperty<String>,
  val dock: BeDock,
  val group: com.jetbrains.ide.model.uiautomation.BeBackendIdeAction,
  private val _place: com.jetbrains.rd.framework.impl.RdProperty<String?>,
  _enabled: com.jetbrains.rd.framework.impl.RdProperty<Boolean>,
  _controlId: com.jetbrains.rd.framework.impl.RdProperty<String>,
  _uniqueId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
  _dataId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
  _focusable: com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>,
  _tooltip: com.jetbrains.rd.framework.impl.RdProperty<String?>,
  _focus: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
  _visible: com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>
) : com.jetbrains.ide.model.uiautomation.BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
  //companion
  
  companion object : IMarshaller<BeIdeToolbar> {
    override val _type: KClass<BeIdeToolbar> = BeIdeToolbar::class
    
    override val id: RdId get() = RdId(-1719391011449857593L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeToolbar  {
      // The id comes first in the stream but is applied only after construction, through withId.
      val id = RdId.read(buffer)
      // Base properties are read in the order that write emits them; any change here must stay in
      // step with write, or every later field is misread.
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // Toolbar fields follow the base ones: target as a String property, dock as a plain enum,
      // group through BeBackendIdeAction's own reader and place as a nullable String property.
      val _target = RdProperty.read(ctx, buffer, __StringSerializer)
      val dock = buffer.readEnum<BeDock>()
      val group = com.jetbrains.ide.model.uiautomation.BeBackendIdeAction.read(ctx, buffer)
      val _place = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val res = BeIdeToolbar(
        _target,
        dock,
        group,
        _place,
        _enabled,
        _controlId,
        _uniqueId,
        _dataId,
        _focusable,
        _tooltip,
        _focus,
        _visible
      )
      // Attaches the id read at the start to the new instance before returning it.
      res.withId(id)
      return res
    }
    
    /**
     * Mirror of read: any field added, removed or reordered here must change in read the same way.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeToolbar)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      RdProperty.write(ctx, buffer, value._target)
      // dock is written as a plain enum value, not a property; it is a val, so it keeps the value
      // it was constructed with.
      buffer.writeEnum(value.dock)
      // group is written by BeBackendIdeAction's own marshaller, matching the read call above.
      com.jetbrains.ide.model.uiautomation.BeBackendIdeAction.write(ctx, buffer, value.group)
      RdProperty.write(ctx, buffer, value._place)
    }
    
    
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
  }
  //fields
  val target: IProperty<String> get() = _target
  
  /**
   * target and place expose only the IProperty view of the private RdProperty fields, so the
   * concrete property objects stay inside the class.
   */
  val place: IProperty<String?> get() = _place
  //initializer
  init {
    // Only the two toolbar string properties get optimizeNested here; the base properties are not
    // touched.
    _target.optimizeNested = true
    _place.optimizeNested = true
  }
  
  init {
    // Registers target, group and place as bindable children under these names; dock is an enum
    // and is not registered.
    bindableChildren.add("target" to _target)
    bindableChildren.add("group" to group)
    bindableChildren.add("place" to _place)
  }
  //secondary constructor
  constructor(
    dock: BeDock, 
    group: com.jetbrains.ide.model.uiautomation.BeBackendIdeAction
  ) : this(
    com.jetbrains.rd.framework.impl.RdProperty<String>(
      "", __StringSerializer
    ),
    dock, 
    group, 
    com.jetbrains.rd.framework.impl.RdProperty<String?>(
      null, __StringNullableSerializer
    ),
    com.jetbrains.rd.framework.impl.RdProperty<Boolean>(
      true, FrameworkMarshallers.Bool
    ), 
    com.jetbrains.rd.framework.impl.RdProperty<String>(
      "", __StringSerializer
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(
      FrameworkMarshallers.Int
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(
      FrameworkMarshallers.Int
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>(
      FrameworkMarshallers.Bool
    ), 
    com.jetbrains.rd.framework.impl.RdProperty<String?>(
      null, __StringNullableSerializer
    ), 
    com.jetbrains.rd.framework.impl.RdSignal<Unit>(
      FrameworkMarshallers.Void
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>(
      ControlVisibility
        .marshaller
    )
  )
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeIdeToolbar (")
    printer.indent {
      // The indent block's receiver is passed as indenter, so field labels are written through it
      // while each value prints through printer.
      printFields(this@BeIdeToolbar, printer, this)
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeIdeToolbar  {
    // Each reactive property and the group are cloned; dock is an enum and is reused as the same
    // value.
    return BeIdeToolbar(
      _target.deepClonePolymorphic(), 
      dock, 
      group.deepClonePolymorphic(), 
      _place.deepClonePolymorphic(), 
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
  //other methods
  private fun printFields(toolbar: BeIdeToolbar, printer: PrettyPrinter, indenter: PrettyPrinter) {
    // Prints the toolbar fields first and then the eight base properties, one labelled line each;
    // write, by contrast, puts the base fields first.
    indenter.print("target = "); toolbar._target.print(printer); indenter.println()
    indenter.print("dock = "); toolbar.dock.print(printer); indenter.println()
    indenter.print("group = "); toolbar.group.print(printer); indenter.println()
    indenter.print("place = "); toolbar._place.print(printer); indenter.println()
    indenter.print("enabled = "); toolbar._enabled.print(printer); indenter.println()
    indenter.print("controlId = "); toolbar._controlId.print(printer); indenter.println()
    indenter.print("uniqueId = "); toolbar._uniqueId.print(printer); indenter.println()
    indenter.print("dataId = "); toolbar._dataId.print(printer); indenter.println()
    indenter.print("focusable = "); toolbar._focusable.print(printer); indenter.println()
    indenter.print("tooltip = "); toolbar._tooltip.print(printer); indenter.println()
    indenter.print("focus = "); toolbar._focus.print(printer); indenter.println()
    indenter.print("visible = "); toolbar._visible.print(printer); indenter.println()
  }
}
