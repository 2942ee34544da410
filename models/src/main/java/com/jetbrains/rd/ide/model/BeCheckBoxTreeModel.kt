/*
 * Describes a check-box tree control shared over the rd protocol. It adds five members to the
 * inherited control state: a list of root nodes, the selected item id, a filter, and expand-all
 * and collapse-all signals. The companion marshaller writes the object id, then the eight
 * inherited control fields, then the five tree fields, and `read` consumes them in exactly that
 * order, so the two methods must change together. The init blocks register the tree fields as
 * bindable children, so they are bound along with the model. `print` and `deepClone` both walk all
 * thirteen fields.
 */
package com.jetbrains.rd.ide.model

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
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from the companion's `read`, the internal
 * no-argument constructor, or `deepClone`. Its parameter order, tree fields first, is unrelated to
 * the wire order.
 */
class BeCheckBoxTreeModel private constructor(
    private val _roots: RdList<BeCheckBoxTreeNodeModel>,
    private val _selectedItemId: RdProperty<String?>,
    private val _filter: RdProperty<BeCheckBoxTreeFilterModel?>,
    private val _expandAll: RdSignal<Unit>,
    private val _collapseAll: RdSignal<Unit>,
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
)
{
    /**
     * Only the selected-id and filter properties get `optimizeNested`. The roots list and the two
     * signals keep the default.
     */
    init {
        _selectedItemId.optimizeNested = true
        _filter.optimizeNested = true
    }

    companion object : IMarshaller<BeCheckBoxTreeModel> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BeCheckBoxTreeModel> = BeCheckBoxTreeModel::class as KClass<BeCheckBoxTreeModel>

        /**
         * The object id comes first, then fields in the same order `write` emits them. Any
         * mismatch would misassign every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCheckBoxTreeModel  {
            val id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Roots use `AbstractPolymorphic`, so each element can be any node subtype. An
            // unrecognized subtype goes through `BeCheckBoxTreeNodeModel.readUnknownInstance`.
            val _roots = RdList.read(ctx, buffer, AbstractPolymorphic(BeCheckBoxTreeNodeModel))
            val _selectedItemId = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _filter = RdProperty.read(ctx, buffer, __BeCheckBoxTreeFilterModelNullableSerializer)
            val _expandAll = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _collapseAll = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The id read at the start is attached to the new instance.
            return BeCheckBoxTreeModel(_roots, _selectedItemId, _filter, _expandAll, _collapseAll, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id) as BeCheckBoxTreeModel
        }

        /**
         * These serializers sit below `read` but are companion properties, so they are initialized
         * before any call to `read` or `write`. The nullable wrappers allow null for the selected
         * id, the filter and the tooltip. The control id is non-null.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __BeCheckBoxTreeFilterModelNullableSerializer = BeCheckBoxTreeFilterModel.nullable()
        private val __StringSerializer = FrameworkMarshallers.String

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCheckBoxTreeModel)  {
            // Must stay in step with `read`: id, eight control fields, then roots, selectedItemId,
            // filter, expandAll, collapseAll.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdList.write(ctx, buffer, value._roots)
            RdProperty.write(ctx, buffer, value._selectedItemId)
            RdProperty.write(ctx, buffer, value._filter)
            RdSignal.write(ctx, buffer, value._expandAll)
            RdSignal.write(ctx, buffer, value._collapseAll)
        }
        /**
         * A fixed type id for this marshaller. Both sides of the protocol must agree on it.
         */
        override val id: RdId get() = RdId(-4633494262362890062)
    }

//fields
    val roots: IMutableViewableList<BeCheckBoxTreeNodeModel> get() = _roots
    /**
     * The public getters expose the fields through the reactive interfaces and keep the concrete
     * Rd types private.
     */
    val selectedItemId: IProperty<String?> get() = _selectedItemId
    val filter: IProperty<BeCheckBoxTreeFilterModel?> get() = _filter
    val expandAll: ISignal<Unit> get() = _expandAll
    val collapseAll: ISignal<Unit> get() = _collapseAll
//initializer
    init {
        // Each pair gives the member a name and enrolls it for binding together with this model.
        bindableChildren.add("roots" to _roots)
        bindableChildren.add("selectedItemId" to _selectedItemId)
        bindableChildren.add("filter" to _filter)
        bindableChildren.add("expandAll" to _expandAll)
        bindableChildren.add("collapseAll" to _collapseAll)
    }
//secondary constructor
    internal constructor() : this(
        RdList(AbstractPolymorphic(BeCheckBoxTreeNodeModel)),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<BeCheckBoxTreeFilterModel?>(null, __BeCheckBoxTreeFilterModelNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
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
        // Prints the tree fields first, then the inherited control fields, inside one indented
        // block.
        printer.println("BeCheckBoxTreeModel (")
        printer.indent {
            print("roots = "); _roots.print(printer); println()
            print("selectedItemId = "); _selectedItemId.print(printer); println()
            print("filter = "); _filter.print(printer); println()
            print("expandAll = "); _expandAll.print(printer); println()
            print("collapseAll = "); _collapseAll.print(printer); println()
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
    override fun deepClone(): BeCheckBoxTreeModel   {
        // Every field is deep-cloned into a new instance. No `withId` is applied, so the clone
        // does not carry this model's id.
        return BeCheckBoxTreeModel(
            _roots.deepClonePolymorphic(),
            _selectedItemId.deepClonePolymorphic(),
            _filter.deepClonePolymorphic(),
            _expandAll.deepClonePolymorphic(),
            _collapseAll.deepClonePolymorphic(),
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
