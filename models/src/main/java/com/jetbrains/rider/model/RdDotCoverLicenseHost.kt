/*
 * Defines a reactive model node that exposes one signal with no payload, checkLicense, to the rd
 * protocol. The public constructor creates a fresh signal that uses the Void marshaller. The init
 * block registers that signal as a bindable child of the host. The companion serializes the node
 * as its RdId followed by the signal, and read rebuilds it in that same order before attaching the
 * read id with withId.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverLicenseHost private constructor(
    private val _checkLicense: RdSignal<Unit>
) : RdBindableBase() {
    //constructor
    constructor() : this(
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )

    //initializer
    init {
        // Registering the signal under the name "checkLicense" ties it to this host, so binding
        // the host also binds the signal.
        bindableChildren.add("checkLicense" to _checkLicense)
    }

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverLicenseHost (")
        printer.indent {
            print("checkLicense = "); _checkLicense.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverLicenseHost   {
        // The clone gets a deep copy of the signal, not the same instance, through the private
        // constructor.
        return RdDotCoverLicenseHost(
            _checkLicense.deepClonePolymorphic()
        )
    }

    //companion
    
    companion object : IMarshaller<RdDotCoverLicenseHost> {
        override val _type: KClass<RdDotCoverLicenseHost> = RdDotCoverLicenseHost::class
        /**
         * Builds a new RdId from the same constant on each access, so every call returns an equal
         * id.
         */
        override val id: RdId get() = RdId(1803930913879730902L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverLicenseHost  {
            // Fields must be read in the order write puts them: the id first, then the signal.
            val _id = RdId.read(buffer)
            val checkLicense = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = RdDotCoverLicenseHost(
                checkLicense
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverLicenseHost)  {
            value.rdid.write(buffer)
            // The signal goes after the rdid because read consumes them in that order.
            RdSignal.write(ctx, buffer, value._checkLicense)
        }
        
        
    }
    //fields
    val checkLicense: ISignal<Unit> get() = _checkLicense
}
