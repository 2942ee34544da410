/*
 * Rebuilds a table of 110 encrypted strings at class load, then hands out classes, fields and
 * methods picked by pairs of long keys. The static block uses DES to decrypt text blobs into
 * ciphertext strings, and initCache decrypts each one into a slot of resolvedCache. getField and
 * getMethod turn a key pair into a slot index through resolveIndex, which XOR-decodes that slot's
 * text into a descriptor on first use. They then look up the owner class and types by reflection
 * and put the result back into the slot. The parallel arrays and the per-thread cipher map are
 * shared static state, filled in the order the static initializer sets.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.HashNode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ReflectionCache {
   /**
    * One entry per slot. A slot holds a String until it is resolved, then is replaced by the
    * Class, Field or Method it names. Slots 4, 6, 10 and 14 hold primitive Class objects from the
    * start.
    */
   private static final Object[] resolvedCache;
   /**
    * Plain text for each slot, made lazily by resolveIndex or set up front for the primitive
    * slots. Null means the slot's text has not been decoded yet.
    */
   private static final String[] decodedNames;
   /**
    * Static initializers run in textual order, so this is assigned before the static block below
    * reads it. Every DES key in the class is derived from it by XOR.
    */
   private static final long seed = HashNode.create(-6720711066216194561L, -6707170165097212900L, null).mix(280889541389829L);
   /**
    * Ciphertext for each of the 110 strings, one char per byte (ISO-8859-1). Indices line up with
    * decryptedStrings.
    */
   private static final String[] encryptedStrings;
   /**
    * Memo of decrypted text. A null entry means decryptString has not handled that index yet.
    */
   private static final String[] decryptedStrings;
   /**
    * Maps a thread id (Long) to an Object[] of {Cipher, SecretKeyFactory, IvParameterSpec},
    * created the first time decryptString runs on that thread.
    */
   private static final Map cipherByThread;

   static {
      try {
         // Key for the blob cipher. initCache gets a different XOR of it.
         long key = seed ^ 0x5e55810c3c94L;
         cipherByThread = new HashMap(13);

         // This cipher is used only here, to turn the blobs into the ciphertext strings that
         // decryptString works on later.
         Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         byte[] keyBytes = new byte[8];
         // Splits the long big-endian into 8 key bytes. For byte i, shifting left by i*8 and then
         // unsigned right by 56 keeps bits of byte i alone, so 0x0102030405060708 gives bytes 01
         // through 08.
         keyBytes[0] = (byte)((int)(key >>> 56));

         for(int i = 1; i < 8; ++i) {
            keyBytes[i] = (byte)((int)(key << i * 8 >>> 56));
         }

         // Mode 2 is Cipher.DECRYPT_MODE, in CBC with a fresh 8-byte IV of zero bytes.
         cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
         // Same size as the other three arrays. Both blob loops together fill it through count.
         String[] strings = new String[110];
         int count = 0;

         // each chunk is prefixed by its length, the first one's length is fixed
         String blob = "";
         int blobLength = blob.length();
         // The first chunk length comes from this char literal ('(' is 40). Every later length is
         // read from the blob itself.
         char chunkLength = '(';
         // Starts at -1 so that ++pos at the top of the loop points at the first chunk. Later it
         // moves past each length char.
         int pos = -1;

         while(true) {
            ++pos;
            // Each chunk is turned back into bytes through ISO-8859-1, DES-decrypted, UTF-8
            // decoded and interned. For example, pos -1 and length 40 read chars 0..39, and then
            // pos becomes 40, where the next length char sits.
            strings[count++] = decodeUtf8(cipher.doFinal(blob.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
            // Ends when the chunk reaches the end of the blob. Otherwise the char at pos gives the
            // next chunk's length, and the next ++pos skips it.
            if ((pos += chunkLength) >= blobLength) {
               break;
            }

            chunkLength = blob.charAt(pos);
         }

         // The second blob is read the same way, with its own first length ('P' is 80). count
         // carries on, so its strings follow the first blob's.
         blob = "";
         blobLength = blob.length();
         chunkLength = 'P';
         pos = -1;

         while(true) {
            ++pos;
            strings[count++] = decodeUtf8(cipher.doFinal(blob.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
            if ((pos += chunkLength) >= blobLength) {
               break;
            }

            chunkLength = blob.charAt(pos);
         }

         encryptedStrings = strings;
         // Filled lazily by decryptString, keyed by the same index as encryptedStrings.
         decryptedStrings = new String[110];
         resolvedCache = new Object[110];
         decodedNames = new String[110];
         // Must come after all four arrays are assigned, because decryptString reads
         // encryptedStrings and writes decryptedStrings.
         initCache(key ^ 0x5939b22df504L);
      } catch (Throwable thrown) {
         // Passes on the original failure, checked JCE exceptions included, so class
         // initialization fails with it.
         throw rethrow(thrown);
      }
   }

   /**
    * The salt is copied into both the low and high bits before the XOR. The top 18 bits of the
    * result pick the slot: if mixed >>> 46 is 5, slot 5 is used. The text in a String slot is
    * decoded only once, the first time its decodedNames entry is null.
    */
   private static int resolveIndex(long key, long salt) {
      long mixed = key ^ (salt << 48 | salt);
      int index = (int)(mixed >>> 46);
      if (decodedNames[index] == null) {
         Object cached = resolvedCache[index];
         // Slots already resolved to a Class, Field or Method have nothing left to decode, so the
         // index is returned as is.
         if (!(cached instanceof String)) {
            return index;
         } else {
            int shift = 0;
            // Bits 42..47 pick one of 64 shift values through a fixed permutation. Value 63 falls
            // to the default, 57.
            switch((int)(mixed >>> 42 & 63L)) {
               case 0:
                  shift = 7;
                  break;
               case 1:
                  shift = 22;
                  break;
               case 2:
                  shift = 8;
                  break;
               case 3:
                  shift = 28;
                  break;
               case 4:
                  shift = 15;
                  break;
               case 5:
                  shift = 10;
                  break;
               case 6:
                  shift = 25;
                  break;
               case 7:
                  shift = 6;
                  break;
               case 8:
                  shift = 40;
                  break;
               case 9:
                  shift = 2;
                  break;
               case 10:
                  shift = 43;
                  break;
               case 11:
                  shift = 37;
                  break;
               case 12:
                  shift = 48;
                  break;
               case 13:
                  shift = 26;
                  break;
               case 14:
                  shift = 50;
                  break;
               case 15:
                  shift = 38;
                  break;
               case 16:
                  shift = 5;
                  break;
               case 17:
                  shift = 34;
                  break;
               case 18:
                  shift = 44;
                  break;
               case 19:
                  shift = 35;
                  break;
               case 20:
                  shift = 62;
                  break;
               case 21:
                  shift = 47;
                  break;
               case 22:
                  shift = 56;
                  break;
               case 23:
                  shift = 61;
                  break;
               case 24:
                  shift = 18;
                  break;
               case 25:
                  shift = 1;
                  break;
               case 26:
                  shift = 32;
                  break;
               case 27:
                  shift = 52;
                  break;
               case 28:
                  shift = 23;
                  break;
               case 29:
                  shift = 60;
                  break;
               case 30:
                  shift = 30;
                  break;
               case 31:
                  shift = 9;
                  break;
               case 32:
                  shift = 20;
                  break;
               case 33:
                  shift = 0;
                  break;
               case 34:
                  shift = 27;
                  break;
               case 35:
                  shift = 29;
                  break;
               case 36:
                  shift = 55;
                  break;
               case 37:
                  shift = 4;
                  break;
               case 38:
                  shift = 16;
                  break;
               case 39:
                  shift = 11;
                  break;
               case 40:
                  shift = 42;
                  break;
               case 41:
                  shift = 36;
                  break;
               case 42:
                  shift = 59;
                  break;
               case 43:
                  shift = 53;
                  break;
               case 44:
                  shift = 13;
                  break;
               case 45:
                  shift = 46;
                  break;
               case 46:
                  shift = 49;
                  break;
               case 47:
                  shift = 14;
                  break;
               case 48:
                  shift = 39;
                  break;
               case 49:
                  shift = 21;
                  break;
               case 50:
                  shift = 24;
                  break;
               case 51:
                  shift = 63;
                  break;
               case 52:
                  shift = 31;
                  break;
               case 53:
                  shift = 12;
                  break;
               case 54:
                  shift = 17;
                  break;
               case 55:
                  shift = 58;
                  break;
               case 56:
                  shift = 19;
                  break;
               case 57:
                  shift = 51;
                  break;
               case 58:
                  shift = 3;
                  break;
               case 59:
                  shift = 45;
                  break;
               case 60:
                  shift = 41;
                  break;
               case 61:
                  shift = 33;
                  break;
               case 62:
                  shift = 54;
                  break;
               default:
                  shift = 57;
            }

            // Six 7-bit masks, one per char position, used cyclically.
            int[] xorKey = new int[6];

            for(int i = 0; i < 6; ++i) {
               // Group i is taken from bits 7*(5-i) to 7*(5-i)+6, so from bits 35..41 down to
               // 0..6. Subtracting the shift is done mod 128. For example, group 100 with shift 7
               // gives 93, and group 3 with shift 7 gives -4+128 = 124.
               int part = (int)(mixed >>> 7 * (5 - i) & 127L) - shift;
               if (part < 0) {
                  part += 128;
               }

               xorKey[i] = part;
            }

            char[] chars = ((String)cached).toCharArray();

            for(int i = 0; i < chars.length; ++i) {
               int mask = xorKey[i % xorKey.length];
               // A zero mask ends decoding, and the remaining chars are kept as stored.
               if (mask == 0) {
                  break;
               }

               chars[i] = (char)(chars[i] ^ mask);
            }

            // The decoded descriptor is cached. The slot itself stays a String until getField,
            // getMethod or resolveClass replaces it.
            decodedNames[index] = new String(chars);
            return index;
         }
      } else {
         return index;
      }
   }

   /**
    * XORs a second HashNode-derived value with the passed key. Each slot gets its own 64-bit key
    * from that result and a constant. Every call here runs once, in slot order, at class load.
    */
   private static void initCache(long key) {
      long mixed = HashNode.create(-6725184555016760260L, -5009479542782261736L, null).mix(32921195217935L) ^ key;
      // decryptString uses the id and the low 15 bits of the key to pick the ciphertext, and the
      // whole key as the DES key.
      resolvedCache[0] = decryptString(18185, 0x1c062887b18ed891L ^ mixed);
      resolvedCache[1] = decryptString(8645, 0x443b2b30a912be5cL ^ mixed);
      resolvedCache[2] = decryptString(14969, 0x3a7a3946a914a5e3L ^ mixed);
      resolvedCache[3] = decryptString(19649, 0x49b45e33fcf5535aL ^ mixed);
      // Primitive slots hold the Class directly. Filling decodedNames as well makes resolveIndex
      // skip decoding for them.
      resolvedCache[4] = Integer.TYPE;
      decodedNames[4] = decryptString(12860, 0x458d7b9e74e32da0L ^ mixed);
      resolvedCache[5] = decryptString(18204, 0x4c27c38f5f60d881L ^ mixed);
      resolvedCache[6] = Void.TYPE;
      decodedNames[6] = decryptString(1217, 0x53440b857d131b5fL ^ mixed);
      resolvedCache[7] = decryptString(16867, 0x39cd6fc94d915e7cL ^ mixed);
      resolvedCache[8] = decryptString(30355, 0x4c39990b10256903L ^ mixed);
      resolvedCache[9] = decryptString(15950, 0x31c6f746641aa1dfL ^ mixed);
      resolvedCache[10] = Long.TYPE;
      decodedNames[10] = decryptString(23680, 0x64b1b3499fc14312L ^ mixed);
      resolvedCache[11] = decryptString(5119, 0x31713af2def48c6cL ^ mixed);
      resolvedCache[12] = decryptString(29828, 0x65b57e7910c9eb10L ^ mixed);
      resolvedCache[13] = decryptString(4410, 0x97b2ef5f7030eafL ^ mixed);
      resolvedCache[14] = Boolean.TYPE;
      decodedNames[14] = decryptString(19307, 0x64148aa6ffa6d4fdL ^ mixed);
      resolvedCache[15] = decryptString(26821, 0x705bab32437df752L ^ mixed);
      resolvedCache[16] = decryptString(11143, 0x45879e5432be340fL ^ mixed);
      resolvedCache[17] = decryptString(26319, 0x601e609166c07946L ^ mixed);
      resolvedCache[18] = decryptString(9983, 0x600f5a3ba50c3975L ^ mixed);
      resolvedCache[19] = decryptString(10892, 0x39a0345538c6b507L ^ mixed);
      resolvedCache[20] = decryptString(30942, 0x7a15df6c61b76752L ^ mixed);
      resolvedCache[21] = decryptString(4527, 0x2155652f9c680e22L ^ mixed);
      resolvedCache[22] = decryptString(31548, 0x11f990f6ead3e4b2L ^ mixed);
      resolvedCache[23] = decryptString(26498, 0x6db803291d73780dL ^ mixed);
      resolvedCache[24] = decryptString(20301, 0x29856c31954d0cdL ^ mixed);
      resolvedCache[25] = decryptString(3282, 0x2ba34cb722ff1353L ^ mixed);
      resolvedCache[26] = decryptString(10894, 0x3355c8d40944b50cL ^ mixed);
      resolvedCache[27] = decryptString(19608, 0x5148c137089c531bL ^ mixed);
      resolvedCache[28] = decryptString(7776, 0x720bd43a772101e4L ^ mixed);
      resolvedCache[29] = decryptString(15632, 0x3735c4b982fea295L ^ mixed);
      resolvedCache[30] = decryptString(1136, 0x7b7c95adf5881bf6L ^ mixed);
      resolvedCache[31] = decryptString(20951, 0x5c2cd77a05e4ce50L ^ mixed);
      resolvedCache[32] = decryptString(15801, 0x4553077ed4aa201L ^ mixed);
      resolvedCache[33] = decryptString(7739, 0x7a83812addd70182L ^ mixed);
      resolvedCache[34] = decryptString(7479, 0x2cbc97d3be90028dL ^ mixed);
      resolvedCache[35] = decryptString(19438, 0x74663c3ddbab5455L ^ mixed);
      resolvedCache[36] = decryptString(32625, 0x1fe6647a48ef60cdL ^ mixed);
      resolvedCache[37] = decryptString(13215, 0x61f5af08a7ceac22L ^ mixed);
      resolvedCache[38] = decryptString(1046, 0x5f50d6e4bb2c9ba8L ^ mixed);
      resolvedCache[39] = decryptString(18721, 0x64c4cdc1ed52d69eL ^ mixed);
      resolvedCache[40] = decryptString(19603, 0x57566b837da8d323L ^ mixed);
      resolvedCache[41] = decryptString(24428, 0x3df56f49db71c0ddL ^ mixed);
      resolvedCache[42] = decryptString(25845, 0x43ae67aaff49fb47L ^ mixed);
      resolvedCache[43] = decryptString(27516, 0x2f292b0694cef4cfL ^ mixed);
      resolvedCache[44] = decryptString(30838, 0x1b7cedad83cb67c2L ^ mixed);
      resolvedCache[45] = decryptString(2416, 0x7cd65668a2ae16c5L ^ mixed);
      resolvedCache[46] = decryptString(22579, 0x64ca599b651fc785L ^ mixed);
      resolvedCache[47] = decryptString(21615, 0xe6d1e8567edcbd8L ^ mixed);
      resolvedCache[48] = decryptString(30105, 0x6fc2a9d5ed6d6a31L ^ mixed);
      resolvedCache[49] = decryptString(12630, 0x5c36f957c7802effL ^ mixed);
      resolvedCache[50] = decryptString(15501, 0x618e8cae5f12327L ^ mixed);
      resolvedCache[51] = decryptString(18417, 0x141a89fc1ec1585aL ^ mixed);
      resolvedCache[52] = decryptString(22663, 0x1777b23bea9b472bL ^ mixed);
      resolvedCache[53] = decryptString(11637, 0x77907f065ba932d8L ^ mixed);
      resolvedCache[54] = decryptString(14874, 0x1026f99a47a6a5b4L ^ mixed);
      resolvedCache[55] = decryptString(13334, 0x4a39da28aafeabb9L ^ mixed);
      resolvedCache[56] = decryptString(21619, 0x5c206d408adbcbd3L ^ mixed);
      resolvedCache[57] = decryptString(31888, 0x37ce3c62841f6331L ^ mixed);
      resolvedCache[58] = decryptString(17439, 0x19cee17be4ebdbbdL ^ mixed);
      resolvedCache[59] = decryptString(7129, 0x21a10c83e185847aL ^ mixed);
      resolvedCache[60] = decryptString(25178, 0x39ca5b568c57fdfeL ^ mixed);
      resolvedCache[61] = decryptString(14129, 0x69e650e68fbca894L ^ mixed);
      resolvedCache[62] = decryptString(22970, 0x7b296ba33a44c61cL ^ mixed);
      resolvedCache[63] = decryptString(15139, 0x394c2ff7d2caa484L ^ mixed);
      resolvedCache[64] = decryptString(24205, 0x6f99a87ba680c155L ^ mixed);
      resolvedCache[65] = decryptString(1199, 0x288c576d4fd19b76L ^ mixed);
      resolvedCache[66] = decryptString(8172, 0x7a7c36de31fe0036L ^ mixed);
      resolvedCache[67] = decryptString(9187, 0x336870babf90bc38L ^ mixed);
      resolvedCache[68] = decryptString(29286, 0x27e0832569716dbaL ^ mixed);
      resolvedCache[69] = decryptString(17728, 0x4f3714f52bf85a9dL ^ mixed);
      resolvedCache[70] = decryptString(27117, 0xa864844d0807633L ^ mixed);
      resolvedCache[71] = decryptString(8412, 0x58dab6008cdc3f03L ^ mixed);
      resolvedCache[72] = decryptString(24159, 0x243140065341418fL ^ mixed);
      resolvedCache[73] = decryptString(14827, 0x5ad23355bca3263aL ^ mixed);
      resolvedCache[74] = decryptString(32648, 0x3cabf6023b09605aL ^ mixed);
      resolvedCache[75] = decryptString(28826, 0x3c2abbbc04bfef49L ^ mixed);
      resolvedCache[76] = decryptString(4960, 0x16fc3ea9869a0cb4L ^ mixed);
      resolvedCache[77] = decryptString(20867, 0x6e9504078a814e56L ^ mixed);
      resolvedCache[78] = decryptString(18169, 0x78a31200c420d92fL ^ mixed);
      resolvedCache[79] = decryptString(26118, 0x60dbb75ebc9579d1L ^ mixed);
      resolvedCache[80] = decryptString(8640, 0x156a9a5bb9b43e08L ^ mixed);
      resolvedCache[81] = decryptString(3596, 0x29974bd6bc8391c5L ^ mixed);
      resolvedCache[82] = decryptString(19045, 0x3e605cc8243555afL ^ mixed);
      resolvedCache[83] = decryptString(18126, 0x245b8884c2165905L ^ mixed);
      resolvedCache[84] = decryptString(3936, 0x5146a2c2ec3290acL ^ mixed);
      resolvedCache[85] = decryptString(1917, 0x13dd0fb8e60918b0L ^ mixed);
      resolvedCache[86] = decryptString(3454, 0x2e27412f416312b0L ^ mixed);
      resolvedCache[87] = decryptString(10183, 0x41d171e6a3c1b808L ^ mixed);
      resolvedCache[88] = decryptString(31549, 0x13e31dc1545ee4fdL ^ mixed);
      resolvedCache[89] = decryptString(25869, 0x27b27585d6577accL ^ mixed);
      resolvedCache[90] = decryptString(13537, 0x4dbcdc01063fab23L ^ mixed);
      resolvedCache[91] = decryptString(28044, 0x4a354fe29199f24fL ^ mixed);
      resolvedCache[92] = decryptString(4829, 0x40124d2a88978d19L ^ mixed);
      resolvedCache[93] = decryptString(8856, 0x5e50a3a7abb73d5dL ^ mixed);
      resolvedCache[94] = decryptString(8946, 0xdf46f8dd7ebd34L ^ mixed);
      resolvedCache[95] = decryptString(26796, 0x4e38665c485ff76bL ^ mixed);
      resolvedCache[96] = decryptString(28902, 0x725dc171c6cdef1eL ^ mixed);
      resolvedCache[97] = decryptString(18753, 0x2ce4a9e02b7156b8L ^ mixed);
      resolvedCache[98] = decryptString(18044, 0x6e42284d9a585986L ^ mixed);
      resolvedCache[99] = decryptString(1344, 0x3fa8aa806e581abbL ^ mixed);
      resolvedCache[100] = decryptString(16603, 0x2bcfed87e708df27L ^ mixed);
      resolvedCache[101] = decryptString(17799, 0x931742e01c5da7aL ^ mixed);
      resolvedCache[102] = decryptString(24934, 0x117196861fc1fe98L ^ mixed);
      resolvedCache[103] = decryptString(1179, 0x3c179d6d7e899b64L ^ mixed);
      resolvedCache[104] = decryptString(18464, 0x4cc08f75194457d0L ^ mixed);
      resolvedCache[105] = decryptString(23645, 0x5b25c848e46543acL ^ mixed);
      resolvedCache[106] = decryptString(2558, 0x51c3935a111960cL ^ mixed);
      resolvedCache[107] = decryptString(28025, 0x2ada2038307f28aL ^ mixed);
      resolvedCache[108] = decryptString(18051, 0x234cd4c5f5cd977L ^ mixed);
      resolvedCache[109] = decryptString(17677, 0x32df42a299fe5af8L ^ mixed);
   }

   /**
    * Uses the same slot lookup as getField and getMethod. The first call for a String slot loads
    * the class by its decoded name and caches the Class in place of the text.
    */
   private static Class resolveClass(long key, long salt) {
      int index = resolveIndex(key, salt);
      Object cached = resolvedCache[index];

      Class resolved;
      try {
         if (cached instanceof String) {
            resolved = Class.forName(decodedNames[index]);
            resolvedCache[index] = resolved;
            return resolved;
         }
      } catch (Exception e) {
         // Only the message text of the failure is kept. The original exception is not attached as
         // the cause.
         throw new RuntimeException(e.toString());
      }

      // A slot already resolved, or a primitive slot, is returned without reflection.
      resolved = (Class)cached;
      return resolved;
   }

   /**
    * Returns the first declared field whose name matches and whose type is the identical Class
    * object. Inherited fields are not checked here. Returns null if none matches.
    */
   private static Field findDeclaredField(Class owner, String name, Class type) {
      Field[] fields = owner.getDeclaredFields();

      for(int i = 0; i < fields.length; ++i) {
         Field field = fields[i];
         if (field.getName().equals(name) && field.getType() == type) {
            return field;
         }
      }

      return null;
   }

   /**
    * Checks the class's own fields, then searches its superinterfaces depth-first, in
    * getInterfaces order.
    */
   private static Field findInterfaceField(Class owner, String name, Class type) {
      Field field = findDeclaredField(owner, name, type);
      if (field != null) {
         return field;
      } else {
         Class[] interfaces = owner.getInterfaces();
         if (null != interfaces) {
            for(int i = 0; i < interfaces.length; ++i) {
               field = findInterfaceField(interfaces[i], name, type);
               if (null != field) {
                  return field;
               }
            }
         }

         return null;
      }
   }

   /**
    * Resolves a Field from a key pair, searching up from the owner class. The Field found replaces
    * the descriptor in the slot, so later calls return it without reflection.
    */
   public static Field getField(long key, long salt) {
      int index = resolveIndex(key, salt);
      Object cached = resolvedCache[index];
      if (cached instanceof String) {
         // descriptor: owner class, field name and field type, separated by '\b'
         String descriptor = decodedNames[index];
         // Char 8 is '\b'. The owner part is a base-36 long that resolveClass turns into a Class.
         // A salt of 0 leaves the key unchanged, because 0<<48|0 is 0.
         int ownerEnd = descriptor.indexOf(8);
         long classKey = Long.parseLong(descriptor.substring(0, ownerEnd), 36);
         Class owner = resolveClass(classKey, 0L);
         int nameStart = ownerEnd + 1;
         int nameEnd = descriptor.indexOf(8, nameStart);
         String name = descriptor.substring(nameStart, nameEnd);
         int typeStart = nameEnd + 1;
         // Everything after the second separator is the field type's base-36 key.
         classKey = Long.parseLong(descriptor.substring(typeStart), 36);
         Class type = resolveClass(classKey, 0L);
         Class current = owner;

         // At each class in the chain, checks its declared fields, then its interfaces
         // depth-first, then moves to the superclass.
         while(true) {
            cached = findDeclaredField(current, name, type);
            if (cached != null) {
               resolvedCache[index] = cached;
               break;
            }

            Class[] interfaces = current.getInterfaces();
            if (null != interfaces) {
               for(int i = 0; i < interfaces.length; ++i) {
                  cached = findInterfaceField(interfaces[i], name, type);
                  if (cached != null) {
                     resolvedCache[index] = cached;
                     return (Field)cached;
                  }
               }
            }

            // java.lang.Object is checked before this test, so the error is thrown only after the
            // whole chain has been searched.
            if (current.getName().equals("java.lang.Object")) {
               StringBuffer message = new StringBuffer();
               message.append("NoSuchFieldException in ");
               message.append(owner.getName());
               message.append(' ');
               message.append(type.getName());
               message.append(' ');
               message.append(name);
               throw new RuntimeException(message.toString());
            }

            current = current.getSuperclass();
            // getSuperclass gives null for interfaces and primitive types. The walk then goes on
            // from the class resolved from a fixed key.
            if (current == null) {
               key = 930952851899439L;
               current = resolveClass(key, 0L);
            }
         }
      }

      // Slots that were not Strings are cast straight to Field.
      return (Field)cached;
   }

   /**
    * A match needs the same name, the identical return type, and each parameter type identical in
    * order. parameterCount is compared with the method's own count first, so parameterTypes is
    * only read within range.
    */
   private static Method findDeclaredMethod(Class owner, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
      Method[] methods = owner.getDeclaredMethods();

      for(int i = 0; i < methods.length; ++i) {
         Method method = methods[i];
         if (method.getName().equals(name) && method.getReturnType() == returnType) {
            Class[] actualTypes = method.getParameterTypes();
            if (actualTypes.length == parameterCount) {
               boolean matches = true;

               for(int j = 0; j < parameterCount; ++j) {
                  if (actualTypes[j] != parameterTypes[j]) {
                     matches = false;
                     break;
                  }
               }

               if (matches) {
                  return method;
               }
            }
         }
      }

      return null;
   }

   /**
    * Same depth-first interface walk as findInterfaceField, but for methods.
    */
   private static Method findInterfaceMethod(Class owner, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
      Method method = findDeclaredMethod(owner, name, returnType, parameterCount, parameterTypes);
      if (null != method) {
         return method;
      } else {
         Class[] interfaces = owner.getInterfaces();
         if (null != interfaces) {
            for(int i = 0; i < interfaces.length; ++i) {
               method = findInterfaceMethod(interfaces[i], name, returnType, parameterCount, parameterTypes);
               if (method != null) {
                  return method;
               }
            }
         }

         return null;
      }
   }

   /**
    * Like getField, but the descriptor lists several types. Every type but the last is a
    * parameter, and the last is the return type.
    */
   public static Method getMethod(long key, long salt) {
      int index = resolveIndex(key, salt);
      Object cached = resolvedCache[index];
      if (cached instanceof String) {
         // descriptor: owner class, method name, parameter types and return type, each followed by '\b'
         String descriptor = decodedNames[index];
         int ownerEnd = descriptor.indexOf(8);
         long classKey = Long.parseLong(descriptor.substring(0, ownerEnd), 36);
         Class owner = resolveClass(classKey, 0L);
         int nameStart = ownerEnd + 1;
         int nameEnd = descriptor.indexOf(8, nameStart);
         String name = descriptor.substring(nameStart, nameEnd);
         // Counts the '\b' separators after the name. For "A\bm\bB\bC\b" (nameEnd 3), it finds
         // separators at 5 and 7, so typeCount is 2: B is a parameter and C is the return type.
         int typeCount = -1;
         int searchFrom = nameEnd;

         do {
            ++typeCount;
            ++searchFrom;
         } while((searchFrom = descriptor.indexOf(8, searchFrom)) > -1);

         // One fewer than typeCount, because the last type is the return type.
         Class[] parameterTypes = new Class[typeCount - 1];
         Class returnType = null;
         int typeStart = nameEnd + 1;

         for(int i = 0; i < typeCount; ++i) {
            int typeEnd = descriptor.indexOf(8, typeStart);
            classKey = Long.parseLong(descriptor.substring(typeStart, typeEnd), 36);
            // Each parsed type is assigned here, so after the loop returnType holds the last one,
            // and earlier ones are also copied into parameterTypes.
            returnType = resolveClass(classKey, 0L);
            if (i < parameterTypes.length) {
               parameterTypes[i] = returnType;
            }

            typeStart = typeEnd + 1;
         }

         Class current = owner;

         // First pass: declared methods only, walking the superclass chain up to and including
         // java.lang.Object.
         while(true) {
            cached = findDeclaredMethod(current, name, returnType, parameterTypes.length, parameterTypes);
            if (cached != null) {
               resolvedCache[index] = cached;
               return (Method)cached;
            }

            if (current.getName().equals("java.lang.Object")) {
               break;
            }

            current = current.getSuperclass();
            // With no superclass, the class from the fixed key is only resolved. The first pass
            // ends without searching it.
            if (current == null) {
               key = 930952851899439L;
               current = resolveClass(key, 0L);
               break;
            }
         }

         // Second pass: restarts at the owner and checks the interfaces of every class in the
         // chain. If nothing matches, it throws at java.lang.Object.
         current = owner;

         while(true) {
            Class[] interfaces = current.getInterfaces();
            if (null != interfaces) {
               for(int i = 0; i < interfaces.length; ++i) {
                  cached = findInterfaceMethod(interfaces[i], name, returnType, parameterTypes.length, parameterTypes);
                  if (null != cached) {
                     resolvedCache[index] = cached;
                     return (Method)cached;
                  }
               }
            }

            if (current.getName().equals("java.lang.Object")) {
               StringBuffer message = new StringBuffer();
               message.append("NoSuchMethodException in ");
               message.append(owner.getName());
               message.append(' ');
               message.append(returnType.getName());
               message.append(' ');
               message.append(name);
               message.append('(');

               // Lists the parameter types comma-separated, so the message reads like a method
               // signature.
               for(int i = 0; i < parameterTypes.length; ++i) {
                  message.append(parameterTypes[i].getName());
                  if (i + 1 < parameterTypes.length) {
                     message.append(", ");
                  }
               }

               message.append(')');
               throw new RuntimeException(message.toString());
            }

            current = current.getSuperclass();
            // Same fallback as getField when a class in the chain has no superclass.
            if (current == null) {
               key = 930952851899439L;
               current = resolveClass(key, 0L);
            }
         }
      }

      return (Method)cached;
   }

   /**
    * These overloads wrap arguments in an Object[] of the matching length. The int and boolean
    * forms autobox to Integer and Boolean.
    */
   public static Object[] packArgs() {
      return new Object[0];
   }

   public static Object[] packArgs(Object first, Object second) {
      return new Object[]{first, second};
   }

   public static Object[] packArgs(Object value) {
      return new Object[]{value};
   }

   public static Object[] packArgs(int value) {
      return new Object[]{value};
   }

   public static Object[] packArgs(boolean value) {
      return new Object[]{value};
   }

   /**
    * Keeps argument order, with the two ints at positions 1, 3 and 4 boxed to Integer.
    */
   public static Object[] packArgs(Object first, int second, Object third, int fourth, int fifth) {
      return new Object[]{first, second, third, fourth, fifth};
   }

   /**
    * Decodes one-, two- and three-byte UTF-8 forms into chars. The output never has more chars
    * than there are input bytes, so a char array sized to the byte count is enough.
    */
   private static String decodeUtf8(byte[] bytes) {
      char[] chars = new char[bytes.length];
      int length = bytes.length;
      int pos = 0;
      int count = 0;

      while(pos < length) {
         int lead;
         // Bytes below 0xC0, which include 0x80..0xBF, are copied as single chars.
         if ((lead = 255 & bytes[pos]) < 192) {
            chars[count++] = (char)lead;
         } else if (lead < 224) {
            // Two-byte form: 5 bits from the lead and 6 from the next byte. For example, bytes C3
            // A9 give (3<<6)|0x29 = 0xE9.
            char high = (char)((char)(lead & 31) << 6);
            ++pos;
            chars[count++] = (char)(high | (char)(bytes[pos] & 63));
         } else if (pos < length - 2) {
            char decoded = (char)((char)(lead & 15) << 12);
            ++pos;
            decoded = (char)(decoded | (char)(bytes[pos] & 63) << 6);
            ++pos;
            chars[count++] = (char)(decoded | (char)(bytes[pos] & 63));
         }

         ++pos;
      }

      return new String(chars, 0, count);
   }

   /**
    * Returns the plaintext for one ciphertext, decrypting it on first request and serving the memo
    * after that.
    */
   private static String decryptString(int id, long key) {
      try {
         // The index is the id XOR the low 15 bits of the key XOR a constant. For example, if id
         // XOR the constant is 1 and the key's low 15 bits are 0, index 1 is used.
         int index = id ^ (int)(key & 0x7fffL) ^ 0x7e1c;
         if (decryptedStrings[index] == null) {
            Object[] cipherState;
            try {
               // Each thread gets its own Cipher, factory and IV object, created on that thread's
               // first call.
               Long threadId = Thread.currentThread().getId();
               cipherState = (Object[])cipherByThread.get(threadId);
               if (cipherState == null) {
                  cipherState = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                  cipherByThread.put(threadId, cipherState);
               }
            } catch (Exception e) {
               throw new RuntimeException("com/jetbrains/gateway/ssh/z", e);
            }

            // Same big-endian byte split as the static block, applied to this string's own key.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)((int)(key >>> 56));

            for(int i = 1; i < 8; ++i) {
               keyBytes[i] = (byte)((int)(key << i * 8 >>> 56));
            }

            DESKeySpec spec = new DESKeySpec(keyBytes);
            // The shared cipher is re-initialized on every call, because each string has its own
            // key.
            SecretKey secretKey = ((SecretKeyFactory)cipherState[1]).generateSecret(spec);
            ((Cipher)cipherState[0]).init(2, secretKey, (IvParameterSpec)cipherState[2]);
            byte[] encrypted = encryptedStrings[index].getBytes("ISO-8859-1");
            // The result is stored, so each index goes through DES at most once after it is first
            // decrypted.
            decryptedStrings[index] = decodeUtf8(((Cipher)cipherState[0]).doFinal(encrypted));
         }

         return decryptedStrings[index];
      } catch (Throwable thrown) {
         // Any failure, checked or not, reaches the caller unwrapped.
         throw rethrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at each call, so any Throwable passes without a throws
      // clause. The method never returns, and its return type lets callers write throw rethrow(e).
      throw (T)thrown;
   }
}
