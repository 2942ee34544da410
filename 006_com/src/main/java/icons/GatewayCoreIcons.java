/*
 * Declares Swing icon constants, each loaded through the platform IconManager as a rasterized icon
 * with flags 0. A private helper does the loading, and the constants sit in nested holder classes
 * grouped by resource folder. In Java each nested class initializes on its own, so the icons in a
 * group load only when code first touches that group.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class GatewayCoreIcons {

  /**
   * Passes this class's own class loader so the resource path resolves against the loader that
   * holds these icons; cacheKey and flags go through unchanged.
   */
  @NotNull
  private static Icon load(@NotNull String path, int cacheKey, int flags) {
    Icon icon =
      IconManager.getInstance().loadRasterizedIcon(path, GatewayCoreIcons.class.getClassLoader(), cacheKey, flags);
    return icon;
  }

  /**
   * Its six constants load together the first time any one of them is read, not when the outer
   * class initializes.
   */
  public static final class Icons {
    @NotNull public static final Icon JetBrainsClient = load("icons/jetBrainsClient.svg", 1029247319, 0);
    @NotNull public static final Icon Link = load("icons/link.svg", 2122743816, 0);
    @NotNull public static final Icon Linux_16 = load("icons/linux_16.svg", -516033620, 0);
    @NotNull public static final Icon Linux_64 = load("icons/linux_64.svg", 734696462, 0);
    @NotNull public static final Icon Ssh_16 = load("icons/ssh_16.svg", -1768292172, 0);
    @NotNull public static final Icon Ssh_64 = load("icons/ssh_64.svg", -2106040316, 0);

    /**
     * Paths here sit under icons/products/, and all but Fleet come paired with an EAP variant;
     * like Icons, this group loads apart from its enclosing classes.
     */
    public static final class Products {
      @NotNull public static final Icon Appcode = load("icons/products/appcode.svg", 35056738, 0);
      @NotNull public static final Icon AppcodeEAP = load("icons/products/appcodeEAP.svg", 1897938536, 0);
      @NotNull public static final Icon Clion = load("icons/products/clion.svg", -142210103, 0);
      @NotNull public static final Icon ClionEAP = load("icons/products/clionEAP.svg", -1053010449, 0);
      @NotNull public static final Icon Dataspell = load("icons/products/dataspell.svg", -988970266, 0);
      @NotNull public static final Icon DataspellEAP = load("icons/products/dataspellEAP.svg", -1663120169, 0);
      @NotNull public static final Icon Fleet = load("icons/products/fleet.svg", -2137062157, 0);
      @NotNull public static final Icon Goland = load("icons/products/goland.svg", 801907219, 0);
      @NotNull public static final Icon GolandEAP = load("icons/products/golandEAP.svg", 1904838428, 0);
      @NotNull public static final Icon Idea = load("icons/products/idea.svg", 1675573585, 0);
      @NotNull public static final Icon IdeaEAP = load("icons/products/ideaEAP.svg", 390679049, 0);
      @NotNull public static final Icon Phpstorm = load("icons/products/phpstorm.svg", -1086478698, 0);
      @NotNull public static final Icon PhpstormEAP = load("icons/products/phpstormEAP.svg", 1091635422, 0);
      @NotNull public static final Icon Pycharm = load("icons/products/pycharm.svg", -1679837781, 0);
      @NotNull public static final Icon PycharmEAP = load("icons/products/pycharmEAP.svg", 1848456387, 0);
      @NotNull public static final Icon Rider = load("icons/products/rider.svg", 1166487777, 0);
      @NotNull public static final Icon RiderEAP = load("icons/products/riderEAP.svg", 456252394, 0);
      @NotNull public static final Icon Rubymine = load("icons/products/rubymine.svg", -1874764159, 0);
      @NotNull public static final Icon RubymineEAP = load("icons/products/rubymineEAP.svg", -1141991081, 0);
      @NotNull public static final Icon Webstorm = load("icons/products/webstorm.svg", 530673588, 0);
      @NotNull public static final Icon WebstormEAP = load("icons/products/webstormEAP.svg", 1160620224, 0);
    }
  }

  /**
   * Unlike the nested constants, this one loads as soon as the outer class initializes. Its path
   * has no folder prefix, so it resolves from the class loader's root.
   */
  @NotNull public static final Icon CodeWithMe_64 = load("CodeWithMe_64.svg", -239216019, 0);
}
