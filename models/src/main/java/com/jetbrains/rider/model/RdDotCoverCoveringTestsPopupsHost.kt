/*
 * Holds a reactive map from UUID keys to popups with their window contexts, exposed as popups for
 * adding, removing and observing entries. The map comes either from the public no-argument
 * constructor, with Guid keys and the popup-with-context marshaller for values, or from read,
 * which restores the host's RdId and the map. Registering the map as a bindable child ties its
 * binding to this host.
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
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import java.util.UUID
import kotlin.reflect.KClass

/**
 * The constructor taking a map is private, so callers use the no-argument constructor or read;
 * both supply a map with the same key and value marshallers.
 */
class RdDotCoverCoveringTestsPopupsHost private constructor(
    private val _popups: RdMap<UUID, RdDotCoverCoveringTestsPopupWithContext>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdDotCoverCoveringTestsPopupsHost> {
        override val _type: KClass<RdDotCoverCoveringTestsPopupsHost> = RdDotCoverCoveringTestsPopupsHost::class
        override val id: RdId get() = RdId(1551349108289738258L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoveringTestsPopupsHost  {
            val _id = RdId.read(buffer)
            // Keys use the framework Guid marshaller and values use
            // RdDotCoverCoveringTestsPopupWithContext, the same pair the secondary constructor
            // passes.
            val popups = RdMap.read<UUID, RdDotCoverCoveringTestsPopupWithContext>(ctx, buffer, FrameworkMarshallers.Guid, RdDotCoverCoveringTestsPopupWithContext)
            return RdDotCoverCoveringTestsPopupsHost(popups).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoveringTestsPopupsHost)  {
            value.rdid.write(buffer)
            // The map is written after the host's id, matching the order read expects.
            RdMap.write(ctx, buffer, value._popups)
        }
        
        
    }
    //fields
    val popups: IMutableViewableMap<UUID, RdDotCoverCoveringTestsPopupWithContext> get() = _popups
    //initializer
    init {
        // Adding the map under the name "popups" means binding this host also binds the map.
        bindableChildren.add("popups" to _popups)
    }
    
    //secondary constructor
    constructor() : this(
        RdMap<UUID, RdDotCoverCoveringTestsPopupWithContext>(FrameworkMarshallers.Guid, RdDotCoverCoveringTestsPopupWithContext)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverCoveringTestsPopupsHost (")
        printer.indent {
            print("popups = "); _popups.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverCoveringTestsPopupsHost  {
        // The copy gets a deep clone of the map through deepClonePolymorphic, not the original map
        // instance.
        return RdDotCoverCoveringTestsPopupsHost(
            _popups.deepClonePolymorphic()
        )
    }
}
