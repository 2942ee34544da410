package com.jetbrains.gateway.api;

import com.jetbrains.rd.util.lifetime.Lifetime;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;

/** A connector's recent connections, shown as a child tab of the welcome screen. */
public interface GatewayRecentConnections {
  @NotNull Icon getRecentsIcon();

  @NotNull String getRecentsTitle();

  /** The id that selects this tab through the welcome screen's tab-selection topic. */
  default @Nullable String getId() { return null; }

  @NotNull JComponent createRecentsView(@NotNull Lifetime lifetime);

  /**
   * Refreshes a view already created by createRecentsView.
   */
  void updateRecentView();

  /** Whether the welcome screen opens this tab again at the next start when it was the last one open. */
  default boolean shouldRemember() { return false; }
}
