/*
 * Decrypts a packed table of strings when the class loads, then turns pairs of long keys into
 * loaded classes and reflective fields and methods. The static initializer splits the packed data
 * into DES-encrypted chunks, and initialize decrypts the slots a second time, each with its own
 * key, into the shared resolved table. resolveSlot maps a key pair to a slot and XOR-decodes its
 * text once. loadClass, getField and getMethod parse that text, look the member up and store the
 * result back into resolved, so later calls for the same slot return the cached object. The
 * remaining helpers box values into Object arrays and rethrow exceptions unchecked.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.ChainNode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * All state is static and filled in order by the static initializer. Nothing here may be used
 * before that initializer finishes, because decryptString reads encryptedStrings and
 * cipherByThread.
 */
public class SecureStrings {
  /**
   * The base value from which the first-layer DES key is derived, by XOR with a constant in the
   * static block.
   */
  private static final long seed;

  /**
   * Packed ciphertext for the second layer, one entry per chunk, as ISO-8859-1 text. Slots are
   * filled in order by the two chunk loops below.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache of second-layer plaintext by slot, so each slot is DES-decrypted at most once per
   * successful call.
   */
  private static final String[] decryptedStrings;
  /**
   * Per-thread Cipher, SecretKeyFactory and zero IV, keyed by thread id and created lazily in
   * decryptString.
   */
  private static final Map cipherByThread;
  /**
   * XOR-decoded slot text. A non-null entry tells resolveSlot that the slot needs no further
   * decoding.
   */
  private static final String[] decodedNames;
  /**
   * Each slot starts as a String from initialize or a primitive Class, and is later replaced by
   * the Class, Field or Method it names.
   */
  private static final Object[] resolved;

