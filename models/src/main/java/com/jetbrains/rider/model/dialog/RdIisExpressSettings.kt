/*
 * Holds two optional string properties, for a 32-bit and a 64-bit binary path, as a bindable rd
 * object rather than an immutable value. The marshaller first writes the object's rd id and then
 * each property; read consumes them in that order and reattaches the id to the new instance. The
 * init block registers both properties as bindable children, so they take part in the parent's
 * binding. Callers see the properties only through IOptProperty views. The internal no-argument
 * constructor creates both properties empty, with string marshallers.
 */
package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdIisExpressSettings private constructor(
    private val _binaryPath32Bit: RdOptionalProperty<String>,
    private val _binaryPath64Bit: RdOptionalProperty<String>
) : RdBindableBase() {

    companion object : IMarshaller<RdIisExpressSettings> {
        override val _type: KClass<RdIisExpressSettings> = RdIisExpressSettings::class
        override val id: RdId get() = RdId(5424490953679781477)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIisExpressSettings  {
            // The id comes first because write emits value.rdid before the properties, and it must
            // be consumed before the property data.
            val _id = RdId.read(buffer)
            val _binaryPath32Bit = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _binaryPath64Bit = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // withId gives the new instance the id that was read, so it matches the object that
            // was written.
            return RdIisExpressSettings(_binaryPath32Bit, _binaryPath64Bit).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIisExpressSettings)  {
            // This order of id, then 32-bit path, then 64-bit path is the contract read depends
            // on.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._binaryPath32Bit)
            RdOptionalProperty.write(ctx, buffer, value._binaryPath64Bit)
        }


    }
    //fields
    val binaryPath32Bit : IOptProperty<String> get() = _binaryPath32Bit
    /**
     * Exposed as IOptProperty, so callers can read, observe or set values but cannot replace the
     * underlying RdOptionalProperty.
     */
    val binaryPath64Bit : IOptProperty<String> get() = _binaryPath64Bit
    //initializer
    init {
        _binaryPath32Bit.optimizeNested = true
        _binaryPath64Bit.optimizeNested = true


        // The string labels match the public property names.
        bindableChildren.add("binaryPath32Bit" to _binaryPath32Bit)
        bindableChildren.add("binaryPath64Bit" to _binaryPath64Bit)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String)
    )

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdIisExpressSettings (")
        printer.indent {
            // Prints the underlying properties directly, including their current optional state.
            print("binaryPath32Bit = "); _binaryPath32Bit.print(printer); println()
            print("binaryPath64Bit = "); _binaryPath64Bit.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Both properties are deep-cloned into a new instance, but withId is not called, so the clone
     * does not take over the original's rd id.
     */
    override fun deepClone(): RdIisExpressSettings   {
        return RdIisExpressSettings(
            _binaryPath32Bit.deepClonePolymorphic(),
            _binaryPath64Bit.deepClonePolymorphic()
        )
    }
}
