/*
 * Holds gateway icons as static constants, each loaded once at class initialization through the
 * platform IconManager. SVG icons pass a nonzero hash and zero flags. The nested tray PNGs pass a
 * zero hash, with flag 1 only for the black and white variants.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class GatewayIcons {
  @NotNull
  public static final Icon Gateway = load("gateway.svg", 695982653, 0);

  @NotNull
  public static final Icon Gateway_16 = load("gateway_16.svg", -447658757, 0);

  @NotNull
  public static final Icon Gateway_16_EAP = load("gateway_16_EAP.svg", -776368323, 0);

  @NotNull
  public static final Icon Gateway_EAP = load("gateway_EAP.svg", 1118356699, 0);

  @NotNull
  private static Icon load(@NotNull String path, int expUIhash, int flags) {
    // Passing this class's loader resolves each path against resources bundled with it; hash and
    // flags are forwarded unchanged.
    Icon icon = IconManager.getInstance().loadRasterizedIcon(path, GatewayIcons.class.getClassLoader(), expUIhash, flags);
    return icon;
  }

  /**
   * Reuses the outer private load helper, with paths under the tray folder.
   */
  public final static class Tray {
    @NotNull
    public static final Icon Gateway_tray_black = load("tray/gateway_tray_black.png", 0, 1);

    @NotNull
    public static final Icon Gateway_tray_color = load("tray/gateway_tray_color.png", 0, 0);

    @NotNull
    public static final Icon Gateway_tray_white = load("tray/gateway_tray_white.png", 0, 1);
  }
}
