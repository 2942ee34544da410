/*
 * Defines a protocol extension with four signals: one carries strings, one ints, and two carry
 * NotificationModel values. Each signal stays a private RdSignal and is exposed read-only as an
 * ISignal. The companion's create registers the IdeRoot serializers with the protocol, then builds
 * the model through the no-argument constructor, which gives each field a fresh signal with its
 * marshaller. The init block binds all four signals as named children, and print and deepClone
 * walk them in that same order.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class NotificationsModel private constructor(
    private val _executeHyperlink: RdSignal<String>,
    private val _notificationExpired: RdSignal<Int>,
    private val _notificationSignal: RdSignal<NotificationModel>,
    private val _notification: RdSignal<NotificationModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
            // this model declares no serializers of its own
        }
        
        /**
         * Java-visible alias that only forwards to create; the suppression is needed because
         * create itself is deprecated.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): NotificationsModel  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.notificationsModel or revise the extension scope instead", ReplaceWith("protocol.notificationsModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): NotificationsModel  {
            // Runs before the model is built, so every model made through create has the IdeRoot
            // serializers registered on that protocol; deepClone uses the primary constructor and
            // does not repeat this step.
            IdeRoot.register(protocol.serializers)
            
            return NotificationsModel()
        }
        
        
        const val serializationHash = -4454737283630240420L
        
    }
    override val serializersOwner: ISerializersOwner get() = NotificationsModel
    override val serializationHash: Long get() = NotificationsModel.serializationHash
    
    //fields
    val executeHyperlink: ISignal<String> get() = _executeHyperlink
    val notificationExpired: ISignal<Int> get() = _notificationExpired
    val notificationSignal: ISignal<NotificationModel> get() = _notificationSignal
    val notification: ISignal<NotificationModel> get() = _notification
    //initializer
    init {
        // The string in each pair is the name the signal is bound under as a child of this
        // extension, so renaming one changes how that child is identified.
        bindableChildren.add("executeHyperlink" to _executeHyperlink)
        bindableChildren.add("notificationExpired" to _notificationExpired)
        bindableChildren.add("notificationSignal" to _notificationSignal)
        bindableChildren.add("notification" to _notification)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdSignal<NotificationModel>(NotificationModel),
        RdSignal<NotificationModel>(NotificationModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NotificationsModel (")
        printer.indent {
            print("executeHyperlink = "); _executeHyperlink.print(printer); println()
            print("notificationExpired = "); _notificationExpired.print(printer); println()
            print("notificationSignal = "); _notificationSignal.print(printer); println()
            print("notification = "); _notification.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NotificationsModel  {
        // Each argument is a new signal cloned from the current one, passed in the primary
        // constructor's order, so the copy's init block registers them as children again.
        return NotificationsModel(
            _executeHyperlink.deepClonePolymorphic(),
            _notificationExpired.deepClonePolymorphic(),
            _notificationSignal.deepClonePolymorphic(),
            _notification.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
