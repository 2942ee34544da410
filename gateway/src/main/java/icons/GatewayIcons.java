/*
 * Defines icon constants, each loaded once at class initialization by passing a resource path, a
 * cache key and flags to the platform IconManager.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class GatewayIcons {
  /**
   * Resolves the path through this class's class loader and passes cacheKey and flags unchanged to
   * loadRasterizedIcon.
   */
  @NotNull
  private static Icon load(@NotNull String path, int cacheKey, int flags) {
    //noinspection ConstantConditions
    return IconManager.getInstance().loadRasterizedIcon(path, GatewayIcons.class.getClassLoader(), cacheKey, flags);
  }

  public static final @NotNull Icon Gateway = load("gateway.svg", -681477180, 0);
  public static final @NotNull Icon Gateway_16 = load("gateway_16.svg", 1082620695, 0);
  public static final @NotNull Icon Gateway_16_EAP = load("gateway_16_EAP.svg", 1257945128, 0);
  public static final @NotNull Icon Gateway_EAP = load("gateway_EAP.svg", 973943305, 0);
  /**
   * This PNG passes cache key 0 and flags 1, unlike the SVG constants above.
   */
  public static final @NotNull Icon Gateway_logo_welcomeScreen = load("gateway_logo_welcomeScreen.png", 0, 1);

  /**
   * Paths here sit under tray/; the color variant passes flags 0, the black and white variants 1.
   */
  public static final class Tray {
    public static final @NotNull Icon Gateway_tray_black = load("tray/gateway_tray_black.png", 0, 1);
    public static final @NotNull Icon Gateway_tray_color = load("tray/gateway_tray_color.png", 0, 0);
    public static final @NotNull Icon Gateway_tray_white = load("tray/gateway_tray_white.png", 0, 1);
  }
}
