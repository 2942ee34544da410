/*
 * Decrypts a table of DES-encrypted strings when the class loads, then resolves classes, fields
 * and methods by slot on demand from packed long values. The static initializer decrypts chunked
 * blocks into encryptedStrings, and initTables decrypts each of those a second time into masked
 * names stored in classCache. decodeEntry unmasks a slot's name into decodedStrings on first use.
 * resolveClass, resolveField and resolveMethod then load the named member and overwrite the slot
 * with the Class, Field or Method, so later calls return the cached object. Field and method
 * descriptors refer to their owner and type classes by further slot values in base 36. The
 * packArgs overloads wrap arguments in Object arrays.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.ChainedHashNode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ReflectiveMemberResolver {
  /**
   * One slot per table entry (110 in all). A slot holds a masked name String until it is resolved,
   * and is then overwritten with the Class, Field or Method. Slots for primitive types hold the
   * TYPE object from the start.
   */
  private static final Object[] classCache;
  /**
   * Unmasked text per slot. decodeEntry fills it on first use, and initTables fills it directly
   * for primitive slots; a non-null entry marks the slot as already unmasked.
   */
  private static final String[] decodedStrings;
  /**
   * Computed once from ChainedHashNode. Both the static-initializer DES key and the mask passed to
   * initTables are derived from it by XOR.
   */
  private static final long seed = ChainedHashNode.join(706349130981155226L,-4577967770386191363L,null).mix(69794785300575L);
  /**
   * Ciphertext for decryptString, indexed by the slot that decryptString computes. Each entry is
   * the plaintext of one chunk from the first decryption layer.
   */
  private static final String[] encryptedStrings;
  /**
   * Plaintext per encryptedStrings index, filled lazily by decryptString.
   */
  private static final String[] decryptedCache;
  /**
   * Maps a thread id to that thread's {Cipher, SecretKeyFactory, IvParameterSpec}, so each thread
   * re-keys its own Cipher instance.
   */
  private static final Map cipherStatePerThread;

  static {
    try {
      long keySeed = seed ^ 0x4245969403cdL;
      cipherStatePerThread = new HashMap(13);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      // The key is laid out big-endian: byte 0 takes the top 8 bits of keySeed.
      byte[] keyBody = new byte[8];
      keyBody[0] = (byte)((int)(keySeed >>> 56));

      for(int i = 1; i < 8; ++i) {
        // Shifting left by i*8 and then unsigned-right by 56 isolates byte i counted from the most
        // significant end. For example, 0x0102030405060708 yields the bytes 01 through 08.
        keyBody[i] = (byte)((int)(keySeed << i * 8 >>> 56));
      }

      // Mode 2 is Cipher.DECRYPT_MODE. The IV is a new eight-byte array, so every chunk decrypts
      // independently under CBC.
      cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBody)), new IvParameterSpec(new byte[8]));
      // Holds the chunks of both blocks in order. Their combined count must not exceed 110.
      String[] strings = new String[110];
      int count = 0;

      // Each encrypted chunk is preceded by a character holding its length.
      String block = "";
      int blockLength = "".length();
      // This char literal gives the first chunk's length. Every later length is read from the
      // character that sits just before its chunk.
      char chunkLength = '(';
      // Starts at -1 so that the pre-increment lands on 0, because the first chunk has no length
      // character in front of it.
      int pos = -1;

      while(true) {
        ++pos;
        // ISO-8859-1 turns each char back into exactly one byte. The chunk length must be a
        // multiple of the DES block size for doFinal to succeed, and PKCS5 padding is stripped by
        // doFinal.
        String decoded = decodeUtf8(cipher.doFinal(block.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
        strings[count++] = decoded;
        // After the advance, pos points at the next chunk's length character, and the ++pos at the
        // top of the loop skips it.
        if ((pos += chunkLength) >= blockLength) {
          break;
        }

        chunkLength = block.charAt(pos);
      }

      // Uses the same length-prefixed chunk scheme as the first block. Its results continue at the
      // current count, after the first block's strings.
      String secondBlock = "";
      int secondBlockLength = "".length();
      char secondChunkLength = 'H';
      int secondPos = -1;

      while(true) {
        ++secondPos;
        String decoded = decodeUtf8(cipher.doFinal(secondBlock.substring(secondPos, secondPos + secondChunkLength).getBytes("ISO-8859-1"))).intern();
        strings[count++] = decoded;
        if ((secondPos += secondChunkLength) >= secondBlockLength) {
          break;
        }

        secondChunkLength = secondBlock.charAt(secondPos);
      }

      encryptedStrings = strings;
      decryptedCache = new String[110];
      classCache = new Object[110];
      decodedStrings = new String[110];
      // Must run after all four arrays exist, because it writes classCache and decodedStrings and
      // its decryptString calls read encryptedStrings and decryptedCache.
      initTables(keySeed ^ 0x4b65bf5d03d6L);
    } catch (Throwable thrown) {
      // A non-Error throwable that escapes the static initializer reaches callers wrapped in
      // ExceptionInInitializerError, and the class is then unusable.
      throw rethrow(thrown);
    }
  }

  // Unmasks the name stored in the slot selected by the key and returns the slot index.
  private static int decodeEntry(long value, long key) {
    // The key is copied into the top 16 bits and XORed over value together with the low bits. The
    // internal resolve calls pass key 0, so mixed is then just value.
    long mixed = value ^ (key << 48 | key);
    // The top 18 bits choose the slot, and the result must fall below 110. A value whose bits from
    // 46 upward equal 5 selects slot 5.
    int index = (int)(mixed >>> 46);
    if (decodedStrings[index] != null) {
      return index;
    } else {
      Object entry = classCache[index];
      // Resolved Class, Field and Method objects, like primitive TYPE entries, have no text left
      // to unmask.
      if (!(entry instanceof String)) {
        return index;
      } else {
        int shift = 0;
        // Bits 42 to 47 pick a shift from a fixed table of 64 entries. A selector of 63 has no
        // case, so shift stays 0.
        switch((int)(mixed >>> 42 & 63L)) {
          case 0:
            shift = 51;
            break;
          case 1:
            shift = 29;
            break;
          case 2:
            shift = 17;
            break;
          case 3:
            shift = 30;
            break;
          case 4:
            shift = 2;
            break;
          case 5:
            shift = 18;
            break;
          case 6:
            shift = 15;
            break;
          case 7:
            shift = 3;
            break;
          case 8:
            shift = 11;
            break;
          case 9:
            shift = 54;
            break;
          case 10:
            shift = 58;
            break;
          case 11:
            shift = 55;
            break;
          case 12:
            shift = 59;
            break;
          case 13:
            shift = 57;
            break;
          case 14:
            shift = 61;
            break;
          case 15:
            shift = 25;
            break;
          case 16:
            shift = 32;
            break;
          case 17:
            shift = 62;
            break;
          case 18:
            shift = 14;
            break;
          case 19:
            shift = 36;
            break;
          case 20:
            shift = 19;
            break;
          case 21:
            shift = 44;
            break;
          case 22:
            shift = 41;
            break;
          case 23:
            shift = 53;
            break;
          case 24:
            shift = 48;
            break;
          case 25:
            shift = 47;
            break;
          case 26:
            shift = 6;
            break;
          case 27:
            shift = 22;
            break;
          case 28:
            shift = 13;
            break;
          case 29:
            shift = 40;
            break;
          case 30:
            shift = 37;
            break;
          case 31:
            shift = 56;
            break;
          case 32:
            shift = 24;
            break;
          case 33:
            shift = 4;
            break;
          case 34:
            shift = 26;
            break;
          case 35:
            shift = 43;
            break;
          case 36:
            shift = 20;
            break;
          case 37:
            shift = 27;
            break;
          case 38:
            shift = 63;
            break;
          case 39:
            shift = 39;
            break;
          case 40:
            shift = 50;
            break;
          case 41:
            shift = 49;
            break;
          case 42:
            shift = 8;
            break;
          case 43:
            shift = 42;
            break;
          case 44:
            shift = 60;
            break;
          case 45:
            shift = 12;
            break;
          case 46:
            shift = 10;
            break;
          case 47:
            shift = 21;
            break;
          case 48:
            shift = 23;
            break;
          case 49:
            shift = 9;
            break;
          case 50:
            shift = 46;
            break;
          case 51:
            shift = 1;
            break;
          case 52:
            shift = 16;
            break;
          case 53:
            shift = 35;
            break;
          case 54:
            shift = 31;
            break;
          case 55:
            shift = 45;
            break;
          case 56:
            shift = 52;
            break;
          case 57:
            shift = 28;
            break;
          case 58:
            shift = 7;
            break;
          case 59:
            shift = 5;
            break;
          case 60:
            shift = 33;
            break;
          case 61:
            shift = 38;
            break;
          case 62:
            shift = 34;
        }

        int xor = shift;
        int[] masks = new int[6];

        for(int i = 0; i < 6; ++i) {
          // Mask i comes from bits 7*(5-i) to 7*(5-i)+6, minus the shift, wrapped into 0..127. For
          // example, a field of 10 with a shift of 17 gives -7, which becomes 121.
          masks[i] = (int)(mixed >>> 7 * (5 - i) & 127L) - xor;
          if (masks[i] < 0) {
            masks[i] += 128;
          }
        }

        char[] chars = ((String)entry).toCharArray();

        for(int i = 0; i < chars.length; ++i) {
          int m = masks[i % masks.length];
          // A zero mask ends unmasking, and the remaining chars are kept as stored.
          if (m == 0) {
            break;
          }

          // The six masks repeat every six characters.
          chars[i] ^= m;
        }

        // The slot in classCache keeps the masked String, which the resolvers treat as the marker
        // for "not yet resolved".
        decodedStrings[index] = new String(chars);
        return index;
      }
    }
  }

  private static void initTables(long mask) {
    // Each decryptString call gets its constant XORed with decodeKey, so both the cache index and
    // the DES key for every entry depend on this value.
    long decodeKey = ChainedHashNode.join(-3134564089813956099L,-6520930107499537683L,null).mix(258030894011873L) ^ mask;
    Object[] classCache = ReflectiveMemberResolver.classCache;
    classCache[0] = decryptString(15627, 0xee0424dce147aL ^ decodeKey);
    classCache[1] = decryptString(30704, 0x17394739b7b95e80L ^ decodeKey);
    classCache[2] = decryptString(18730, 0x6acbab685bc16059L ^ decodeKey);
    classCache[3] = decryptString(15894, 0xbbdc42f943c1764L ^ decodeKey);
    // Primitive types cannot be loaded through Class.forName, so their slots hold the TYPE objects
    // directly. Their names go straight into decodedStrings, and decodeEntry returns early for
    // them.
    classCache[4] = Integer.TYPE;
    ReflectiveMemberResolver.decodedStrings[4] = decryptString(13344, 0x28fad3e1e7201d55L ^ decodeKey);
    classCache[5] = decryptString(22443, 0x638cd9ba21c47edfL ^ decodeKey);
    classCache[6] = Void.TYPE;
    ReflectiveMemberResolver.decodedStrings[6] = decryptString(28704, 0x5b10e337628b5957L ^ decodeKey);
    classCache[7] = decryptString(17068, 0x63ced003d259ebdaL ^ decodeKey);
    classCache[8] = decryptString(20942, 0x1931c44b35b9f8b7L ^ decodeKey);
    classCache[9] = decryptString(18510, 0x1f8889b35eaee136L ^ decodeKey);
    classCache[10] = Long.TYPE;
    ReflectiveMemberResolver.decodedStrings[10] = decryptString(13632, 0x28940c4770129c3bL ^ decodeKey);
    classCache[11] = decryptString(17000, 0x2a11e6ff17f6b12L ^ decodeKey);
    classCache[12] = decryptString(26579, 0x626f0b9d59fdceaeL ^ decodeKey);
    classCache[13] = decryptString(29098, 0x337974c3fd5258d6L ^ decodeKey);
    classCache[14] = Boolean.TYPE;
    ReflectiveMemberResolver.decodedStrings[14] = decryptString(31081, 0x1fb597e9654e5016L ^ decodeKey);
    classCache[15] = decryptString(3307, 0x2ac1a027011f2595L ^ decodeKey);
    classCache[16] = decryptString(3457, 0x26ad423ab8cfa4e0L ^ decodeKey);
    classCache[17] = decryptString(29683, 0x43cc3d3fa92bda93L ^ decodeKey);
    classCache[18] = decryptString(3362, 0x6e9a68c829982441L ^ decodeKey);
    classCache[19] = decryptString(15799, 0x28796b01576f94d5L ^ decodeKey);
    classCache[20] = decryptString(30135, 0x28aa81daaefbdcd2L ^ decodeKey);
    classCache[21] = decryptString(1716, 0x2e498a6bc9f6afd0L ^ decodeKey);
    classCache[22] = decryptString(31195, 0x33d74577aa52d0bcL ^ decodeKey);
    classCache[23] = decryptString(3049, 0x6304b20ba633228fL ^ decodeKey);
    classCache[24] = decryptString(26773, 0x2dffc54e28e2c1fcL ^ decodeKey);
    classCache[25] = decryptString(18559, 0x3df9dd721341e117L ^ decodeKey);
    classCache[26] = decryptString(25312, 0x730e821666c94b8bL ^ decodeKey);
    classCache[27] = decryptString(29826, 0x1860dc54c7e65de8L ^ decodeKey);
    classCache[28] = decryptString(25570, 0x6989d4c94eeaca8fL ^ decodeKey);
    classCache[29] = decryptString(28091, 0xec099cacf57c4d7L ^ decodeKey);
    classCache[30] = decryptString(4927, 0x1ae39f659fe6ba50L ^ decodeKey);
    classCache[31] = decryptString(14687, 0x2babe9cd4cb59031L ^ decodeKey);
    classCache[32] = decryptString(11553, 0x47385105ce108470L ^ decodeKey);
    classCache[33] = decryptString(15485, 0x58d0a4cb4286152dL ^ decodeKey);
    classCache[34] = decryptString(32270, 0x6bcda5233621575dL ^ decodeKey);
    classCache[35] = decryptString(9270, 0x7f62a09a759b0d64L ^ decodeKey);
    classCache[36] = decryptString(12174, 0x3846295ed7af86dbL ^ decodeKey);
    classCache[37] = decryptString(3792, 0x5f2cd71d729c2784L ^ decodeKey);
    classCache[38] = decryptString(1536, 0x177a6e54112eaf57L ^ decodeKey);
    classCache[39] = decryptString(19787, 0x69ba6f9a4e57e41dL ^ decodeKey);
    classCache[40] = decryptString(16864, 0x9222de225cbe8b9L ^ decodeKey);
    classCache[41] = decryptString(26213, 0x3a3ce28fc8dcf3dL ^ decodeKey);
    classCache[42] = decryptString(12351, 0x5c7e4b0eb8841964L ^ decodeKey);
    classCache[43] = decryptString(1403, 0x6a88a832917cac21L ^ decodeKey);
    classCache[44] = decryptString(9631, 0x585751fb60418cc2L ^ decodeKey);
    classCache[45] = decryptString(6420, 0xdc4fc540c933048L ^ decodeKey);
    classCache[46] = decryptString(4024, 0x3247d6efbb1f26e7L ^ decodeKey);
    classCache[47] = decryptString(18117, 0x675b3cf9d34fef9bL ^ decodeKey);
    classCache[48] = decryptString(2876, 0x77f40a3bd69c227dL ^ decodeKey);
    classCache[49] = decryptString(8802, 0x169ed867a318b22L ^ decodeKey);
    classCache[50] = decryptString(11588, 0x4d52e2319e778407L ^ decodeKey);
    classCache[51] = decryptString(26001, 0x53584f4df9794cd3L ^ decodeKey);
    classCache[52] = decryptString(14425, 0x590beec7aff8111cL ^ decodeKey);
    classCache[53] = decryptString(32618, 0x749a130e929b562eL ^ decodeKey);
    classCache[54] = decryptString(10835, 0x5bcc817101b38314L ^ decodeKey);
    classCache[55] = decryptString(3760, 0x4dca48315ef327f6L ^ decodeKey);
    classCache[56] = decryptString(17472, 0x1afd8e8367c46d09L ^ decodeKey);
    classCache[57] = decryptString(10365, 0x2babb7ec0bc30135L ^ decodeKey);
    classCache[58] = decryptString(24528, 0x56f087289b93f69bL ^ decodeKey);
    classCache[59] = decryptString(17568, 0x6b4461750b9dedeaL ^ decodeKey);
    classCache[60] = decryptString(25920, 0x766ecf8f8018cc0dL ^ decodeKey);
    classCache[61] = decryptString(8514, 0x5d9a2451de47880eL ^ decodeKey);
    classCache[62] = decryptString(2594, 0x2582da606209a36dL ^ decodeKey);
    classCache[63] = decryptString(2513, 0xa6a61244d6f209fL ^ decodeKey);
    classCache[64] = decryptString(22805, 0x7ddaf688dd76f024L ^ decodeKey);
    classCache[65] = decryptString(9519, 0x61becfd32e0e8c1fL ^ decodeKey);
    classCache[66] = decryptString(17414, 0xff4a80f6387ed35L ^ decodeKey);
    classCache[67] = decryptString(30133, 0x4693049c5e49dc87L ^ decodeKey);
    classCache[68] = decryptString(29375, 0x13e7951ff8b5db8aL ^ decodeKey);
    classCache[69] = decryptString(24047, 0x2b2107fe7f1474dbL ^ decodeKey);
    classCache[70] = decryptString(23023, 0x2ee172e25f2ff0d8L ^ decodeKey);
    classCache[71] = decryptString(11729, 0x4f96fce7d36d04e7L ^ decodeKey);
    classCache[72] = decryptString(11976, 0x1a6ff098ec587f1L ^ decodeKey);
    classCache[73] = decryptString(19162, 0x5ccdd00fb91e63e2L ^ decodeKey);
    classCache[74] = decryptString(19529, 0x89b3b039fe2e572L ^ decodeKey);
    classCache[75] = decryptString(8078, 0x2732ea147a56b6b4L ^ decodeKey);
    classCache[76] = decryptString(25127, 0x45225e5197b44b1aL ^ decodeKey);
    classCache[77] = decryptString(9248, 0x6da15c64dfc48d1cL ^ decodeKey);
    classCache[78] = decryptString(4335, 0x2c9a79b899e39d0L ^ decodeKey);
    classCache[79] = decryptString(8271, 0x19f017056970971L ^ decodeKey);
    classCache[80] = decryptString(4561, 0x2b2d35db00c38f0L ^ decodeKey);
    classCache[81] = decryptString(30455, 0x413d5256733edfd7L ^ decodeKey);
    classCache[82] = decryptString(9194, 0x210b56393e460ac9L ^ decodeKey);
    classCache[83] = decryptString(26646, 0x47fec70daa3cc134L ^ decodeKey);
    classCache[84] = decryptString(15628, 0x79b0d8808dd29429L ^ decodeKey);
    classCache[85] = decryptString(9065, 0x4ed9c429e81d0a4dL ^ decodeKey);
    classCache[86] = decryptString(25762, 0x41d181d856ad4d85L ^ decodeKey);
    classCache[87] = decryptString(21818, 0x790da6ac4afc1cL ^ decodeKey);
    classCache[88] = decryptString(30220, 0x773ce8a0668a5f25L ^ decodeKey);
    classCache[89] = decryptString(15496, 0x65d97337424095a0L ^ decodeKey);
    classCache[90] = decryptString(3036, 0x26c0a6d4b25222f7L ^ decodeKey);
    classCache[91] = decryptString(3924, 0x28fb82908c74a67eL ^ decodeKey);
    classCache[92] = decryptString(26584, 0x7ff8f34da586cef5L ^ decodeKey);
    classCache[93] = decryptString(16267, 0x5b226051b54496a7L ^ decodeKey);
    classCache[94] = decryptString(2052, 0x15efcef58d27212bL ^ decodeKey);
    classCache[95] = decryptString(3794, 0x5ea199c69be2a7fcL ^ decodeKey);
    classCache[96] = decryptString(28471, 0x4ba9ba0093ad4626L ^ decodeKey);
    classCache[97] = decryptString(1775, 0x6959f5d34c77afffL ^ decodeKey);
    classCache[98] = decryptString(16178, 0x459e8fda74251621L ^ decodeKey);
    classCache[99] = decryptString(27708, 0x7d0300054e52c52eL ^ decodeKey);
    classCache[100] = decryptString(32529, 0x33dc380ccb1ad604L ^ decodeKey);
    classCache[101] = decryptString(17767, 0x514675b4b2216c73L ^ decodeKey);
    classCache[102] = decryptString(5055, 0xc0a7f4f2b6bbaa8L ^ decodeKey);
    classCache[103] = decryptString(3695, 0x35b2abf100d02779L ^ decodeKey);
    classCache[104] = decryptString(24609, 0x60c23de8d61f4938L ^ decodeKey);
    classCache[105] = decryptString(10724, 0x4eb699c3477180fcL ^ decodeKey);
    classCache[106] = decryptString(17918, 0x791bcbbf159e6ce5L ^ decodeKey);
    classCache[107] = decryptString(11177, 0x795fcce5963702b3L ^ decodeKey);
    classCache[108] = decryptString(14134, 0x4da752af879c1e2bL ^ decodeKey);
    classCache[109] = decryptString(30254, 0x4172fadee7e1df32L ^ decodeKey);
  }

  /**
   * Returns the Class for a slot, loading it by its unmasked name on first use and caching it in
   * the slot.
   */
  private static Class resolveClass(long value, long key) {
    Object placeholder = null;
    int index = decodeEntry(value, key);
    Object cached = ReflectiveMemberResolver.classCache[index];

    try {
      if (cached instanceof String) {
        // Class.forName uses the defining loader of this class and initializes the class it loads.
        Class loaded = Class.forName(ReflectiveMemberResolver.decodedStrings[index]);
        ReflectiveMemberResolver.classCache[index] = loaded;
        return loaded;
      }
    } catch (Exception exception) {
      // Only the exception's text is carried over; the original exception is not attached as the
      // cause.
      throw new RuntimeException(exception.toString());
    }

    return (Class)cached;
  }

  /**
   * Searches only the fields declared on type itself. A match needs the same name and the
   * identical type object, and the first match in the returned array wins; it returns null when
   * nothing matches.
   */
  private static Field findDeclaredField(Class type, String name, Class targetType) {
    Field[] fields = type.getDeclaredFields();

    for(int i = 0; i < fields.length; ++i) {
      Field field = fields[i];
      if (field.getName().equals(name) && field.getType() == targetType) {
        return field;
      }
    }

    return null;
  }

  /**
   * Looks in type first, then recursively depth-first through its superinterfaces. Superclasses
   * are not searched here.
   */
  private static Field findField(Class type, String name, Class targetType) {
    Field field = findDeclaredField(type, name, targetType);
    if (field != null) {
      return field;
    } else {
      Class[] interfaces = type.getInterfaces();
      if (interfaces != null) {
        for(int i = 0; i < interfaces.length; ++i) {
          field = findField(interfaces[i], name, targetType);
          if (field != null) {
            return field;
          }
        }
      }

      return null;
    }
  }

  /**
   * Returns the Field for a slot, building it from the slot's descriptor on first use and caching
   * it in the slot.
   */
  public static Field resolveField(long value, long key) {
    int index = decodeEntry(value, key);
    Object cached = ReflectiveMemberResolver.classCache[index];
    if (!(cached instanceof String)) {
      return (Field)cached;
    } else {
      // Descriptor layout: owner class key, field name, field type key, separated by '\b'.
      String descriptor = ReflectiveMemberResolver.decodedStrings[index];
      // Char 8 ('\b') separates the parts. The class keys are base-36 numbers passed to
      // resolveClass with key 0, so "abc" means 10*1296+11*36+12 = 13368.
      int separator = descriptor.indexOf(8);
      Class ownerClass = resolveClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
      int pos = separator + 1;
      int pos2 = descriptor.indexOf(8, pos);
      String fieldName = descriptor.substring(pos, pos2);
      pos = pos2 + 1;
      Class fieldType = resolveClass(Long.parseLong(descriptor.substring(pos), 36), 0L);
      Class current = ownerClass;

      // At each level of the class chain it checks declared fields first, then the hierarchies of
      // that class's interfaces, and then moves to the superclass.
      while(true) {
        Field field = findDeclaredField(current, fieldName, fieldType);
        if (field != null) {
          // Caching the Field replaces the descriptor String, so later calls skip the parsing and
          // the search.
          ReflectiveMemberResolver.classCache[index] = field;
          return field;
        }

        Class[] interfaces = current.getInterfaces();
        if (interfaces != null) {
          for(int i = 0; i < interfaces.length; ++i) {
            Field inherited = findField(interfaces[i], fieldName, fieldType);
            if (inherited != null) {
              ReflectiveMemberResolver.classCache[index] = inherited;
              return inherited;
            }
          }
        }

        // Reaching Object without a match fails with a message naming the owner, the field type
        // and the field name.
        if (current.getName().equals("java.lang.Object")) {
          StringBuffer buffer = new StringBuffer();
          buffer.append("NoSuchFieldException in ").append(ownerClass.getName()).append(' ').append(fieldType.getName()).append(' ').append(fieldName);
          throw new RuntimeException(buffer.toString());
        }

        current = current.getSuperclass();
        // A null superclass (for an interface owner, for example) continues the search from the
        // class in the slot selected by this fixed value.
        if (current == null) {
          current = resolveClass(961900790536440L, 0L);
        }
      }
    }
  }

  /**
   * Matches the name, the identical return type and the parameter count, and then each parameter
   * type by identity. args must hold at least paramCount entries.
   */
  private static Method findDeclaredMethod(Class type, String name, Class returnType, int paramCount, Class[] args) {
    Method[] methods = type.getDeclaredMethods();

    for(int i = 0; i < methods.length; ++i) {
      Method method = methods[i];
      if (method.getName().equals(name) && method.getReturnType() == returnType) {
        Class[] params = method.getParameterTypes();
        if (params.length == paramCount) {
          boolean matches = true;

          for(int j = 0; j < paramCount; ++j) {
            if (params[j] != args[j]) {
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
   * Checks type's own declared methods, then recurses depth-first into its superinterfaces,
   * returning the first hit or null.
   */
  private static Method findMethod(Class type, String name, Class returnType, int paramCount, Class[] args) {
    Method method = findDeclaredMethod(type, name, returnType, paramCount, args);
    if (method != null) {
      return method;
    } else {
      Class[] interfaces = type.getInterfaces();
      if (interfaces != null) {
        for(int i = 0; i < interfaces.length; ++i) {
          method = findMethod(interfaces[i], name, returnType, paramCount, args);
          if (method != null) {
            return method;
          }
        }
      }

      return null;
    }
  }

  /**
   * Returns the Method for a slot, building it from the slot's descriptor on first use and caching
   * it in the slot.
   */
  public static Method resolveMethod(long value, long key) {
    int index = decodeEntry(value, key);
    Object method = ReflectiveMemberResolver.classCache[index];
    if (!(method instanceof String)) {
      return (Method)method;
    } else {
      // Descriptor layout: owner class key, method name, parameter type keys, return type key, separated by '\b'.
      String descriptor = ReflectiveMemberResolver.decodedStrings[index];
      int separator = descriptor.indexOf(8);
      Class ownerClass = resolveClass(Long.parseLong(descriptor.substring(0, separator), 36), 0L);
      int pos = separator + 1;
      int pos2 = descriptor.indexOf(8, pos);
      String methodName = descriptor.substring(pos, pos2);
      // Counts the separators after the name's separator. Every type key is followed by '\b', so
      // this is the number of type keys: "o\bm\bP\bR\b" gives 2, that is one parameter plus the
      // return type.
      int typeCount = -1;
      int next = pos2;

      do {
        ++typeCount;
        ++next;
      } while((next = descriptor.indexOf(8, next)) > -1);

      int paramCount;
      Class[] paramClasses = new Class[paramCount = typeCount - 1];
      Class returnType = null;
      int start = pos2 + 1;

      // Each key is resolved in turn. The last one is left in returnType, and the earlier ones
      // become the parameter types.
      for(int i = 0; i < typeCount; ++i) {
        int end = descriptor.indexOf(8, start);
        returnType = resolveClass(Long.parseLong(descriptor.substring(start, end), 36), 0L);
        if (i < paramCount) {
          paramClasses[i] = returnType;
        }

        start = end + 1;
      }

      Class current = ownerClass;

      // The first pass walks only the declared methods up the superclass chain.
      while(true) {
        Method declared = findDeclaredMethod(current, methodName, returnType, paramCount, paramClasses);
        if (declared != null) {
          ReflectiveMemberResolver.classCache[index] = declared;
          return declared;
        }

        if (current.getName().equals("java.lang.Object")) {
          break;
        }

        // Resolves the fixed slot only for its side effect of loading and caching that class, and
        // then ends the first pass.
        if ((current = current.getSuperclass()) == null) {
          resolveClass(961900790536440L, 0L);
          break;
        }
      }

      Class searched = ownerClass;

      // The second pass searches the interface hierarchies of every class in the chain, starting
      // again from the owner.
      while(true) {
        Class[] interfaces;
        if ((interfaces = searched.getInterfaces()) != null) {
          for(int i = 0; i < interfaces.length; ++i) {
            Method inherited = findMethod(interfaces[i], methodName, returnType, paramCount, paramClasses);
            if (inherited != null) {
              ReflectiveMemberResolver.classCache[index] = inherited;
              return inherited;
            }
          }
        }

        if (searched.getName().equals("java.lang.Object")) {
          break;
        }

        if ((searched = searched.getSuperclass()) == null) {
          // For a null superclass, the pass continues from the class in the fixed slot.
          searched = resolveClass(961900790536440L, 0L);
        }
      }

      // The failure message lists the owner, the return type, the name and the comma-separated
      // parameter type names.
      StringBuffer buffer = new StringBuffer();

      buffer.append("NoSuchMethodException in ").append(ownerClass.getName()).append(' ').append(returnType.getName()).append(' ').append(methodName).append('(');

      for(int i = 0; i < paramCount; ++i) {
        buffer.append(paramClasses[i].getName());
        if (i + 1 < paramCount) {
          buffer.append(", ");
        }
      }

      buffer.append(')');
      throw new RuntimeException(buffer.toString());
    }
  }

  /**
   * Returns a new empty array on each call.
   */
  public static Object[] packArgs() {
    return new Object[0];
  }

  public static Object[] packArgs(Object value) {
    return new Object[]{value};
  }

  /**
   * The int is autoboxed through Integer.valueOf.
   */
  public static Object[] packArgs(int value) {
    return new Object[]{value};
  }

  /**
   * The boolean is autoboxed to Boolean.TRUE or Boolean.FALSE.
   */
  public static Object[] packArgs(boolean value) {
    return new Object[]{value};
  }

  /**
   * Primitive ints are autoboxed into slots 1, 3 and 4, in argument order.
   */
  public static Object[] packArgs(Object first, int second, Object third, int fourth, int fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] packArgs(Object first, Object second) {
    return new Object[]{first, second};
  }

  /**
   * Decodes one-, two- and three-byte UTF-8 sequences. The result is never longer than the input,
   * because each sequence yields one char.
   */
  private static String decodeUtf8(byte[] bytes) {
    int length = bytes.length;
    char[] chars = new char[length];
    int index = 0;

    for(int pos = 0; pos < length; ++pos) {
      int b;
      // Bytes below 0xC0, including stray continuation bytes, are copied as single chars.
      if ((b = bytes[pos] & 255) < 192) {
        chars[index++] = (char)b;
      } else if (b < 224) {
        ++pos;
        // A two-byte form joins 5 bits and 6 bits: C3 A9 gives (3<<6)|0x29 = 233.
        char ch = (char)((char)(b & 31) << 6);
        ch = (char)(ch | (char)(bytes[pos] & 63));
        chars[index++] = ch;
      } else if (pos < length - 2) {
        ++pos;
        char ch = (char)((char)(b & 15) << 12);
        ch = (char)(ch | (char)(bytes[pos] & 63) << 6);
        ++pos;
        ch = (char)(ch | (char)(bytes[pos] & 63));
        chars[index++] = ch;
      }
    }

    return new String(chars, 0, index);
  }

  /**
   * Returns the plaintext for the entry chosen by id and keyBits, decrypting it on the first
   * request and caching it.
   */
  private static String decryptString(int id, long keyBits) {
    try {
      // XORs id, the low 15 bits of keyBits and a constant to get the table index, which must land
      // in 0..109.
      int index = id ^ (int)(keyBits & 32767L) ^ 0x7e5a;
      if (ReflectiveMemberResolver.decryptedCache[index] == null) {
        Object[] cipherState;
        try {
          // A Cipher keeps its state between init and doFinal, so each thread gets its own set,
          // created on first use and kept in the map.
          Long threadId = Thread.currentThread().getId();
          cipherState = (Object[])cipherStatePerThread.get(threadId);
          if (cipherState == null) {
            cipherState = new Object[3];
            cipherState[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipherState[1] = SecretKeyFactory.getInstance("DES");
            cipherState[2] = new IvParameterSpec(new byte[8]);
            cipherStatePerThread.put(threadId, cipherState);
          }
        } catch (Exception exception) {
          // A failed lookup of either algorithm is rethrown with a fixed message and the original
          // exception as its cause.
          throw new RuntimeException("com/jetbrains/gateway/ssh/t", exception);
        }

        byte[] keyBytes = new byte[8];
        // Builds the DES key big-endian from all 64 bits of keyBits, in the same way as the static
        // initializer.
        keyBytes[0] = (byte)((int)(keyBits >>> 56));

        for(int i = 1; i < 8; ++i) {
          keyBytes[i] = (byte)((int)(keyBits << i * 8 >>> 56));
        }

        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        SecretKey key = ((SecretKeyFactory)cipherState[1]).generateSecret(keySpec);
        ((Cipher)cipherState[0]).init(2, key, (IvParameterSpec)cipherState[2]);
        // ISO-8859-1 maps each char of the first-layer text back to one byte of ciphertext.
        byte[] data = ReflectiveMemberResolver.encryptedStrings[index].getBytes("ISO-8859-1");
        byte[] bytes = ((Cipher)cipherState[0]).doFinal(data);
        ReflectiveMemberResolver.decryptedCache[index] = decodeUtf8(bytes);
      }

      // Repeated requests for the same index return the same cached String.
      return ReflectiveMemberResolver.decryptedCache[index];
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The unchecked cast is erased, so the original throwable, checked ones included, propagates
   * unchanged. The declared RuntimeException return type only lets callers write throw rethrow(t);
   * the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
