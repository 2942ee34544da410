/*
 * Exposes a synchronized map from project GUIDs to PublishableProjectModel entries as an rd
 * extension. The map uses the Guid marshaller for keys and PublishableProjectModel as the value
 * marshaller. It is registered in init as a bindable child named publishableProjects, so binding
 * the extension also binds the map. Consumers reach it through publishableProjects, deepClone
 * copies it and print dumps it.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import java.util.UUID

class PublishableProjectsModel private constructor(
    private val _publishableProjects: RdMap<UUID, PublishableProjectModel>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        
        const val serializationHash = 5948280355094482110L
        
    }
    override val serializersOwner: ISerializersOwner get() = PublishableProjectsModel
    override val serializationHash: Long get() = PublishableProjectsModel.serializationHash
    
    val publishableProjects: IMutableViewableMap<UUID, PublishableProjectModel> get() = _publishableProjects
    init {
        // Registration happens in init, so every instance binds the map under the same key,
        // including one built by deepClone.
        bindableChildren.add("publishableProjects" to _publishableProjects)
    }
    
    /**
     * This is the only constructor that callers outside the class can use, and it always starts
     * with an empty map.
     */
    internal constructor(
    ) : this(
        RdMap<UUID, PublishableProjectModel>(FrameworkMarshallers.Guid, PublishableProjectModel)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("PublishableProjectsModel (")
        printer.indent {
            print("publishableProjects = "); _publishableProjects.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): PublishableProjectsModel   {
        return PublishableProjectsModel(
            _publishableProjects.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
