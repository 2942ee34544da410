/*
 * Keeps a workload-update flag and a map from project-template SDKs to workload lists, and moves
 * them over the rd protocol as one bindable node. The companion's read and write handle the same
 * three parts in the same order: the node id, then the optional Boolean property, then the map.
 * Both constructors pass the two children through the init blocks, which configure them and
 * register them under fixed names. This way binding this entry also binds both children, and
 * pretty printing and deep cloning follow the same two members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdWorkloadsEntry private constructor(
    private val _isUpdateInProgress: RdOptionalProperty<Boolean>,
    private val _installedWorkloadsToSdk: RdMap<RdProjectTemplateSdk, List<RdWorkload>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdWorkloadsEntry> {
        override val _type: KClass<RdWorkloadsEntry> = RdWorkloadsEntry::class
        /**
         * The marshaller reports this fixed id for the type; it is separate from each instance's
         * own rdid read at the start of read.
         */
        override val id: RdId get() = RdId(-623227743540992261)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdWorkloadsEntry  {
            // Reading must follow write exactly: the id first, then the property, then the map, or
            // later fields are decoded from the wrong bytes.
            val _id = RdId.read(buffer)
            val _isUpdateInProgress = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _installedWorkloadsToSdk = RdMap.read(ctx, buffer, RdProjectTemplateSdk, __RdWorkloadListSerializer)
            // withId gives the rebuilt entry the id that was sent, so the node matches its
            // counterpart on the other side; the cast is needed because withId's declared return
            // type is not RdWorkloadsEntry.
            return RdWorkloadsEntry(_isUpdateInProgress, _installedWorkloadsToSdk).withId(_id) as RdWorkloadsEntry
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdWorkloadsEntry)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isUpdateInProgress)
            RdMap.write(ctx, buffer, value._installedWorkloadsToSdk)
        }
        
        
        /**
         * Encodes each map value as a list of RdWorkload; read and the secondary constructor use
         * it, so both sides use one encoding for the values.
         */
        private val __RdWorkloadListSerializer = RdWorkload.list()
        
    }
    //fields
    val isUpdateInProgress: IOptProperty<Boolean> get() = _isUpdateInProgress
    val installedWorkloadsToSdk: IMutableViewableMap<RdProjectTemplateSdk, List<RdWorkload>> get() = _installedWorkloadsToSdk
    //initializer
    init {
        // Both children get the same setting, so the map and the flag are always configured alike.
        _isUpdateInProgress.optimizeNested = true
        _installedWorkloadsToSdk.optimizeNested = true
    }
    
    init {
        _isUpdateInProgress.async = true
        _installedWorkloadsToSdk.async = true
    }
    
    init {
        // Registering the children under these names is what ties their binding to this node; a
        // child left out would stay unbound and would not sync.
        bindableChildren.add("isUpdateInProgress" to _isUpdateInProgress)
        bindableChildren.add("installedWorkloadsToSdk" to _installedWorkloadsToSdk)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdMap<RdProjectTemplateSdk, List<RdWorkload>>(RdProjectTemplateSdk, __RdWorkloadListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdWorkloadsEntry (")
        printer.indent {
            print("isUpdateInProgress = "); _isUpdateInProgress.print(printer); println()
            print("installedWorkloadsToSdk = "); _installedWorkloadsToSdk.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdWorkloadsEntry   {
        // The clone's children are deep copies, and no withId is applied here, so the source's id
        // is not passed to the clone.
        return RdWorkloadsEntry(
            _isUpdateInProgress.deepClonePolymorphic(),
            _installedWorkloadsToSdk.deepClonePolymorphic()
        )
    }
}
