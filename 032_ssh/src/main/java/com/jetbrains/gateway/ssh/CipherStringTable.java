/*
 * Holds a table of 110 strings that are decrypted with DES in CBC mode when the class loads and
 * then turned, on demand, into classes, fields and methods found by reflection. The static
 * initializer derives a key from KeyNode, decrypts packed chunks into encryptedStrings, allocates
 * the parallel per-slot arrays and calls initLookupTables, which fills resolvedMembers with a
 * second-pass decrypted text or a primitive Class per slot. Callers hand a key pair to
 * resolveClass, resolveField or resolveMethod; decodeSlot turns the pair into a slot and unmasks
 * that slot's text once. Each resolver then overwrites the slot's String with the reflected
 * object, so later calls with the same pair return it directly. The packArgs overloads build
 * Object arrays, boxing primitive arguments.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.KeyNode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CipherStringTable {
   /**
    * Value from KeyNode.mix computed first in the static block; every DES key used here is derived
    * from it by XOR.
    */
   private static final long seed;
   /**
    * The 110 strings produced by the first DES pass in the static block, indexed by decryptString;
    * each is decrypted again with its own key before use.
    */
   private static final String[] encryptedStrings;
   /**
    * Second-pass results by the same index as encryptedStrings; an entry is filled on its first
    * request and returned unchanged on every later one.
    */
   private static final String[] decryptCache;
   /**
    * Per slot, starts as a masked String or a primitive Class; resolvers replace a String with the
    * Class, Field or Method it names, so "instanceof String" marks a slot not yet resolved.
    */
   private static final Object[] resolvedMembers;
   /**
    * Unmasked text per slot, written by decodeSlot; the four primitive slots are filled directly
    * by initLookupTables instead.
    */
   private static final String[] decodedStrings;
   /**
    * Maps a thread id to an Object[3] of cipher, key factory and zero IV, created on that thread's
    * first decryptString miss.
    */
   private static final Map threadCiphers;

   // Decodes the XOR-masked name stored in the slot selected by the key pair and returns the slot index.
   private static int decodeSlot(long key, long salt) {
      // The 16-bit salt is copied into bits 0-15 and 48 upward before the XOR; the resolvers pass
      // salt 0, which leaves mixed equal to key.
      long mixed = key ^ (salt << 48 | salt);
      // The top 18 bits pick the slot, so a key is only valid if this value is below 110, the size
      // of every per-slot array.
      int slot = (int)(mixed >>> 46);
      // An already unmasked slot returns at once, so each slot's text is XOR-decoded at most once.
      if (decodedStrings[slot] != null) {
         return slot;
      }

      Object member = resolvedMembers[slot];
      // A non-String entry is a Class, Field or Method already in place and has nothing to decode.
      if (!(member instanceof String)) {
         return slot;
      }

      int offset;
      // Bits 42-47 select one of 64 offsets; the 64 cases map 0..63 onto 0..63 with each value
      // used once, so offset always lies in 0..63.
      switch ((int)(mixed >>> 42 & 63L)) {
         case 0:
            offset = 5;
            break;
         case 1:
            offset = 7;
            break;
         case 2:
            offset = 14;
            break;
         case 3:
            offset = 54;
            break;
         case 4:
            offset = 18;
            break;
         case 5:
            offset = 35;
            break;
         case 6:
            offset = 0;
            break;
         case 7:
            offset = 38;
            break;
         case 8:
            offset = 6;
            break;
         case 9:
            offset = 4;
            break;
         case 10:
            offset = 58;
            break;
         case 11:
            offset = 12;
            break;
         case 12:
            offset = 20;
            break;
         case 13:
            offset = 61;
            break;
         case 14:
            offset = 1;
            break;
         case 15:
            offset = 3;
            break;
         case 16:
            offset = 50;
            break;
         case 17:
            offset = 53;
            break;
         case 18:
            offset = 9;
            break;
         case 19:
            offset = 13;
            break;
         case 20:
            offset = 31;
            break;
         case 21:
            offset = 23;
            break;
         case 22:
            offset = 16;
            break;
         case 23:
            offset = 43;
            break;
         case 24:
            offset = 62;
            break;
         case 25:
            offset = 28;
            break;
         case 26:
            offset = 27;
            break;
         case 27:
            offset = 39;
            break;
         case 28:
            offset = 17;
            break;
         case 29:
            offset = 44;
            break;
         case 30:
            offset = 42;
            break;
         case 31:
            offset = 41;
            break;
         case 32:
            offset = 2;
            break;
         case 33:
            offset = 10;
            break;
         case 34:
            offset = 29;
            break;
         case 35:
            offset = 56;
            break;
         case 36:
            offset = 25;
            break;
         case 37:
            offset = 45;
            break;
         case 38:
            offset = 21;
            break;
         case 39:
            offset = 32;
            break;
         case 40:
            offset = 30;
            break;
         case 41:
            offset = 24;
            break;
         case 42:
            offset = 36;
            break;
         case 43:
            offset = 15;
            break;
         case 44:
            offset = 57;
            break;
         case 45:
            offset = 33;
            break;
         case 46:
            offset = 63;
            break;
         case 47:
            offset = 51;
            break;
         case 48:
            offset = 26;
            break;
         case 49:
            offset = 55;
            break;
         case 50:
            offset = 8;
            break;
         case 51:
            offset = 37;
            break;
         case 52:
            offset = 19;
            break;
         case 53:
            offset = 59;
            break;
         case 54:
            offset = 40;
            break;
         case 55:
            offset = 47;
            break;
         case 56:
            offset = 34;
            break;
         case 57:
            offset = 46;
            break;
         case 58:
            offset = 60;
            break;
         case 59:
            offset = 49;
            break;
         case 60:
            offset = 52;
            break;
         case 61:
            offset = 48;
            break;
         case 62:
            offset = 22;
            break;
         default:
            offset = 11;
      }

      // The low 42 bits of mixed supply six 7-bit mask values that are applied in a repeating
      // cycle.
      int[] mask = new int[6];

      for(int index = 0; index < 6; ++index) {
         // Group index 0 takes bits 35-41 and index 5 takes bits 0-6; the offset is subtracted
         // modulo 128, e.g. a group of 10 with offset 14 gives -4, corrected to 124.
         int value = (int)(mixed >>> 7 * (5 - index) & 127L) - offset;
         if (value < 0) {
            value += 128;
         }

         mask[index] = value;
      }

      char[] chars = ((String)member).toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int value = mask[index % mask.length];
         // A zero mask value ends decoding, so that character and every one after it stay as
         // stored.
         if (value == 0) {
            break;
         }

         // The mask is below 128, so only the low seven bits of each char can change.
         chars[index] ^= value;
      }

      // resolvedMembers still holds the masked String; the resolvers read the plain text from
      // decodedStrings and use the String entry only as a "not yet resolved" flag.
      decodedStrings[slot] = new String(chars);
      return slot;
   }

   /**
    * Fills all 110 slots and relies on the static block having allocated resolvedMembers,
    * decodedStrings and decryptCache first. mask combines a KeyNode value with the caller's key,
    * and each constant below XOR mask becomes one decryptString key, whose low 15 bits also help
    * select the cache index.
    */
   private static void initLookupTables(long key) {
      long mask = KeyNode.intern(-6267785223069722422L, -7316190156919917553L, null).mix(17174731230391L) ^ key;
      Object[] members = resolvedMembers;
      // decryptString picks its index from the id XOR the low 15 bits of this key, so each id is
      // paired with its constant to land on a distinct entry in 0..109.
      members[0] = decryptString(13716, 0x5e5b0793bc2a2ef0L ^ mask);
      members[1] = decryptString(4645, 0x2306d8516bc0940L ^ mask);
      members[2] = decryptString(14077, 0x525c6d40ee282d9bL ^ mask);
      members[3] = decryptString(27873, 0x4a146a8ecc05f786L ^ mask);
      // Primitive types cannot be loaded by Class.forName, so their Class objects go in directly
      // and resolveClass returns them through its cast branch.
      members[4] = int.class;
      decodedStrings[4] = decryptString(23103, 0x8eb032df73cc15fL ^ mask);
      members[5] = decryptString(12363, 0x2a1dfaf648112b2aL ^ mask);
      members[6] = void.class;
      decodedStrings[6] = decryptString(28849, 0x33f1d6f98e15ebd3L ^ mask);
      members[7] = decryptString(21317, 0x386bcdcef426c826L ^ mask);
      members[8] = decryptString(27675, 0x1fbf4ab2416e7777L ^ mask);
      members[9] = decryptString(30712, 0x68e372ea6d54ec95L ^ mask);
      members[10] = long.class;
      decodedStrings[10] = decryptString(24829, 0x570342624cda7b93L ^ mask);
      members[11] = decryptString(3546, 0x4e4aa9febecc16b5L ^ mask);
      members[12] = decryptString(22346, 0x1ca8ce2550c6cc22L ^ mask);
      members[13] = decryptString(22813, 0x23be3b0ccdccc274L ^ mask);
      members[14] = boolean.class;
      decodedStrings[14] = decryptString(8569, 0x268c4a0d5d5bba13L ^ mask);
      members[15] = decryptString(23045, 0x234be2ce7f74c16eL ^ mask);
      members[16] = decryptString(20579, 0x18831ddc497d4b17L ^ mask);
      members[17] = decryptString(6591, 0x3fdebec51f7282caL ^ mask);
      members[18] = decryptString(12586, 0x7f78dc3e04e22a5cL ^ mask);
      members[19] = decryptString(30445, 0x6a53bc837c306d9aL ^ mask);
      members[20] = decryptString(12237, 0x1c3716b05b0b34bdL ^ mask);
      members[21] = decryptString(1431, 0x7862576b22331ee6L ^ mask);
      members[22] = decryptString(1779, 0x6a4cae90e7ac1d81L ^ mask);
      members[23] = decryptString(31101, 0x166663333cb0e20eL ^ mask);
      members[24] = decryptString(8603, 0x712c224351a0bae7L ^ mask);
      members[25] = decryptString(31241, 0x33d46582db75e174L ^ mask);
      members[26] = decryptString(15483, 0x6595375629fc2705L ^ mask);
      members[27] = decryptString(14960, 0x4fcca88cd7ef210fL ^ mask);
      members[28] = decryptString(20431, 0x3b482229ec5ed4b7L ^ mask);
      members[29] = decryptString(6776, 0x345ff91095b88101L ^ mask);
      members[30] = decryptString(25521, 0x689bbd363d2d78cbL ^ mask);
      members[31] = decryptString(6564, 0x7a7a02a3228902dfL ^ mask);
      members[32] = decryptString(28746, 0x664876da027beb0eL ^ mask);
      members[33] = decryptString(31075, 0x5685785b1930e226L ^ mask);
      members[34] = decryptString(25849, 0x5f6b8304fb8e7fbfL ^ mask);
      members[35] = decryptString(31895, 0x515ad801ae0a67d0L ^ mask);
      members[36] = decryptString(30713, 0x3d3cec3fe60ecb9L ^ mask);
      members[37] = decryptString(31434, 0x5ebcf0034dda618bL ^ mask);
      members[38] = decryptString(5346, 0xee4f987d50a8fa0L ^ mask);
      members[39] = decryptString(28045, 0x10bd70a5bd10f6ceL ^ mask);
      members[40] = decryptString(20888, 0x1f503e1296a84ad4L ^ mask);
      members[41] = decryptString(27097, 0x171204f3f436f294L ^ mask);
      members[42] = decryptString(21639, 0x1128a08ea1cccfc9L ^ mask);
      members[43] = decryptString(10311, 0x54bc62970b36b308L ^ mask);
      members[44] = decryptString(10225, 0x48181d09ba6bbcb9L ^ mask);
      members[45] = decryptString(27151, 0x3269e58233017146L ^ mask);
      members[46] = decryptString(5560, 0x705fe9e8f4218ef2L ^ mask);
      members[47] = decryptString(10684, 0x2f2202a8142ab2f7L ^ mask);
      members[48] = decryptString(13300, 0x22623028397728a0L ^ mask);
      members[49] = decryptString(28660, 0x13b97e442fbef4a1L ^ mask);
      members[50] = decryptString(19684, 0x4f65c98bacfcd7b2L ^ mask);
      members[51] = decryptString(20099, 0xae2b9dc8761d5d4L ^ mask);
      members[52] = decryptString(17648, 0x32b06d7cd5f7dfa0L ^ mask);
      members[53] = decryptString(23111, 0x34220b4b3b55c116L ^ mask);
      members[54] = decryptString(4076, 0xd93dd3bac8294beL ^ mask);
      members[55] = decryptString(12759, 0x39e8a3fa24382a84L ^ mask);
      members[56] = decryptString(21847, 0x4f5984d3cc2cce0bL ^ mask);
      members[57] = decryptString(7436, 0x737b8e4217b98651L ^ mask);
      members[58] = decryptString(27556, 0x647d7af7a783f0faL ^ mask);
      members[59] = decryptString(22065, 0x497635809994d6eL ^ mask);
      members[60] = decryptString(26828, 0x2f49897118897394L ^ mask);
      members[61] = decryptString(4439, 0x237760e5b7a08a0eL ^ mask);
      members[62] = decryptString(4943, 0x2415479994ac0815L ^ mask);
      members[63] = decryptString(23945, 0x40f693393889c6d2L ^ mask);
      members[64] = decryptString(17551, 0x6cbf6e81cbbadfabL ^ mask);
      members[65] = decryptString(15075, 0x162e919c126221c6L ^ mask);
      members[66] = decryptString(29046, 0x6b51c22ce4d2ea50L ^ mask);
      members[67] = decryptString(15894, 0x5a2c5b606a30a531L ^ mask);
      members[68] = decryptString(7837, 0x670381fdbab05bdL ^ mask);
      members[69] = decryptString(2675, 0x6586aace7e809152L ^ mask);
      members[70] = decryptString(30308, 0x8fe219e6fbd6d46L ^ mask);
      members[71] = decryptString(17528, 0x477d6bf452055f5bL ^ mask);
      members[72] = decryptString(4731, 0x7111c72474860957L ^ mask);
      members[73] = decryptString(13832, 0x975660061e5ad25L ^ mask);
      members[74] = decryptString(19642, 0x12163675c1a75794L ^ mask);
      members[75] = decryptString(27028, 0x3cb35eac7ad5f2bbL ^ mask);
      members[76] = decryptString(21851, 0x26f4ee0c1aa54e73L ^ mask);
      members[77] = decryptString(21356, 0x27d87c4e020bc845L ^ mask);
      members[78] = decryptString(1675, 0x309df6ac4e641da1L ^ mask);
      members[79] = decryptString(1671, 0x5c663b1a8c5d1dacL ^ mask);
      members[80] = decryptString(27373, 0x52ebcf050df7f1d9L ^ mask);
      members[81] = decryptString(16871, 0x5125836e416cdad2L ^ mask);
      members[82] = decryptString(18067, 0x378895e4c4d0dda5L ^ mask);
      members[83] = decryptString(32402, 0x67414d59e8fe65a5L ^ mask);
      members[84] = decryptString(6669, 0x37708b47cb4a013dL ^ mask);
      members[85] = decryptString(5898, 0x19e96799f1ff0c3bL ^ mask);
      members[86] = decryptString(25847, 0x25e7309d468fffc5L ^ mask);
      members[87] = decryptString(28236, 0x4a0aa6e8d87b757fL ^ mask);
      members[88] = decryptString(26714, 0x4a80ffc68b0cf366L ^ mask);
      members[89] = decryptString(23138, 0x3196a8436845415fL ^ mask);
      members[90] = decryptString(16813, 0x752ee2fd2885da93L ^ mask);
      members[91] = decryptString(147, 0x6bbf9d81fd71bacL ^ mask);
      members[92] = decryptString(14235, 0x2a5e128dd785aca3L ^ mask);
      members[93] = decryptString(15857, 0x3bde8040bb55a6c8L ^ mask);
      members[94] = decryptString(5131, 0x54142794c0638f31L ^ mask);
      members[95] = decryptString(24491, 0x43b75f1760354490L ^ mask);
      members[96] = decryptString(22530, 0xef559ebf741c306L ^ mask);
      members[97] = decryptString(16453, 0x4a581b3fae58db40L ^ mask);
      members[98] = decryptString(32411, 0x4906159825de659dL ^ mask);
      members[99] = decryptString(18364, 0x4eaeb58c42405cbbL ^ mask);
      members[100] = decryptString(8556, 0x2f4f2e20e0903a6cL ^ mask);
      members[101] = decryptString(26287, 0x60e2a9b89e47fdaeL ^ mask);
      members[102] = decryptString(25543, 0x2506c62453c178c5L ^ mask);
      members[103] = decryptString(30207, 0x1776e023d46f6efcL ^ mask);
      members[104] = decryptString(16910, 0x3a1273d790d85902L ^ mask);
      members[105] = decryptString(27732, 0x6fd64f877ac77759L ^ mask);
      members[106] = decryptString(6157, 0x313165f92bb78303L ^ mask);
      members[107] = decryptString(27089, 0x11ae282e97ce72deL ^ mask);
      members[108] = decryptString(12392, 0x7bbb8e9b4e1a2b60L ^ mask);
      members[109] = decryptString(32155, 0x23abeed0aeece692L ^ mask);
   }

   /**
    * The first call loads the class by its unmasked name and stores the Class in the slot, so
    * later calls skip Class.forName.
    */
   private static Class resolveClass(long key, long salt) {
      int slot = decodeSlot(key, salt);
      Object member = resolvedMembers[slot];
      Class type;

      try {
         if (member instanceof String) {
            type = Class.forName(decodedStrings[slot]);
            resolvedMembers[slot] = type;
            return type;
         }
      } catch (Exception exception) {
         // Only the exception's text is kept; the original cause is not attached.
         throw new RuntimeException(exception.toString());
      }

      // The slot must hold a Class at this point, either a primitive from initLookupTables or one
      // loaded earlier; a Field or Method here fails the cast.
      type = (Class)member;
      return type;
   }

   /**
    * Matches by name and exact type identity, so a field whose type is a subtype or supertype of
    * the requested one is not returned; null when nothing matches.
    */
   private static Field findDeclaredField(Class owner, String name, Class type) {
      for(Field field : owner.getDeclaredFields()) {
         if (field.getName().equals(name) && field.getType() == type) {
            return field;
         }
      }

      return null;
   }

   /**
    * Looks in the type's own fields, then recursively through each superinterface depth-first;
    * superclasses are not visited here, as resolveField walks them itself.
    */
   private static Field findField(Class owner, String name, Class type) {
      Field field = findDeclaredField(owner, name, type);
      if (field != null) {
         return field;
      }

      Class[] interfaces = owner.getInterfaces();
      if (interfaces != null) {
         for(int index = 0; index < interfaces.length; ++index) {
            Field inherited = findField(interfaces[index], name, type);
            if (inherited != null) {
               return inherited;
            }
         }
      }

      return null;
   }

   // Descriptor layout: owner class key, field name and field type key separated by '\b'.
   public static Field resolveField(long key, long salt) {
      // Example: for a text "z\bcount\bq", the owner key is "z" read in base 36 (35) and resolved
      // with salt 0, the name is "count", and the remaining "q" is the type key.
      int slot = decodeSlot(key, salt);
      Object member = resolvedMembers[slot];
      if (member instanceof String) {
         String descriptor = decodedStrings[slot];
         int start = descriptor.indexOf(8);
         Class owner = resolveClass(Long.parseLong(descriptor.substring(0, start), 36), 0L);
         ++start;
         // The type key runs to the end of the text, so a field descriptor has no trailing
         // separator.
         int end = descriptor.indexOf(8, start);
         String name = descriptor.substring(start, end);
         ++end;
         Class type = resolveClass(Long.parseLong(descriptor.substring(end), 36), 0L);
         Class current = owner;

         // Each pass checks the current class's declared fields, then its interfaces, then steps
         // up; the loop ends only when a field is found or the current class is named
         // java.lang.Object.
         while(true) {
            Field field = findDeclaredField(current, name, type);
            if (field != null) {
               // Caching the Field replaces the slot's String, so the parse and search run once
               // per slot.
               resolvedMembers[slot] = field;
               return field;
            }

            Class[] interfaces = current.getInterfaces();
            if (interfaces != null) {
               for(int index = 0; index < interfaces.length; ++index) {
                  Field inherited = findField(interfaces[index], name, type);
                  if (inherited != null) {
                     resolvedMembers[slot] = inherited;
                     return inherited;
                  }
               }
            }

            if (current.getName().equals("java.lang.Object")) {
               StringBuffer message = new StringBuffer();
               // The message lists owner, field type and name, in that order, separated by spaces.
               message.append("NoSuchFieldException in ").append(owner.getName()).append(' ').append(type.getName()).append(' ').append(name);
               throw new RuntimeException(message.toString());
            }

            current = current.getSuperclass();
            // A null superclass, as for an interface, moves the search to the class resolved from
            // the fixed key rather than ending it.
            if (current == null) {
               current = resolveClass(962301312245504L, 0L);
            }
         }
      }

      return (Field)member;
   }

   /**
    * Requires the same name, the identical return type and the same parameter types in order;
    * parameterCount must not exceed parameterTypes.length.
    */
   private static Method findDeclaredMethod(Class owner, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
      for(Method method : owner.getDeclaredMethods()) {
         if (method.getName().equals(name) && method.getReturnType() == returnType) {
            Class[] actualTypes = method.getParameterTypes();
            if (actualTypes.length == parameterCount) {
               int index = 0;

               while(true) {
                  if (index >= parameterCount) {
                     return method;
                  }

                  if (actualTypes[index] != parameterTypes[index]) {
                     break;
                  }

                  ++index;
               }
            }
         }
      }

      return null;
   }

   /**
    * Same interface-only recursion as findField, applied to methods; superclasses are walked by
    * resolveMethod.
    */
   private static Method findMethod(Class owner, String name, Class returnType, int parameterCount, Class[] parameterTypes) {
      Method method = findDeclaredMethod(owner, name, returnType, parameterCount, parameterTypes);
      if (method != null) {
         return method;
      }

      Class[] interfaces = owner.getInterfaces();
      if (interfaces != null) {
         for(int index = 0; index < interfaces.length; ++index) {
            Method inherited = findMethod(interfaces[index], name, returnType, parameterCount, parameterTypes);
            if (inherited != null) {
               return inherited;
            }
         }
      }

      return null;
   }

   // Descriptor layout: owner class key, method name, parameter type keys and finally the return type key, separated by '\b'.
   public static Method resolveMethod(long key, long salt) {
      int slot = decodeSlot(key, salt);
      Object member = resolvedMembers[slot];
      if (member instanceof String) {
         String descriptor = decodedStrings[slot];
         int start = descriptor.indexOf(8);
         Class owner = resolveClass(Long.parseLong(descriptor.substring(0, start), 36), 0L);
         ++start;
         int end = descriptor.indexOf(8, start);
         String name = descriptor.substring(start, end);
         // Counts the separators from the one after the name to the end; e.g. "o\bn\bA\bB\bR\b"
         // gives 3 (A, B, R), so parameterCount is 2.
         int typeCount = -1;
         int position = end;

         do {
            ++typeCount;
            ++position;
         } while((position = descriptor.indexOf(8, position)) > -1);

         int parameterCount;
         // Every type key must be followed by a separator, including the last, since the loop
         // below looks for each key's end with indexOf.
         Class[] parameterTypes = new Class[parameterCount = typeCount - 1];
         Class returnType = null;
         int typeStart = end + 1;

         for(int index = 0; index < typeCount; ++index) {
            int typeEnd = descriptor.indexOf(8, typeStart);
            // Every listed type passes through returnType, so after the loop it holds the last
            // one, which is the return type; the earlier ones fill parameterTypes.
            returnType = resolveClass(Long.parseLong(descriptor.substring(typeStart, typeEnd), 36), 0L);
            if (index < parameterCount) {
               parameterTypes[index] = returnType;
            }

            typeStart = typeEnd + 1;
         }

         // First pass: declared methods only, up the superclass chain until java.lang.Object or a
         // null superclass.
         Class current = owner;

         while(true) {
            Method method = findDeclaredMethod(current, name, returnType, parameterCount, parameterTypes);
            if (method != null) {
               resolvedMembers[slot] = method;
               return method;
            }

            if (current.getName().equals("java.lang.Object")) {
               break;
            }

            if ((current = current.getSuperclass()) == null) {
               // The class is resolved here but not searched; this pass simply stops.
               resolveClass(962301312245504L, 0L);
               break;
            }
         }

         // Second pass: interfaces of the owner and of each superclass, each searched recursively
         // through findMethod.
         Class searched = owner;

         while(true) {
            Class[] interfaces;
            if ((interfaces = searched.getInterfaces()) != null) {
               for(int index = 0; index < interfaces.length; ++index) {
                  Method method = findMethod(interfaces[index], name, returnType, parameterCount, parameterTypes);
                  if (method != null) {
                     resolvedMembers[slot] = method;
                     return method;
                  }
               }
            }

            if (searched.getName().equals("java.lang.Object")) {
               break;
            }

            if ((searched = searched.getSuperclass()) == null) {
               // As in resolveField, a null superclass switches to the fixed-key class and the
               // walk continues until a class named java.lang.Object is reached.
               searched = resolveClass(962301312245504L, 0L);
            }
         }

         StringBuffer message = new StringBuffer();
         // Produces text in the form "NoSuchMethodException in Owner Ret name(P1, P2)".
         message.append("NoSuchMethodException in ").append(owner.getName()).append(' ').append(returnType.getName()).append(' ').append(name).append('(');
         int index = 0;

         while(index < parameterCount) {
            message.append(parameterTypes[index].getName());
            if (++index < parameterCount) {
               message.append(", ");
            }
         }

         message.append(')');
         throw new RuntimeException(message.toString());
      }

      return (Method)member;
   }

   /**
    * The overloads build the argument arrays handed around with reflected members; int and boolean
    * values are autoboxed to Integer and Boolean.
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

   public static Object[] packArgs(Object first, int second, Object third, int fourth, int fifth) {
      return new Object[]{first, second, third, fourth, fifth};
   }

   static {
      try {
         // Every later key depends on this value, so it is computed before anything else.
         seed = KeyNode.intern(2137200977972039142L, -6267784123826530102L, null).mix(53504512341872L);
         long key = seed ^ 0x5eac79ada6c4L;
         // Per-thread cipher state used by decryptString must exist before initLookupTables
         // triggers its first call.
         threadCiphers = new HashMap(13);
         Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         byte[] keyBytes = new byte[8];
         // The 64-bit key is spread big-endian over eight bytes; e.g. 0x0102030405060708 gives
         // bytes 01 to 08.
         keyBytes[0] = (byte)((int)(key >>> 56));

         for(int index = 1; index < 8; ++index) {
            keyBytes[index] = (byte)((int)(key << index * 8 >>> 56));
         }

         // Mode 2 is Cipher.DECRYPT_MODE; the IV is all zero bytes.
         cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
         String[] strings = new String[110];
         int count = 0;
         // Each packed chunk is prefixed by the length of the following one.
         String packed = "";
         int length = packed.length();
         char chunkLength = '(';
         int position = -1;

         while(true) {
            // Incrementing first skips the length char, and for the first chunk moves from -1 to
            // 0.
            ++position;
            // ISO-8859-1 maps each char 0-255 to one byte, so the chars come back as the raw
            // ciphertext bytes; interning shares equal results.
            String decrypted = decodeUtf8(cipher.doFinal(packed.substring(position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
            strings[count++] = decrypted;
            if ((position += chunkLength) >= length) {
               break;
            }

            chunkLength = packed.charAt(position);
         }

         // This second packed text keeps filling strings from where count stopped, so both parts
         // together must fit the 110 entries.
         String packedTail = "";
         int tailLength = packedTail.length();
         char tailChunkLength = 'H';
         int tailPosition = -1;

         while(true) {
            ++tailPosition;
            String decrypted = decodeUtf8(cipher.doFinal(packedTail.substring(tailPosition, tailPosition + tailChunkLength).getBytes("ISO-8859-1"))).intern();
            strings[count++] = decrypted;
            if ((tailPosition += tailChunkLength) >= tailLength) {
               break;
            }

            tailChunkLength = packedTail.charAt(tailPosition);
         }

         // The per-slot arrays must be allocated before initLookupTables, which writes into them
         // and into decryptCache.
         encryptedStrings = strings;
         decryptCache = new String[110];
         resolvedMembers = new Object[110];
         decodedStrings = new String[110];
         initLookupTables(key ^ 0x2fbefee1bdecL);
      } catch (Throwable throwable) {
         // The original throwable is rethrown unwrapped; leaving a static initializer, the JVM
         // reports exceptions as ExceptionInInitializerError.
         throw sneakyThrow(throwable);
      }
   }

   /**
    * The key only matters on the first request for an index; later calls return the cached text
    * whatever key is passed.
    */
   private static String decryptString(int id, long key) {
      try {
         int index = id ^ (int)(key & 32767L) ^ 0x5163;
         if (decryptCache[index] == null) {
            Object[] cipherState;
            try {
               // One cipher set per thread, since Cipher instances are not thread-safe.
               Long threadId = Thread.currentThread().getId();
               // The map is read and written without locking; each thread only ever retrieves the
               // entry stored under its own id.
               cipherState = (Object[])threadCiphers.get(threadId);
               if (cipherState == null) {
                  cipherState = new Object[3];
                  cipherState[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                  cipherState[1] = SecretKeyFactory.getInstance("DES");
                  cipherState[2] = new IvParameterSpec(new byte[8]);
                  threadCiphers.put(threadId, cipherState);
               }
            } catch (Exception exception) {
               throw new RuntimeException("com/jetbrains/gateway/ssh/b", exception);
            }

            // Same big-endian byte layout as the static block's key.
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)((int)(key >>> 56));

            for(int position = 1; position < 8; ++position) {
               keyBytes[position] = (byte)((int)(key << position * 8 >>> 56));
            }

            DESKeySpec spec = new DESKeySpec(keyBytes);
            SecretKey secretKey = ((SecretKeyFactory)cipherState[1]).generateSecret(spec);
            ((Cipher)cipherState[0]).init(2, secretKey, (IvParameterSpec)cipherState[2]);
            byte[] bytes = encryptedStrings[index].getBytes("ISO-8859-1");
            decryptCache[index] = decodeUtf8(((Cipher)cipherState[0]).doFinal(bytes));
         }

         return decryptCache[index];
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows any throwable unchanged without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as an unchecked type at each call site, so the compiler requires no throws
      // clause; the RuntimeException return type lets callers write "throw".
      throw (T)thrown;
   }

   /**
    * Decodes one-, two- and three-byte UTF-8 forms into a char array no longer than the input,
    * then trims it to the chars written.
    */
   private static String decodeUtf8(byte[] bytes) {
      int count = 0;
      int length;
      char[] chars = new char[length = bytes.length];

      for(int index = 0; index < length; ++index) {
         int lead;
         // Bytes below 192, continuation bytes included, are copied one-to-one as chars.
         if ((lead = 255 & bytes[index]) < 192) {
            chars[count++] = (char)lead;
         } else if (lead < 224) {
            // Two-byte form: five bits from the lead and six from the next byte, e.g. 0xC3 0xA9
            // gives (3 << 6) | 0x29 = 0xE9.
            char high = (char)((char)(lead & 31) << 6);
            ++index;
            char combined = (char)(high | (char)(bytes[index] & 63));
            chars[count++] = combined;
         } else if (index < length - 2) {
            char high = (char)((char)(lead & 15) << 12);
            ++index;
            char middle = (char)(high | (char)(bytes[index] & 63) << 6);
            ++index;
            char combined = (char)(middle | (char)(bytes[index] & 63));
            chars[count++] = combined;
         }
      }

      return new String(chars, 0, count);
   }
}