  static {
    // Must run before the try block, because every key below is derived from this value.
    seed = ChainNode.createPair(5622014713012276412L, 4645742432124928937L, null).advance(34731584335091L);
    try {
      // key is split into DES key bytes most significant first. For example, 0x0102030405060708L
      // gives bytes 01, 02 … 08.
      long key = seed ^ 0x45021d671a41L;
      // Must exist before initialize runs, because decryptString stores each thread's cipher
      // objects here.
      cipherByThread = new HashMap<>(13);

      // First decryption layer for the packed string table
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte) (key >>> 56);
      for (int i = 1; i < 8; i++) {
        // Shifting left by i*8 and then right by 56 isolates byte i counting from the top. This
        // matches the loop in decryptString.
        keyBytes[i] = (byte) (key << i * 8 >>> 56);
      }
      // A zero IV is used, so decryption depends only on the key and the chunk bytes.
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));

      // Sized to match the slot count used by initialize, resolved and decodedNames.
      encryptedStrings = new String[110];
      // Shared by both chunk loops, so the second loop continues filling slots where the first one
      // stopped.
      int tokenIndex = 0;

      {
        String data = "";
        int len = data.length();
        char chunkSize = 0x28;
        int pos = -1;

        // Each chunk is prefixed by its length character
        while (true) {
          // Steps past the length character. Starting pos at -1 makes the first pass land on index
          // 0.
          pos++;
          String chunk = data.substring(pos, pos + chunkSize);
          // ISO-8859-1 maps each char to one byte, recovering the raw ciphertext bytes.
          byte[] raw = chunk.getBytes("ISO-8859-1");
          String decoded = decodeModifiedUtf8(cipher.doFinal(raw));
          // Interning lets equal decrypted chunks share one String instance.
          encryptedStrings[tokenIndex++] = decoded.intern();
          pos += chunkSize;
          if (pos >= len) break;
          // The character right after a chunk holds the length of the next chunk, so chunks and
          // length characters alternate.
          chunkSize = data.charAt(pos);
        }
      }

      {
        String data = "";
        int len = data.length();
        // Same chunk format as the first loop, but with its own starting length.
        char chunkSize = 0x48;
        int pos = -1;

        while (true) {
          pos++;
          String chunk = data.substring(pos, pos + chunkSize);
          byte[] raw = chunk.getBytes("ISO-8859-1");
          String decoded = decodeModifiedUtf8(cipher.doFinal(raw));
          encryptedStrings[tokenIndex++] = decoded.intern();
          pos += chunkSize;
          if (pos >= len) break;
          chunkSize = data.charAt(pos);
        }
      }

      decryptedStrings = new String[110];
      resolved = new Object[110];
      decodedNames = new String[110];

      // Called last, because it reads encryptedStrings and cipherByThread. Any failure here is
      // rethrown unchecked by the catch below, which makes class initialization fail.
      initialize(0x22121f650ebfL ^ key);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void initialize(long p) {
    // p is mixed with this value so each slot's key depends on both the static seed and this
    // second derived value.
    long key = ChainNode.createPair(4645742429977445291L, 7381621684932776303L, null).advance(174303417724578L);
    p ^= key;

    // Each call XORs a per-slot constant with p to form a DES key. decryptString also uses that
    // key's low 15 bits to pick which encryptedStrings entry to decrypt.
    resolved[0] = decryptString(7209, 0x6f99fafa6092597fL ^ p);
    resolved[1] = decryptString(27845, 0x7e27a7e91b4c2992L ^ p);
    resolved[2] = decryptString(5685, 0x391ce8cfeeab5361L ^ p);
    resolved[3] = decryptString(30999, 0x44c5df91cdfcbc42L ^ p);
    // Primitive slots hold the Class directly and get their text in decodedNames now. resolveSlot
    // therefore returns them early, and loadClass hands back the primitive type without calling
    // Class.forName.
    resolved[4] = Integer.TYPE;
    decodedNames[4] = decryptString(12748, 0x59543d593cec749eL ^ p);
    resolved[5] = decryptString(31106, 0x437a49f6b15fbcd1L ^ p);
    resolved[6] = Void.TYPE;
    decodedNames[6] = decryptString(3420, 0x31bce416fa45480cL ^ p);
    resolved[7] = decryptString(12377, 0x23ae99680dd07508L ^ p);
    resolved[8] = decryptString(32456, 0x4a2478676cd33b96L ^ p);
    resolved[9] = decryptString(26251, 0x1b45863b813523d4L ^ p);
    resolved[10] = Long.TYPE;
    decodedNames[10] = decryptString(31894, 0x51750ad6a579b9caL ^ p);
    resolved[11] = decryptString(26040, 0x62f52433b17320e5L ^ p);
    resolved[12] = decryptString(256, 0x1f51b09f042fc45aL ^ p);
    resolved[13] = decryptString(9450, 0x7d2215eb14d5e1b1L ^ p);
    resolved[14] = Boolean.TYPE;
    decodedNames[14] = decryptString(6718, 0x5b67834ee255df66L ^ p);
    resolved[15] = decryptString(25975, 0x1ce54766a2e2202eL ^ p);
    resolved[16] = decryptString(21661, 0x7a61c759618a11dbL ^ p);
    resolved[17] = decryptString(24110, 0x30edef0c5f141b69L ^ p);
    resolved[18] = decryptString(12678, 0x19d93f75a007f4c2L ^ p);
    resolved[19] = decryptString(18452, 0x5e87c8e6f37d8d51L ^ p);
    resolved[20] = decryptString(14494, 0x750775a4babbfddcL ^ p);
    resolved[21] = decryptString(14258, 0x2b2cbfd5dd56f2f1L ^ p);
    resolved[22] = decryptString(668, 0x1d28358ddb7fc7dcL ^ p);
    resolved[23] = decryptString(421, 0x75c6676c68d044e4L ^ p);
    resolved[24] = decryptString(182, 0x3ea62dbcf84645f8L ^ p);
    resolved[25] = decryptString(10829, 0x4d824a4f14d1ef02L ^ p);
    resolved[26] = decryptString(2893, 0x15903f81ad82ce01L ^ p);
    resolved[27] = decryptString(20763, 0x35905ee3e6039456L ^ p);
    resolved[28] = decryptString(11666, 0x186277f3f52868d8L ^ p);
    resolved[29] = decryptString(141, 0x18db952455fcc5c6L ^ p);
    resolved[30] = decryptString(17618, 0x2313f877acf819aL ^ p);
    resolved[31] = decryptString(21552, 0x65a1f4054ef59179L ^ p);
    resolved[32] = decryptString(13825, 0x78b87d9cdbfb7377L ^ p);
    resolved[33] = decryptString(14619, 0x1fef224391647c6cL ^ p);
    resolved[34] = decryptString(15320, 0x65f52e0e176c7eacL ^ p);
    resolved[35] = decryptString(23570, 0x46a7fc027b491967L ^ p);
    resolved[36] = decryptString(26594, 0x57cd921a713b2290L ^ p);
    resolved[37] = decryptString(17262, 0x4df0ff398c89061dL ^ p);
    resolved[38] = decryptString(9690, 0x4d0d53f1520260aaL ^ p);
    resolved[39] = decryptString(15639, 0xaaa9c990b6e7866L ^ p);
    resolved[40] = decryptString(22250, 0x41c0b0c6dd4e1394L ^ p);
    resolved[41] = decryptString(23269, 0x5e61a848d3b01f9aL ^ p);
    resolved[42] = decryptString(11800, 0x2bdec39161976b64L ^ p);
    resolved[43] = decryptString(32225, 0x5cb90b0c48a3b89cL ^ p);
    resolved[44] = decryptString(29548, 0x4c5fdf1605feb616L ^ p);
    resolved[45] = decryptString(9039, 0x300f4d63d923e634L ^ p);
    resolved[46] = decryptString(26095, 0x258973f40ab2097L ^ p);
    resolved[47] = decryptString(23610, 0x11f95930d92f9943L ^ p);
    resolved[48] = decryptString(28768, 0x71d5a556cbb43506L ^ p);
    resolved[49] = decryptString(13874, 0x6e762cbf41e0f355L ^ p);
    resolved[50] = decryptString(32166, 0x34cac64092d538c2L ^ p);
    resolved[51] = decryptString(30702, 0x615d9bba3b3e328bL ^ p);
    resolved[52] = decryptString(7836, 0x19ea1d627e455bfeL ^ p);
    resolved[53] = decryptString(30218, 0x61d19eb4df84b369L ^ p);
    resolved[54] = decryptString(22952, 0x357b23d67bcd1cc8L ^ p);
    resolved[55] = decryptString(28309, 0x660c6e244d1abf4L ^ p);
    resolved[56] = decryptString(24927, 0x47ad0069d271a431L ^ p);
    resolved[57] = decryptString(6209, 0xf54122ae0195d2eL ^ p);
    resolved[58] = decryptString(20397, 0x6849e2fd9a560ac1L ^ p);
    resolved[59] = decryptString(1511, 0x7e49f6432cbe408aL ^ p);
    resolved[60] = decryptString(22322, 0x71695feb6fd01258L ^ p);
    resolved[61] = decryptString(24663, 0x300e482c2b84a53cL ^ p);
    resolved[62] = decryptString(12933, 0x1be791eb337577edL ^ p);
    resolved[63] = decryptString(4168, 0x1e959bf8534ed521L ^ p);
    resolved[64] = decryptString(17926, 0x7ceeb81b645e8310L ^ p);
    resolved[65] = decryptString(13796, 0x663eb7189797f0f3L ^ p);
    resolved[66] = decryptString(17421, 0xa2ea36d3cd08119L ^ p);
    resolved[67] = decryptString(24987, 0x164dcc61ceada48eL ^ p);
    resolved[68] = decryptString(25, 0x3259d91e76c5450bL ^ p);
    resolved[69] = decryptString(6923, 0x7dd29e8bf137de18L ^ p);
    resolved[70] = decryptString(30106, 0xb5bb011f4ff308aL ^ p);
    resolved[71] = decryptString(32529, 0x32696fc90b73a00L ^ p);
    resolved[72] = decryptString(10305, 0x33a6795a0345ed5fL ^ p);
    resolved[73] = decryptString(106, 0x6e14bff9b9ebc575L ^ p);
    resolved[74] = decryptString(24569, 0x5ff143579651ae5L ^ p);
    resolved[75] = decryptString(11273, 0x1e68944be430e914L ^ p);
    resolved[76] = decryptString(16488, 0x276c5ee75aa90572L ^ p);
    resolved[77] = decryptString(28665, 0x3f8b2d1397b92ae2L ^ p);
    resolved[78] = decryptString(13737, 0x27a021fdf67a70b1L ^ p);
    resolved[79] = decryptString(26991, 0x24c847b4bc8fac76L ^ p);
    resolved[80] = decryptString(318, 0x495d3191e764c438L ^ p);
    resolved[81] = decryptString(11002, 0x6a45fc9ecfe9effdL ^ p);
    resolved[82] = decryptString(26181, 0x18271ecbc240a341L ^ p);
    resolved[83] = decryptString(6271, 0x7f69d93b1203dd7aL ^ p);
    resolved[84] = decryptString(23492, 0x7b1d57f3eace1ec6L ^ p);
    resolved[85] = decryptString(22099, 0x35e16982cec89350L ^ p);
    resolved[86] = decryptString(22324, 0x244eb98417d11234L ^ p);
    resolved[87] = decryptString(5632, 0x5b726ab9c121d301L ^ p);
    resolved[88] = decryptString(30604, 0x3c4f45cdafbeb282L ^ p);
    resolved[89] = decryptString(4417, 0x1db7b77820a8544eL ^ p);
    resolved[90] = decryptString(17835, 0x496cdb91e96980a7L ^ p);
    resolved[91] = decryptString(15442, 0x48a9c6f842bc795fL ^ p);
    resolved[92] = decryptString(31922, 0x20ae69eed40039b8L ^ p);
    resolved[93] = decryptString(27793, 0x38ca715a5372299aL ^ p);
    resolved[94] = decryptString(3951, 0x1f15eedbb824ca67L ^ p);
    resolved[95] = decryptString(5570, 0x26cd6d950baad0cbL ^ p);
    resolved[96] = decryptString(4567, 0x6f488f5aaaa354e1L ^ p);
    resolved[97] = decryptString(29123, 0x261c06072a0234f4L ^ p);
    resolved[98] = decryptString(7285, 0x5127cfcd87135941L ^ p);
    resolved[99] = decryptString(11, 0x1c508e9d82cbc53eL ^ p);
    resolved[100] = decryptString(27976, 0xe0103347eac287aL ^ p);
    resolved[101] = decryptString(20308, 0x346541d810e8a67L ^ p);
    resolved[102] = decryptString(9085, 0x370257558827e64dL ^ p);
    resolved[103] = decryptString(11349, 0x874ca6ff5d66964L ^ p);
    resolved[104] = decryptString(16476, 0x389ef2d46b840562L ^ p);
    resolved[105] = decryptString(12813, 0x7c3d14acd4457732L ^ p);
    resolved[106] = decryptString(28628, 0x12b9c3623d85aae8L ^ p);
    resolved[107] = decryptString(784, 0x5db071dfe21bc62dL ^ p);
    resolved[108] = decryptString(11828, 0x42d55923cfe36b0eL ^ p);
    resolved[109] = decryptString(23635, 0x1054b899af1a1968L ^ p);
  }

  // Maps a key pair to a table slot and XOR-decodes the slot's name on first use
  private static int resolveSlot(long blob, long f) {
    long h = blob;
    h ^= f << 48 | f;
    // The top 18 bits select the slot, so blob must encode a value below 110 there.
    int idx = (int)(h >>> 46);
    if (decodedNames[idx] != null) return idx;
    Object entry = resolved[idx];
    // Slots already replaced by a Class, Field or Method need no text decoding.
    if (!(entry instanceof String)) return idx;
    int L;
    // Bits 42 to 47 choose an offset L from 0 to 63, which is subtracted from every key byte
    // below.
    switch ((int)(h >>> 42 & 63L)) {
      case 0: L = 27; break;
      case 1: L = 48; break;
      case 2: L = 61; break;
      case 3: L = 55; break;
      case 4: L = 32; break;
      case 5: L = 43; break;
      case 6: L = 18; break;
      case 7: L = 38; break;
      case 8: L = 23; break;
      case 9: L = 59; break;
      case 10: L = 30; break;
      case 11: L = 33; break;
      case 12: L = 3; break;
      case 13: L = 1; break;
      case 14: L = 63; break;
      case 15: L = 31; break;
      case 16: L = 12; break;
      case 17: L = 53; break;
      case 18: L = 45; break;
      case 19: L = 29; break;
      case 20: L = 4; break;
      case 21: L = 11; break;
      case 22: L = 54; break;
      case 23: L = 21; break;
      case 24: L = 28; break;
      case 25: L = 41; break;
      case 26: L = 44; break;
      case 27: L = 8; break;
      case 28: L = 10; break;
      case 29: L = 13; break;
      case 30: L = 25; break;
      case 31: L = 47; break;
      case 32: L = 0; break;
      case 33: L = 37; break;
      case 34: L = 50; break;
      case 35: L = 2; break;
      case 36: L = 17; break;
      case 37: L = 34; break;
      case 38: L = 36; break;
      case 39: L = 7; break;
      case 40: L = 40; break;
      case 41: L = 35; break;
      case 42: L = 46; break;
      case 43: L = 58; break;
      case 44: L = 51; break;
      case 45: L = 5; break;
      case 46: L = 6; break;
      case 47: L = 60; break;
      case 48: L = 42; break;
      case 49: L = 62; break;
      case 50: L = 49; break;
      case 51: L = 57; break;
      case 52: L = 14; break;
      case 53: L = 16; break;
      case 54: L = 15; break;
      case 55: L = 9; break;
      case 56: L = 19; break;
      case 57: L = 22; break;
      case 58: L = 52; break;
      case 59: L = 56; break;
      case 60: L = 39; break;
      case 61: L = 24; break;
      case 62: L = 20; break;
      default: L = 26; break;
    }
    int keySize = 6;
    int[] key = new int[keySize];
    for (int i = 0; i < keySize; ++i) {
      // Six 7-bit groups come from bits 41 down to 0. For example, a group value of 5 with L = 27
      // gives 5 − 27 = −22, wrapped to 106.
      int k = (int)(h >>> 7 * (5 - i) & 127L) - L;
      if (k < 0) k += 128;
      key[i] = k;
    }
    String enc = (String)entry;
    char[] raw = enc.toCharArray();
    for (int i = 0; i < raw.length; ++i) {
      int k = key[i % key.length];
      // A zero key value ends decoding, leaving the rest of the string unchanged.
      if (k == 0) break;
      raw[i] ^= (char)k;
    }
    // Cached so later lookups on this slot return at the null check above.
    decodedNames[idx] = new String(raw);
    return idx;
  }

  private static Class loadClass(long blob, long f) {
    Class cls = null;
    int idx = resolveSlot(blob, f);
    Object x = resolved[idx];
    try {
      if (x instanceof String) {
        String fqn = decodedNames[idx];
        // Replaces the String slot with its Class, so the next call takes the cast path below. A
        // lookup failure becomes a RuntimeException carrying only the exception's text.
        cls = Class.forName(fqn);
        resolved[idx] = cls;
        return cls;
      }
    } catch (Exception cnf) {
      throw new RuntimeException(cnf.toString());
    }
    cls = (Class)x;
    return cls;
  }

  /**
   * Matches on name and exact field type identity, searching only this class's own declared
   * fields.
   */
  private static Field findDeclaredField(Class cls, String fieldName, Class fieldCls) {
    Field[] fields = cls.getDeclaredFields();
    for (Field f : fields) {
      if (f.getName().equals(fieldName) && f.getType() == fieldCls) {
        return f;
      }
    }
    return null;
  }

  /**
   * Depth-first search through the interface hierarchy, returning the first match in declaration
   * order.
   */
  private static Field findInterfaceField(Class cls, String fieldName, Class fieldCls) {
    Field f = findDeclaredField(cls, fieldName, fieldCls);
    if (f != null) return f;
    Class[] intfcs = cls.getInterfaces();
    if (intfcs != null) {
      for (int i = 0; i < intfcs.length; ++i) {
        Field nextField = findInterfaceField(intfcs[i], fieldName, fieldCls);
        if (nextField != null) return nextField;
      }
    }
    return null;
  }

  // Slot name format: owner class key, field name and field type key, separated by '\b'
  public static Field getField(long blob, long f) {
    // The decoded text has three parts: an owner key, a field name and a type key, split by char
    // 8. The keys are base-36 text; for example, "a" parses to 10.
    int idx = resolveSlot(blob, f);
    Object x = resolved[idx];
    if (x instanceof String) {
      String enc = decodedNames[idx];
      int d = enc.indexOf(8);
      String clsName = enc.substring(0, d);
      Class startClass = loadClass(Long.parseLong(clsName, 36), 0L);
      int c = d + 1;
      d = enc.indexOf(8, c);
      String fieldName = enc.substring(c, d);
      c = d + 1;
      String value = enc.substring(c);
      Class fldClass = loadClass(Long.parseLong(value, 36), 0L);
      Class cls = startClass;
      // Search order per class: its declared fields, then its interfaces, then its superclass.
      // This repeats until java.lang.Object has been searched.
      while (true) {
        Field recResult = findDeclaredField(cls, fieldName, fldClass);
        if (recResult != null) {
          // Caching the Field makes the else branch return it directly next time.
          resolved[idx] = recResult;
          return recResult;
        }
        Class[] intfcs = cls.getInterfaces();
        if (intfcs != null) {
          for (int i = 0; i < intfcs.length; ++i) {
            Field intfcResult = findInterfaceField(intfcs[i], fieldName, fldClass);
            if (intfcResult != null) {
              resolved[idx] = intfcResult;
              return intfcResult;
            }
          }
        }
        if (cls.getName().equals("java.lang.Object"))
          break;
        cls = cls.getSuperclass();
        if (cls == null) {
          // When getSuperclass returns null, the search continues from the class named by this
          // fixed key instead of stopping.
          cls = loadClass(966553636205228L, 0L);
        }
      }
      StringBuffer sb = new StringBuffer();
      // Reached only after java.lang.Object was searched without a match. The message names the
      // start class, field type and field name.
      sb.append("NoSuchFieldException in ").append(startClass.getName()).append(' ').append(fldClass.getName()).append(' ').append(fieldName);
      throw new RuntimeException(sb.toString());
    } else {
      return (Field)x;
    }
  }

  /**
   * A match needs the same name, the identical return type and identical parameter types in order.
   * Subtypes do not match.
   */
  private static Method findDeclaredMethod(Class cls, String methodName, Class clsReturn, int numParams, Class[] params) {
    Method[] methods = cls.getDeclaredMethods();
    for (int ii = 0; ii < methods.length; ++ii) {
      Method m = methods[ii];
      if (m.getName().equals(methodName) && m.getReturnType() == clsReturn) {
        Class[] paramCls = m.getParameterTypes();
        if (paramCls.length == numParams) {
          boolean matched = true;
          for (int i = 0; i < numParams; ++i) {
            if (paramCls[i] != params[i]) {
              matched = false;
              break;
            }
          }
          if (matched) return m;
        }
      }
    }
    return null;
  }

  /**
   * Depth-first over superinterfaces, returning the first match found.
   */
  private static Method findInterfaceMethod(Class cls, String methodName, Class clsReturn, int numParams, Class[] params) {
    Method m = findDeclaredMethod(cls, methodName, clsReturn, numParams, params);
    if (m != null) return m;
    Class[] intfcs = cls.getInterfaces();
    if (intfcs != null) {
      for (int i = 0; i < intfcs.length; ++i) {
        Method nextMethod = findInterfaceMethod(intfcs[i], methodName, clsReturn, numParams, params);
        if (nextMethod != null) return nextMethod;
      }
    }
    return null;
  }

  // Slot name format: owner class key, method name, parameter type keys and return type key, each terminated by '\b'
  public static Method getMethod(long blob, long f) {
    int idx = resolveSlot(blob, f);
    Object x = resolved[idx];
    if (x instanceof String) {
      String enc = decodedNames[idx];
      // Parses the owner key first. The method name runs up to the second separator, whose
      // position is kept in nameEnd.
      int cnt, c, d = enc.indexOf(8);
      String clsName = enc.substring(0, d);
      Class startClass = loadClass(Long.parseLong(clsName, 36), 0L);
      c = d + 1;
      d = enc.indexOf(8, c);
      String methodName = enc.substring(c, d);
      int nameEnd = d;
      cnt = 0;
      // cnt counts the separators from the one ending the method name onward. numParams is one
      // less than that.
      while (d > -1) {
        ++d;
        ++cnt;
        d = enc.indexOf(8, d);
      }
      int numParams = cnt - 1;
      Class[] params = new Class[numParams];
      Class clsReturn = null;
      c = nameEnd + 1;
      // Each token is loaded as a class. The first numParams tokens fill params, and the class
      // left in clsReturn after the loop is taken as the return type.
      for (int index = 0; index < cnt; ++index) {
        d = enc.indexOf(8, c);
        String s = enc.substring(c, d);
        clsReturn = loadClass(Long.parseLong(s, 36), 0L);
        if (index < numParams) params[index] = clsReturn;
        c = d + 1;
      }
      Class recClass = startClass;
      // First pass walks the superclass chain checking declared methods only. Interfaces are left
      // to the second pass.
      while (true) {
        Method recResult = findDeclaredMethod(recClass, methodName, clsReturn, numParams, params);
        if (recResult != null) {
          resolved[idx] = recResult;
          return recResult;
        }
        if (recClass.getName().equals("java.lang.Object")) break;
        recClass = recClass.getSuperclass();
        // Here, unlike in getField, a null superclass loads the fixed-key class and ends the first
        // pass.
        if (recClass == null) {
          loadClass(966553636205228L, 0L);
          break;
        }
      }
      // Second pass restarts at the owner class and searches each class's interfaces up the chain.
      Class intClass = startClass;
      while (true) {
        Class[] intfcs = intClass.getInterfaces();
        if (intfcs != null) {
          for (int i = 0; i < intfcs.length; ++i) {
            Method intfcResult = findInterfaceMethod(intfcs[i], methodName, clsReturn, numParams, params);
            if (intfcResult != null) {
              resolved[idx] = intfcResult;
              return intfcResult;
            }
          }
        }
        if (intClass.getName().equals("java.lang.Object")) break;
        intClass = intClass.getSuperclass();
        if (intClass == null) intClass = loadClass(966553636205228L, 0L);
      }
      StringBuffer sb = new StringBuffer();
      // The message lists the start class, return type, method name and parameter types,
      // comma-separated.
      sb.append("NoSuchMethodException in ").append(startClass.getName()).append(' ').append(clsReturn.getName()).append(' ').append(methodName);
      sb.append('(');
      for (int i = 0; i < numParams; ++i) {
        sb.append(params[i].getName());
        if (i + 1 < numParams) sb.append(", ");
      }
      sb.append(')');
      throw new RuntimeException(sb.toString());
    } else {
      return (Method)x;
    }
  }

  public static Object[] emptyArray() {
    return new Object[0];
  }

  public static Object[] pairArray(Object item1, Object item2) {
    return new Object[]{item1, item2};
  }

  public static Object[] singleArray(Object item) {
    return new Object[]{item};
  }

  public static Object[] intArray(int item) {
    // The int is autoboxed to an Integer element.
    return new Object[]{item};
  }

  public static Object[] booleanArray(boolean item) {
    return new Object[]{item};
  }

  /**
   * The int arguments are autoboxed, giving five elements in argument order.
   */
  public static Object[] mixedArray(Object o, int i1, Object o2, int i2, int i3) {
    return new Object[]{o, i1, o2, i2, i3};
  }

  /**
   * Converts bytes to chars in a modified-UTF-8 style. out can end below len, so only the filled
   * part of buffer is returned.
   */
  private static String decodeModifiedUtf8(byte[] data) {
    int len = data.length;
    char[] buffer = new char[len];
    int out = 0;

    for (int i = 0; i < len; i++) {
      int c = data[i] & 0xFF;
      // Bytes below 0xC0 map straight to a char, including bytes 0x80 to 0xBF that would otherwise
      // be continuation bytes.
      if (c < 0xC0) { buffer[out++] = (char) c; }
      else if (c < 0xE0) {
        char c2 = (char) (data[++i] & 0x3F);
        // Two-byte form. For example, C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
        buffer[out++] = (char) (((c & 0x1F) << 6) | c2);
      } else if (i < len - 2) {
        char c2 = (char) (data[++i] & 0x3F);
        char c3 = (char) (data[++i] & 0x3F);
        buffer[out++] = (char) (((c & 0x0F) << 12) | (c2 << 6) | c3);
      }
    }
    return new String(buffer, 0, out);
  }

  // Second decryption layer; the DES key is derived from the caller-supplied long and cached per slot
  private static String decryptString(int index, long seed) {
    try {
      // The slot is the given index XOR the seed's low 15 bits XOR a constant. The result must
      // fall within 0 to 109.
      index ^= (int) (seed & 0x7FFF) ^ 0x75f;
      if (decryptedStrings[index] == null) {
        Object[] tl;
        try {
          // Keyed by thread id, so each thread initializes and uses its own Cipher instance.
          Long tid = Thread.currentThread().getId();
          tl = (Object[]) cipherByThread.get(tid);
          if (tl == null) {
            tl = new Object[3];
            tl[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            tl[1] = SecretKeyFactory.getInstance("DES");
            tl[2] = new IvParameterSpec(new byte[8]);
            cipherByThread.put(tid, tl);
          }
        } catch (Exception e) {
          // A failure to create the cipher objects is wrapped with a fixed message and the
          // original cause.
          throw new RuntimeException("com/jetbrains/gateway/ssh/x", e);
        }
        byte[] key = new byte[8];

        // Same byte layout as the static block: most significant byte first.
        key[0] = (byte)(seed >>> 56);

        for (int i = 1; i < 8; i++) {
          key[i] = (byte) (seed << i*8 >>> 56);
        }

        DESKeySpec spec = new DESKeySpec(key);
        SecretKey sk = ((SecretKeyFactory) tl[1]).generateSecret(spec);
        ((Cipher) tl[0]).init(Cipher.DECRYPT_MODE, sk, (IvParameterSpec) tl[2]);

        byte[] raw = encryptedStrings[index].getBytes("ISO-8859-1");
        // Stored before returning, so a repeat call for the same slot skips the cipher work
        // entirely.
        decryptedStrings[index] = decodeModifiedUtf8(((Cipher) tl[0]).doFinal(raw));
      }
      return decryptedStrings[index];
    } catch (Throwable t) {
      // Preserves the original exception type, checked or not, without wrapping it.
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
