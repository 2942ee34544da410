package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Tabs, each a container of its content.
 */
class BeTabbedControl private constructor(
    private val _tabs: RdList<BeControlContainer>,
    private val _selectedIndex: RdProperty<Int>,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    companion object : IMarshaller<BeTabbedControl> {
        override val _type: KClass<BeTabbedControl> = BeTabbedControl::class
        override val id: RdId get() = RdId(7999074347620940158L)

        /**
         * Wire order is id, controlFields, tabs, selectedIndex, though the constructor takes
         * controlFields last. Write must match this order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTabbedControl {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // Tabs are read polymorphically, so each element may be any subtype of
            // BeControlContainer.
            val _tabs = RdList.read(ctx, buffer, AbstractPolymorphic(BeControlContainer))
            val _selectedIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            return BeTabbedControl(_tabs, _selectedIndex, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTabbedControl) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            RdList.write(ctx, buffer, value._tabs)
            RdProperty.write(ctx, buffer, value._selectedIndex)
        }
    }

    val tabs: IMutableViewableList<BeControlContainer> get() = _tabs
    val selectedIndex: IProperty<Int> get() = _selectedIndex

    /**
     * Registered under the names "tabs" and "selectedIndex"; controlFields is not added here.
     */
    init {
        bindableChildren.add("tabs" to _tabs)
        bindableChildren.add("selectedIndex" to _selectedIndex)
    }

    /**
     * A new control has no tabs and selectedIndex 0. Nothing here keeps the index inside the tab
     * list's range, including when tabs are removed.
     */
    constructor() : this(
        RdList<BeControlContainer>(AbstractPolymorphic(BeControlContainer)),
        RdProperty<Int>(0, FrameworkMarshallers.Int),
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTabbedControl (")
        printer.indent {
            print("tabs = "); _tabs.print(printer); println()
            print("selectedIndex = "); _selectedIndex.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    override fun deepClone(): BeTabbedControl = BeTabbedControl(
        _tabs.deepClonePolymorphic(),
        _selectedIndex.deepClonePolymorphic(),
        controlFields.deepClone()
    )
}
