/*
 * Extends BeControl with a reactive list of inspection entries and an optional description string.
 * The companion marshaller writes the id, then the eight properties inherited from BeControl, then
 * the list and the description. read consumes them in the same order and passes them to the
 * private constructor, which forwards the inherited ones to BeControl. The no-argument constructor
 * builds defaults: enabled true, an empty control id, a null tooltip, and every optional value
 * unset.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The parameter order puts this class's own two fields first and the inherited ones after, the
 * reverse of the wire order; read and deepClone both follow this order.
 */
class RoslynSettingsTreeModel private constructor(
    private val _inspections: RdList<RoslynInspectionInSettings>,
    private val _descriptionText: RdOptionalProperty<String>,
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
    
    companion object : IMarshaller<RoslynSettingsTreeModel> {
        override val _type: KClass<RoslynSettingsTreeModel> = RoslynSettingsTreeModel::class
        override val id: RdId get() = RdId(2249744548591466506L)
        
        /**
         * These serializers are shared by read, write and the no-argument constructor; the
         * nullable variant serves the tooltip, whose value may be null.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        // The inherited BeControl properties are serialized before this model's own fields
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoslynSettingsTreeModel  {
            // The id is read first because write emits rdid before any property.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // focus is a signal of Unit encoded with the Void marshaller, so it carries events
            // rather than a stored value.
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The companion of RoslynInspectionInSettings serves as the element marshaller, so
            // each entry is decoded by its read, including that entry's own id.
            val inspections = RdList.read(ctx, buffer, RoslynInspectionInSettings)
            val descriptionText = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // The arguments are reordered here to match the private constructor, with inspections
            // and descriptionText first even though they were read last.
            val res = RoslynSettingsTreeModel(inspections, descriptionText, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible)
            res.withId(_id)
            return res
        }
        
        /**
         * This sequence must stay identical to the one in read: a mismatch shifts every later
         * field onto the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoslynSettingsTreeModel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdList.write(ctx, buffer, value._inspections)
            RdOptionalProperty.write(ctx, buffer, value._descriptionText)
        }
    }
    
    /**
     * Exposed as a mutable viewable list, so edits still go through the underlying RdList.
     */
    val inspections: IMutableViewableList<RoslynInspectionInSettings> get() = _inspections
    val descriptionText: IOptProperty<String> get() = _descriptionText
    
    /**
     * Example defaults: enabled is true, controlId is "", tooltip is null, and uniqueId, dataId,
     * focusable, visible and descriptionText hold no value until they are set.
     */
    constructor() : this(
        RdList<RoslynInspectionInSettings>(RoslynInspectionInSettings),
        RdOptionalProperty<String>(__StringSerializer),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    init {
        // Only the two fields this class adds are registered here as bindable children, under the
        // names "inspections" and "descriptionText".
        _descriptionText.optimizeNested = true
        bindableChildren.add("inspections" to _inspections)
        bindableChildren.add("descriptionText" to _descriptionText)
    }
    
    /**
     * All ten properties are deep-cloned, the list with its entries included, so the copy shares
     * no reactive state with the original; no id is carried over.
     */
    override fun deepClone(): RoslynSettingsTreeModel   {
        return RoslynSettingsTreeModel(
            _inspections.deepClonePolymorphic(),
            _descriptionText.deepClonePolymorphic(),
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
     * Prints the class's own fields before the inherited ones, which is not the wire order; for
     * example it begins "RoslynSettingsTreeModel (" and ends with ")".
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RoslynSettingsTreeModel (")
        printer.indent {
            print("inspections = "); _inspections.print(printer); println()
            print("descriptionText = "); _descriptionText.print(printer); println()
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
}
