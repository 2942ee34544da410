/*
 * BuildEventsModel is an rd extension that holds no state of its own; its companion acts as the
 * serializer owner for the build model. That companion registers a lazy marshaller for each of the
 * eight build types, each keyed by a fixed id and a fully qualified class name, so a class is
 * loaded only when that id is met. The model exposes the companion and a constant hash through its
 * overridden properties. Its print and clone methods are trivial because there are no fields.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

class BuildEventsModel private constructor(
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The `!!` throws if the companion's class has no loader; later uses rely on the
            // smart-cast non-null value.
            val classLoader = javaClass.classLoader
            // Each id here must equal the `id` of the named class's companion, and the class names
            // are plain strings, so renaming or moving a type means editing this list too.
            serializers.register(LazyCompanionMarshaller(RdId(2847654335233304947), classLoader!!, "com.jetbrains.rider.model.build.BuildEventKind"))
            serializers.register(LazyCompanionMarshaller(RdId(18416451722219), classLoader, "com.jetbrains.rider.model.build.MetaItem"))
            serializers.register(LazyCompanionMarshaller(RdId(17420728371753279), classLoader, "com.jetbrains.rider.model.build.BuildEvent"))
            serializers.register(LazyCompanionMarshaller(RdId(-8006959701429452367), classLoader, "com.jetbrains.rider.model.build.ProjectIdEntry"))
            serializers.register(LazyCompanionMarshaller(RdId(17764750177435816), classLoader, "com.jetbrains.rider.model.build.OutputKind"))
            serializers.register(LazyCompanionMarshaller(RdId(7458932526601975226), classLoader, "com.jetbrains.rider.model.build.OutputItemWithMessage"))
            serializers.register(LazyCompanionMarshaller(RdId(7695218928910885963), classLoader, "com.jetbrains.rider.model.build.OutputBuildEventReference"))
            serializers.register(LazyCompanionMarshaller(RdId(-9120928192101703037), classLoader, "com.jetbrains.rider.model.build.OutputItemBase_Unknown"))
            BuildEventsModel.register(serializers)
        }
        
        
        const val serializationHash = -57161844232420792L
        
    }
    override val serializersOwner: ISerializersOwner get() = BuildEventsModel
    override val serializationHash: Long get() = BuildEventsModel.serializationHash
    
    /**
     * Prints an empty pair of parentheses because the model has no fields.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BuildEventsModel (")
        printer.print(")")
    }
    /**
     * A fresh instance is a full copy, since there is nothing to clone.
     */
    override fun deepClone(): BuildEventsModel   {
        return BuildEventsModel(
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
