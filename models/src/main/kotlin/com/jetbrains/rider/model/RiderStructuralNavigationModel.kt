package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension by which the backend tells the frontend its structural navigation state: whether Tab moves
 * between code elements, whether the selection was made by it, and when Tab keeps its ordinary meaning.
 */
class RiderStructuralNavigationModel private constructor(
    private val _isSelectedByTabNavigation: RdOptionalProperty<Boolean>,
    private val _structuralNavigationIsEnabled: RdOptionalProperty<Boolean>,
    private val _structuralNavigationBehavior: RdOptionalProperty<StructuralNavigationBehavior>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Nothing to register: the properties use the framework Bool marshaller and
         * StructuralNavigationBehavior's own companion.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        /**
         * Exposed through the serializationHash override below; changing this constant changes the
         * hash this model reports.
         */
        const val serializationHash = 6083915843210873309L

    }
    /**
     * Both overrides point at the companion, so every instance reports the same owner and hash.
     */
    override val serializersOwner: ISerializersOwner get() = RiderStructuralNavigationModel
    override val serializationHash: Long get() = RiderStructuralNavigationModel.serializationHash

    //fields
    val isSelectedByTabNavigation: IOptProperty<Boolean> get() = _isSelectedByTabNavigation
    /**
     * Read-only views over the private optional properties; each has no value until one is set.
     */
    val structuralNavigationIsEnabled: IOptProperty<Boolean> get() = _structuralNavigationIsEnabled
    val structuralNavigationBehavior: IOptProperty<StructuralNavigationBehavior> get() = _structuralNavigationBehavior
    //initializer
    init {
        // Each property is added under its own name as a bindable child of this extension.
        bindableChildren.add("isSelectedByTabNavigation" to _isSelectedByTabNavigation)
        bindableChildren.add("structuralNavigationIsEnabled" to _structuralNavigationIsEnabled)
        bindableChildren.add("structuralNavigationBehavior" to _structuralNavigationBehavior)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<StructuralNavigationBehavior>(StructuralNavigationBehavior)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the underlying properties, one per indented line between the header and the
        // closing parenthesis.
        printer.println("RiderStructuralNavigationModel (")
        printer.indent {
            print("isSelectedByTabNavigation = "); _isSelectedByTabNavigation.print(printer); println()
            print("structuralNavigationIsEnabled = "); _structuralNavigationIsEnabled.print(printer); println()
            print("structuralNavigationBehavior = "); _structuralNavigationBehavior.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RiderStructuralNavigationModel   {
        // Clones each property and passes them to the private constructor in declaration order.
        return RiderStructuralNavigationModel(
            _isSelectedByTabNavigation.deepClonePolymorphic(),
            _structuralNavigationIsEnabled.deepClonePolymorphic(),
            _structuralNavigationBehavior.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * Looks up the extension under this key and, if absent, creates it with the no-argument
 * constructor; a different key string would yield a separate extension.
 */
val Solution.riderStructuralNavigationModel get() = getOrCreateExtension("riderStructuralNavigationModel", ::RiderStructuralNavigationModel)
