package com.jetbrains.rdclient.daemon.components

import com.jetbrains.rd.ide.model.RdDaemonModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.FrontendMarkupSuppressor

/** The frontend side of the backend's daemon of a markup model. */
object FrontendDaemonHost {
  /** The suppressor that holds the markup's updates back for [lifetime]. */
  fun createMarkupSuppressor(lifetime: Lifetime, daemon: RdDaemonModel): FrontendMarkupSuppressor = FrontendMarkupSuppressor(lifetime)
}
