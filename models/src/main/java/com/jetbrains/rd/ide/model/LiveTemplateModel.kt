/*
 * Defines a protocol extension that holds a reactive list of interactive live templates and a call
 * that turns a LiveTemplateSnapshotModel into a LiveTemplateLookupModel. The public constructor
 * builds both members with their marshallers. The init block then registers them as bindable
 * children, so they bind and synchronize together with the extension. deepClone copies both
 * members into a new instance through the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter

class LiveTemplateModel private constructor(
    private val _templates: RdList<LiveTemplateInteractiveModel>,
    private val _requestLookupItems: RdCall<LiveTemplateSnapshotModel, LiveTemplateLookupModel>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing itself, because the member types get their marshallers passed in
         * directly by the public constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Exposed through the serializationHash property below, so the protocol can compare this
         * model definition with the other side's.
         */
        const val serializationHash = 7346760871649886910L
        
    }
    override val serializersOwner: ISerializersOwner get() = LiveTemplateModel
    override val serializationHash: Long get() = LiveTemplateModel.serializationHash
    
    /**
     * templates exposes the private RdList as a mutable, viewable list, so callers can both edit
     * it and observe its changes.
     */
    val templates: IMutableViewableList<LiveTemplateInteractiveModel> get() = _templates
    val requestLookupItems: RdCall<LiveTemplateSnapshotModel, LiveTemplateLookupModel> get() = _requestLookupItems
    /**
     * The names given here label each child when it is bound, so they have to match the names the
     * other side uses.
     */
    init {
        bindableChildren.add("templates" to _templates)
        bindableChildren.add("requestLookupItems" to _requestLookupItems)
    }
    
    constructor(
    ) : this(
        RdList<LiveTemplateInteractiveModel>(LiveTemplateInteractiveModel),
        RdCall<LiveTemplateSnapshotModel, LiveTemplateLookupModel>(LiveTemplateSnapshotModel, LiveTemplateLookupModel)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateModel (")
        printer.indent { 
            print("templates = "); _templates.print(printer); println()
            print("requestLookupItems = "); _requestLookupItems.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Each member is cloned polymorphically, so the copy gets new, unbound list and call instances
     * rather than sharing the originals.
     */
    override fun deepClone(): LiveTemplateModel   {
        return LiveTemplateModel(
            _templates.deepClonePolymorphic(),
            _requestLookupItems.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
