/*
 * Holds the gateway's icons as static constants, each created once by passing a classpath resource
 * path, an integer cache key and a flags value to the platform IconManager through the private
 * load helper. Nested holder classes group the constants. Under Java's class initialization rules,
 * a holder's fields are created only when that holder is first accessed, so using one group does
 * not load the others.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class GatewayCoreIcons {
  /**
   * Paths in this holder start with "icons/", while the two outer constants use bare file names.
   */
  public static final class Icons {
    public static @NotNull final Icon Ssh_16 = load("icons/ssh_16.svg", 1999337873, 0);
    public static @NotNull final Icon JetBrainsClient = load("icons/jetBrainsClient.svg", 1786812610, 0);
    public static @NotNull final Icon Ssh_64 = load("icons/ssh_64.svg", 811900961, 0);
    public static @NotNull final Icon Link = load("icons/link.svg", -81217905, 0);

    /**
     * A single icon in its own holder, loaded only when ThirdParty is first referenced.
     */
    public static final class ThirdParty {
      public static @NotNull final Icon Gitpod = load("icons/thirdParty/gitpod.svg", -2043755254, 0);
    }

    /**
     * Each product has a plain and an EAP variant except Fleet, which has one entry.
     */
    public static final class Products {
      public static @NotNull final Icon Webstorm = load("icons/products/webstorm.svg", -1974769977, 0);
      public static @NotNull final Icon WebstormEAP = load("icons/products/webstormEAP.svg", 1740095431, 0);
      public static @NotNull final Icon Pycharm = load("icons/products/pycharm.svg", -650470949, 0);
      public static @NotNull final Icon PycharmEAP = load("icons/products/pycharmEAP.svg", 1411081429, 0);
      public static @NotNull final Icon Appcode = load("icons/products/appcode.svg", 1602475439, 0);
      public static @NotNull final Icon AppcodeEAP = load("icons/products/appcodeEAP.svg", 1037486794, 0);
      public static @NotNull final Icon Goland = load("icons/products/goland.svg", -119401734, 0);
      public static @NotNull final Icon GolandEAP = load("icons/products/golandEAP.svg", -1093907522, 0);
      public static @NotNull final Icon Rubymine = load("icons/products/rubymine.svg", -725496248, 0);
      public static @NotNull final Icon RubymineEAP = load("icons/products/rubymineEAP.svg", 992460795, 0);
      public static @NotNull final Icon Clion = load("icons/products/clion.svg", -764167698, 0);
      public static @NotNull final Icon ClionEAP = load("icons/products/clionEAP.svg", 148916922, 0);
      public static @NotNull final Icon Dataspell = load("icons/products/dataspell.svg", 1423845379, 0);
      public static @NotNull final Icon DataspellEAP = load("icons/products/dataspellEAP.svg", -548514736, 0);
      public static @NotNull final Icon Phpstorm = load("icons/products/phpstorm.svg", 1120379315, 0);
      public static @NotNull final Icon PhpstormEAP = load("icons/products/phpstormEAP.svg", 1605542669, 0);
      public static @NotNull final Icon Rider = load("icons/products/rider.svg", 1054990811, 0);
      public static @NotNull final Icon RiderEAP = load("icons/products/riderEAP.svg", 2028361413, 0);
      public static @NotNull final Icon Rustrover = load("icons/products/rustrover.svg", 1390723599, 0);
      public static @NotNull final Icon RustroverEAP = load("icons/products/rustroverEAP.svg", -163662028, 0);
      public static @NotNull final Icon Idea = load("icons/products/idea.svg", -1342252137, 0);
      public static @NotNull final Icon Fleet = load("icons/products/fleet.svg", -731901007, 0);
      public static @NotNull final Icon IdeaEAP = load("icons/products/ideaEAP.svg", 1878907261, 0);
    }

    /**
     * These are declared after the nested classes but are still fields of Icons, initialized with
     * its other fields.
     */
    public static @NotNull final Icon Linux_64 = load("icons/linux_64.svg", 672276375, 0);
    public static @NotNull final Icon Linux_16 = load("icons/linux_16.svg", -1937864716, 0);
  }

  public static @NotNull final Icon CodeWithMe_64 = load("CodeWithMe_64.svg", 2008335771, 0);
  /**
   * This has the same simple name as Icons.Link but loads a different resource, "link.svg" instead
   * of "icons/link.svg".
   */
  public static @NotNull final Icon Link = load("link.svg", -1361218205, 0);

  /**
   * Every call in this class passes 0 for flags, which is the warning being suppressed.
   */
  @SuppressWarnings("SameParameterValue")
  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    // The path is resolved through this class's class loader, so resource names are relative to
    // the classpath root and have no leading slash.
    return IconManager.getInstance().loadRasterizedIcon(path, GatewayCoreIcons.class.getClassLoader(), cacheKey, flags);
  }
}
