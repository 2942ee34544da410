/*
 * Describes one window's state as a bindable reactive model with five members: a close signal, a
 * user-data signal, an optional title, a nullable icon path and a signal to focus the window in
 * the IDE. The companion marshaller writes the object's id and then each member in a fixed order,
 * and reading rebuilds them in that same order. The no-argument constructor creates fresh, empty
 * members. The init block then registers all five as named children so they are bound together
 * with the parent.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RiderWindowState(
    private val _close: RdSignal<Unit>,
    private val _putUserData: RdSignal<WindowStateUserData>,
    private val _windowTitle: RdOptionalProperty<String>,
    private val _windowIcon: RdProperty<String?>,
    private val _focusInIde: RdSignal<Unit>
) : RdBindableBase() {
    /**
     * Read and write must visit the members in the same order, because the buffer holds only their
     * contents, one after another, with no names.
     */
    companion object : IMarshaller<RiderWindowState> {
        override val _type: KClass<RiderWindowState> = RiderWindowState::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-1545734619248939558L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderWindowState {
            // The object's own id comes first because write emits rdid before any member, and
            // withId on the constructed instance restores it.
            val _id = RdId.read(buffer)
            val close = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val putUserData = RdSignal.read(ctx, buffer, WindowStateUserData)
            val windowTitle = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // The icon uses the nullable String marshaller so that an unset icon travels as null
            // instead of failing to serialize.
            val windowIcon = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focusInIde = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = RiderWindowState(close, putUserData, windowTitle, windowIcon, focusInIde).withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderWindowState) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._close)
            RdSignal.write(ctx, buffer, value._putUserData)
            RdOptionalProperty.write(ctx, buffer, value._windowTitle)
            RdProperty.write(ctx, buffer, value._windowIcon)
            RdSignal.write(ctx, buffer, value._focusInIde)
        }


        /**
         * This marshaller is shared by read and by the no-argument constructor. As a result, the
         * icon property is serialized the same way in both paths.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

    }

    /**
     * Public accessors expose the private members only through their reactive interfaces, so
     * callers can fire signals and set properties without reaching the Rd implementation types.
     */
    val close: ISignal<Unit> get() = _close
    val putUserData: ISignal<WindowStateUserData> get() = _putUserData
    val windowTitle: IOptProperty<String> get() = _windowTitle
    val windowIcon: IProperty<String?> get() = _windowIcon
    val focusInIde: ISignal<Unit> get() = _focusInIde

    //constructor
    constructor(
        
        ) : this(
            RdSignal<Unit>(FrameworkMarshallers.Void),
            RdSignal<WindowStateUserData>(WindowStateUserData),
            RdOptionalProperty<String>(FrameworkMarshallers.String),
            RdProperty<String?>(null, RiderWindowState.__StringNullableSerializer),
            RdSignal<Unit>(FrameworkMarshallers.Void)
    ) 

    //init
    init {
        _windowTitle.optimizeNested = true
        _windowIcon.optimizeNested = true
        // Each member is registered with a name so the base class can bind, unbind and print it
        // along with this object. A member left out here would not be connected when the parent is
        // bound.
        bindableChildren.add("close" to _close)
        bindableChildren.add("putUserData" to _putUserData)
        bindableChildren.add("windowTitle" to _windowTitle)
        bindableChildren.add("windowIcon" to _windowIcon)
        bindableChildren.add("focusInIde" to _focusInIde)
    }


    /**
     * Prints each member on its own indented line inside "RiderWindowState ( ... )", delegating
     * the formatting of every member to that member's own print.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RiderWindowState (")
        printer.indent {
            print("close = "); _close.print(printer); println()
            print("putUserData = "); _putUserData.print(printer); println()
            print("windowTitle = "); _windowTitle.print(printer); println()
            print("windowIcon = "); _windowIcon.print(printer); println()
            print("focusInIde = "); _focusInIde.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Builds a new instance from clones of each member through the primary constructor. withId is
     * not called, so the clone does not receive this object's rdid.
     */
    override fun deepClone(): RiderWindowState {
        return RiderWindowState(
            
            _close.deepClonePolymorphic(),
            _putUserData.deepClonePolymorphic(),
            _windowTitle.deepClonePolymorphic(),
            _windowIcon.deepClonePolymorphic(),
            _focusInIde.deepClonePolymorphic()
        )
    }

}
