/*
 * Defines a serializable UI-automation panel control that extends BeControl with a list of child
 * controls, a selected index, an optional header and expansion state. The companion marshaller
 * writes the inherited BeControl members first and the panel's own members after them, and reads
 * them back in that same fixed order. Fields are kept as private Rd properties, lists and signals
 * and are exposed through reactive interfaces. Init blocks set a flag on two properties and
 * register the four panel members as bindable children. The convenience constructor creates fresh
 * members with defaults, while read and deepClone rebuild a panel through the private constructor.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The panel's own state is held in private Rd members and published below through reactive
 * interface views; expandable alone is a plain Boolean, so it is fixed for the life of the
 * instance and never changes reactively.
 */
class BeLayoutPanel private constructor(
    private val _content: RdList<BeControl>,
    private val _selectedIndex: RdProperty<Int>,
    private val _header: RdOptionalProperty<BeControl>,
    val expandable: Boolean,
    private val _isExpanded: RdOptionalProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
 {
    //companion
    
    companion object : IMarshaller<BeLayoutPanel> {
        override val _type: KClass<BeLayoutPanel> = BeLayoutPanel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeLayoutPanel  {
            // The id comes first on the wire, before any field, and withId attaches it to the
            // finished panel on return.
            val id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Content and header use AbstractPolymorphic over BeControl, so each element may be
            // any BeControl subtype, including another BeLayoutPanel.
            val _content = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val _selectedIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _header = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
            // Read as a raw bool because it is a plain constructor value, not a property.
            val expandable = buffer.readBool()
            val _isExpanded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The constructor takes its arguments in a different order from the wire: panel
            // members first, then the inherited ones.
            return BeLayoutPanel(_content, _selectedIndex, _header, expandable, _isExpanded, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id)
        }
        
        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeLayoutPanel)  {
            // Must mirror read exactly: inherited members, then content, selectedIndex, header,
            // expandable and isExpanded; moving any write without the matching read shifts every
            // later field.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdList.write(ctx, buffer, value._content)
            RdProperty.write(ctx, buffer, value._selectedIndex)
            RdOptionalProperty.write(ctx, buffer, value._header)
            buffer.writeBool(value.expandable)
            RdOptionalProperty.write(ctx, buffer, value._isExpanded)
        }
        
        
        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * The nullable variant serves tooltip, whose value may be null; controlId uses the
         * non-null serializer above.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * Constant type id reported by this marshaller; a new RdId is built from it on each
         * access.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(2041508238281151332)
    }
    
    
    //fields
    val content: IMutableViewableList<BeControl> get() = _content
    /**
     * selectedIndex always holds a value, starting at 0 from the convenience constructor, whereas
     * header and isExpanded are optional properties that can stay unset.
     */
    val selectedIndex: IProperty<Int> get() = _selectedIndex
    val header: IOptProperty<BeControl> get() = _header
    val isExpanded: IOptProperty<Boolean> get() = _isExpanded
    //initializer
    init {
        // Only selectedIndex and isExpanded, the properties carrying plain Int and Boolean values,
        // get optimizeNested here; content and header, which carry controls, do not.
        _selectedIndex.optimizeNested = true
        _isExpanded.optimizeNested = true
    }
    
    init {
        // Only the four panel members are registered here, each under the name also used in
        // printing; the inherited BeControl members are not added in this class.
        bindableChildren.add("content" to _content)
        bindableChildren.add("selectedIndex" to _selectedIndex)
        bindableChildren.add("header" to _header)
        bindableChildren.add("isExpanded" to _isExpanded)
    }
    
    //secondary constructor
    constructor(expandable: Boolean) : this(
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
        RdProperty<Int>(0, FrameworkMarshallers.Int),
        RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
        expandable,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the type name, the fields indented one per line, and a closing parenthesis
        // with no newline after it.
        printer.println("BeLayoutPanel (")
        printer.indent {
            printFields(printer)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeLayoutPanel   {
        // Each Rd member is cloned and expandable is copied as is; unlike read, no withId call
        // follows, so the clone does not take this panel's id.
        return BeLayoutPanel(
            _content.deepClonePolymorphic(),
            _selectedIndex.deepClonePolymorphic(),
            _header.deepClonePolymorphic(),
            expandable,
            _isExpanded.deepClonePolymorphic(),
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
     * Fields print in constructor order, panel members before inherited ones, which differs from
     * the wire order used by the marshaller.
     */
    private fun printFields(printer: PrettyPrinter) {
        printer.print("content = "); _content.print(printer); printer.println()
        printer.print("selectedIndex = "); _selectedIndex.print(printer); printer.println()
        printer.print("header = "); _header.print(printer); printer.println()
        printer.print("expandable = "); expandable.print(printer); printer.println()
        printer.print("isExpanded = "); _isExpanded.print(printer); printer.println()
        printer.print("enabled = "); _enabled.print(printer); printer.println()
        printer.print("controlId = "); _controlId.print(printer); printer.println()
        printer.print("uniqueId = "); _uniqueId.print(printer); printer.println()
        printer.print("dataId = "); _dataId.print(printer); printer.println()
        printer.print("focusable = "); _focusable.print(printer); printer.println()
        printer.print("tooltip = "); _tooltip.print(printer); printer.println()
        printer.print("focus = "); _focus.print(printer); printer.println()
        printer.print("visible = "); _visible.print(printer); printer.println()
    }
}
