package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Root extension holding the opened solutions by id; extensions of a solution are bound under its entry, so their
 * location names the solution.
 */
class SolutionModel private constructor(
    private val _solutions: RdMap<String, Solution>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): SolutionModel  {
            // Forwards straight to create and does no extra work.
            return create(lifetime, protocol)
        }

        @JvmStatic
        @Deprecated("Use protocol.solutionModel or revise the extension scope instead", ReplaceWith("protocol.solutionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): SolutionModel  {
            // Registers the IdeRoot serializers on this protocol before the model exists, so
            // values reached through the solutions map can be resolved.
            IdeRoot.register(protocol.serializers)

            return SolutionModel()
        }


        const val serializationHash = -3519164327457262522L

    }
    override val serializersOwner: ISerializersOwner get() = SolutionModel
    override val serializationHash: Long get() = SolutionModel.serializationHash

    //fields
    val solutions: IMutableViewableMap<String, Solution> get() = _solutions
    //initializer
    init {
        // Adding the map as a bindable child is what binds it along with the extension. The name
        // "solutions" is part of its location.
        bindableChildren.add("solutions" to _solutions)
    }

    //secondary constructor
    private constructor(
    ) : this(
        RdMap<String, Solution>(FrameworkMarshallers.String, Solution)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SolutionModel (")
        printer.indent {
            print("solutions = "); _solutions.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SolutionModel   {
        return SolutionModel(
            _solutions.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * Created on first access for this protocol and reused after that. create is deprecated, hence the
 * suppression around the call.
 */
val IProtocol.solutionModel: SolutionModel
    get() = getOrCreateExtension(SolutionModel::class) {
        @Suppress("DEPRECATION")
        SolutionModel.create(lifetime, this)
    }
