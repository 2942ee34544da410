package com.jetbrains.rd.protocol

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Told when an extension model of type [TExt] is created under a parent of type [TParent]; the listener class names
 * its model type through this type parameter, and is registered by a [BaseExtListenerDescriptor].
 */
interface ProtocolExtListener<TParent : RdBindableBase, TExt : RdExtBase>

/** A listener of an extension at application level: gets the client's app session. */
interface AppExtListener<TParent : RdBindableBase, TExt : RdExtBase> : ProtocolExtListener<TParent, TExt> {
  fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, parent: TParent?, model: TExt)
}

/** A listener of an extension at project level: gets the client's project session. */
interface ProjectExtListener<TParent : RdBindableBase, TExt : RdExtBase> : ProtocolExtListener<TParent, TExt> {
  fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, parent: TParent?, model: TExt)
}

/** A listener of an extension created on the protocol itself (a root model such as the documents model). */
interface RootExtListener<TExt : RdExtBase> : AppExtListener<RdBindableBase, TExt> {
  /**
   * Drops the parent and forwards to the shorter overload, so implementers override only that one.
   */
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, parent: RdBindableBase?, model: TExt) =
    extensionCreated(lifetime, session, model)

  fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: TExt)
}

/** A listener of an extension created on a solution (an opened project). */
interface SolutionExtListener<TExt : RdExtBase> : ProjectExtListener<Solution, TExt> {
  /**
   * Drops the parent solution and forwards to the shorter overload, so implementers override only
   * that one.
   */
  override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, parent: Solution?, model: TExt) =
    extensionCreated(lifetime, session, model)

  fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: TExt)
}

/** What the listener manager keeps per extension location: the extension's class and the listener to tell. */
interface ProtocolExtListenerAdapterBase {
  /**
   * Typed with the base classes, so adapters of every model type fit one collection.
   */
  val extClass: Class<RdExtBase>

  /**
   * The listener is typed with the base classes, so the caller must hand it a model of extClass.
   */
  fun getHandlerInstance(): ProtocolExtListener<RdBindableBase, RdExtBase>
}
