/*
 * Holds a fixed table of 110 entries whose texts are stored DES-encrypted, and turns them on
 * demand into strings, classes, fields and methods. The static initializer derives a key from
 * BitNode, decrypts two chunked blobs into `encrypted`, then `initEntries` decrypts every slot's
 * text through `decryptString` into `constants`. Callers pass a pair of longs. `decodeEntry` maps
 * them to a slot and unmasks that slot's text into `names`. `resolveClass`, `resolveField` and
 * `resolveMethod` then parse that text, look the member up by reflection and overwrite the slot in
 * `constants` with the result, so later calls for the same slot return the cached object. All
 * state lives in the static arrays and the per-thread cipher map.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.BitNode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesStringTable {
    /**
     * Per slot: first the decrypted entry text, later replaced by the resolved Class, Field or
     * Method. Slots 4, 6, 10 and 14 start out holding primitive Class objects instead.
     */
    private static final Object[] constants;
    /**
     * Unmasked entry text per slot, filled lazily by decodeEntry. A non-null value means the slot
     * is already decoded, and decodeEntry then returns early.
     */
    private static final String[] names;
    private static final long seed;
    /**
     * Chunks decrypted from the two blobs. They are still ciphertext for a second DES pass in
     * decryptString, and they use the same slot index as `decrypted`.
     */
    private static final String[] encrypted;
    /**
     * Memo of decryptString results, indexed like `encrypted`.
     */
    private static final String[] decrypted;
    /**
     * Maps a thread id to that thread's Cipher, key factory and IV. Threads therefore never share
     * a Cipher, whose key is reset on every decryptString call.
     */
    private static final Map cipherCache;

    static {
        try {
            seed = BitNode.intern(-216135915872279625L, -1511040719588728267L, null).mix(256180047663782L);
            // The blob key comes from this value, and initEntries receives it XORed with a second
            // constant.
            long keyCtl = seed ^ 0x799dec683804L;
            cipherCache = new HashMap<Object, Object>(13);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Splits keyCtl into bytes, most significant first. For example, 0x0102030405060708L
            // gives the bytes 01 through 08: `<< i*8 >>> 56` isolates byte i.
            keyBytes[0] = (byte) (int) (keyCtl >>> 56);
            for (int i = 1; i < 8; i++)
                keyBytes[i] = (byte) (int) (keyCtl << i * 8 >>> 56);

            SecretKey key = skf.generateSecret(new DESKeySpec(keyBytes));
            // Mode 2 is Cipher.DECRYPT_MODE. doFinal returns the cipher to this initialized state,
            // so one init serves every chunk of both blobs.
            c.init(2, key, new IvParameterSpec(new byte[8]));
            // Both blobs together fill this array in order. Its size matches the other per-slot
            // arrays.
            String[] a = new String[110];
            int count = 0;

            // Each blob is a sequence of chunks; the char after a chunk gives the next chunk's length
            String s = "";
            int length = "".length();
            char chunkLength = ' ';
            // Starting at -1 lets the increment at the loop top land on 0 for the first chunk. On
            // later rounds, the same increment steps over the length character.
            int pos = -1;
            while (true) {
                pos++;
                // ISO-8859-1 maps each char 0–255 to exactly one byte, so the ciphertext bytes
                // survive the round trip through a String.
                String next = decodeModifiedUtf8(c.doFinal(s.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                a[count++] = next;
                // The loop stops once the read position reaches the end. Otherwise the char at pos
                // holds the next chunk's length.
                if ((pos += chunkLength) >= length)
                    break;
                chunkLength = s.charAt(pos);
            }

            // The second blob uses the same format. `count` carries on, so its chunks follow the
            // first blob's chunks in `a`.
            String s1 = "";
            int length1 = "".length();
            char chunkLength1 = 'H';
            int pos1 = -1;
            while (true) {
                pos1++;
                String key1 = decodeModifiedUtf8(c.doFinal(s1.substring(pos1, pos1 + chunkLength1).getBytes("ISO-8859-1"))).intern();
                a[count++] = key1;
                if ((pos1 += chunkLength1) >= length1)
                    break;
                chunkLength1 = s1.charAt(pos1);
            }

            // The arrays must exist before initEntries runs, because decryptString reads
            // `encrypted` and writes `decrypted`.
            encrypted = a;
            decrypted = new String[110];
            constants = new Object[110];
            names = new String[110];
            initEntries(keyCtl ^ 0x3eeb36770829L);
        } catch (Throwable t) {
            // A non-Error thrown from a static initializer reaches callers wrapped in
            // ExceptionInInitializerError, and the class is then unusable.
            throw rethrow(t);
        }
    }

    // Unmasks the name stored for an entry (once) and returns the entry's slot
    private static int decodeEntry(long keyCtl, long entryCtl) {
        // The low 16 bits of entryCtl are folded into both the bottom and top of the word. With
        // entryCtl 0, ctl equals keyCtl, which is how resolveClass(id, 0L) works with a parsed id.
        long ctl = keyCtl ^ (entryCtl << 48 | entryCtl);
        // The top 18 bits select the slot.
        int i = (int) (ctl >>> 46);
        if (names[i] != null) return i;
        Object constant = constants[i];
        // A slot already resolved to a Class, Field or Method needs no name and is returned as is.
        if (!(constant instanceof String)) return i;
        int key;
        // Bits 42–47 select a subtraction value from this fixed table, and every value in it lies
        // from 0 to 63.
        switch ((int) (ctl >>> 42 & 0x3fL)) {
            case 0:
                key = 63;
                break;
            case 1:
                key = 28;
                break;
            case 2:
                key = 52;
                break;
            case 3:
                key = 1;
                break;
            case 4:
                key = 45;
                break;
            case 5:
                key = 30;
                break;
            case 6:
                key = 6;
                break;
            case 7:
                key = 61;
                break;
            case 8:
                key = 56;
                break;
            case 9:
                key = 37;
                break;
            case 10:
                key = 14;
                break;
            case 11:
                key = 40;
                break;
            case 12:
                key = 58;
                break;
            case 13:
                key = 32;
                break;
            case 14:
                key = 18;
                break;
            case 15:
                key = 20;
                break;
            case 16:
                key = 21;
                break;
            case 17:
                key = 15;
                break;
            case 18:
                key = 62;
                break;
            case 19:
                key = 33;
                break;
            case 20:
                key = 49;
                break;
            case 21:
                key = 3;
                break;
            case 22:
                key = 0;
                break;
            case 23:
                key = 47;
                break;
            case 24:
                key = 9;
                break;
            case 25:
                key = 16;
                break;
            case 26:
                key = 13;
                break;
            case 27:
                key = 24;
                break;
            case 28:
                key = 35;
                break;
            case 29:
                key = 59;
                break;
            case 30:
                key = 5;
                break;
            case 31:
                key = 48;
                break;
            case 32:
                key = 22;
                break;
            case 33:
                key = 55;
                break;
            case 34:
                key = 7;
                break;
            case 35:
                key = 51;
                break;
            case 36:
                key = 25;
                break;
            case 37:
                key = 4;
                break;
            case 38:
                key = 41;
                break;
            case 39:
                key = 57;
                break;
            case 40:
                key = 43;
                break;
            case 41:
                key = 31;
                break;
            case 42:
                key = 60;
                break;
            case 43:
                key = 46;
                break;
            case 44:
                key = 54;
                break;
            case 45:
                key = 39;
                break;
            case 46:
                key = 23;
                break;
            case 47:
                key = 36;
                break;
            case 48:
                key = 29;
                break;
            case 49:
                key = 38;
                break;
            case 50:
                key = 8;
                break;
            case 51:
                key = 26;
                break;
            case 52:
                key = 17;
                break;
            case 53:
                key = 19;
                break;
            case 54:
                key = 50;
                break;
            case 55:
                key = 27;
                break;
            case 56:
                key = 12;
                break;
            case 57:
                key = 44;
                break;
            case 58:
                key = 10;
                break;
            case 59:
                key = 34;
                break;
            case 60:
                key = 53;
                break;
            case 61:
                key = 42;
                break;
            case 62:
                key = 2;
                break;
            default:
                key = 11;
        }
        int[] k = new int[6];
        for (int r = 0; r < 6; r++) {
            // Takes six 7-bit groups, from bits 35–41 for r=0 down to bits 0–6 for r=5, and
            // subtracts the key modulo 128. For example, group 5 with key 28 gives -23, wrapped to
            // 105.
            int i1 = (int) (ctl >>> 7 * (6 - r - 1) & 0x7fL) - key;
            if (i1 < 0) i1 += 128;
            k[r] = i1;
        }
        char[] ofs = ((String) constant).toCharArray();
        for (int r1 = 0; r1 < ofs.length; r1++) {
            // The six shifts repeat across the text, so char 6 uses k[0] again. A zero shift ends
            // the unmasking, and the remaining chars are kept as stored.
            int shift = k[r1 % k.length];
            if (shift == 0) break;
            ofs[r1] = (char) (ofs[r1] ^ shift);
        }
        names[i] = new String(ofs);
        return i;
    }

    private static void initEntries(long keyCtl) {
        // Each call below XORs a slot-specific constant with k. In decryptString, the low 15 bits
        // of that value pick the slot and the whole 64 bits form the DES key.
        long k = BitNode.intern(-1502068704638442953L, 5280614420416466626L, null).mix(242375769891097L) ^ keyCtl;
        constants[0] = decryptString(18857, 0x55d8b4809fc0c2a4L ^ k);
        constants[1] = decryptString(1560, 0x1b48d2de88518d14L ^ k);
        constants[2] = decryptString(23741, 0x538fcbd882ce57b2L ^ k);
        constants[3] = decryptString(6626, 0x5afb5e0c0db412ecL ^ k);
        // Class.forName cannot load primitive types, so these slots hold the Class directly. Their
        // name is set here, so decodeEntry skips them.
        constants[4] = int.class;
        names[4] = decryptString(31201, 0x43c3353f985f72e8L ^ k);
        constants[5] = decryptString(9419, 0x1e94bb60bfe32fc3L ^ k);
        constants[6] = void.class;
        names[6] = decryptString(4036, 0x3d41dd4764bd84cfL ^ k);
        constants[7] = decryptString(25299, 0xdd400c797b5e9d9L ^ k);
        constants[8] = decryptString(18929, 0x47d70147c47c42f4L ^ k);
        constants[9] = decryptString(31160, 0x31e94739f5672bcL ^ k);
        constants[10] = long.class;
        names[10] = decryptString(4113, 0x2513e6ecf2321b16L ^ k);
        constants[11] = decryptString(18270, 0xbf0a2b5cbc74c58L ^ k);
        constants[12] = decryptString(11100, 0x1633aa9e825fa05dL ^ k);
        constants[13] = decryptString(13394, 0x17c02c4fc9c03f52L ^ k);
        constants[14] = boolean.class;
        names[14] = decryptString(28343, 0x3c49a23e13dd65b4L ^ k);
        constants[15] = decryptString(29553, 0x1ac8ce4cc91af873L ^ k);
        constants[16] = decryptString(10984, 0x70f548d53db721f5L ^ k);
        constants[17] = decryptString(30171, 0x30e1fedb534d7ec7L ^ k);
        constants[18] = decryptString(28765, 0x3b8436bb3683fb42L ^ k);
        constants[19] = decryptString(25300, 0x6c6e3b3453a269caL ^ k);
        constants[20] = decryptString(21518, 0x28916c409e38df17L ^ k);
        constants[21] = decryptString(20896, 0x1032c1cd21d7dab8L ^ k);
        constants[22] = decryptString(24953, 0xbd44d5013b76a62L ^ k);
        constants[23] = decryptString(4752, 0xc15878e503f198aL ^ k);
        constants[24] = decryptString(5447, 0x61a5b544247d1e52L ^ k);
        constants[25] = decryptString(17776, 0x62334306eb76ce64L ^ k);
        constants[26] = decryptString(13373, 0x15f95baed8403f2aL ^ k);
        constants[27] = decryptString(6807, 0x2a4ac28122f1181L ^ k);
        constants[28] = decryptString(22490, 0x2a4e4788b10bdccbL ^ k);
        constants[29] = decryptString(26204, 0x72e212af63c5ed4cL ^ k);
        constants[30] = decryptString(29916, 0x35a59f4e402bffcfL ^ k);
        constants[31] = decryptString(21228, 0x74eeb3e4f3eed9feL ^ k);
        constants[32] = decryptString(2683, 0x3da36045e2248156L ^ k);
        constants[33] = decryptString(17446, 0x308bfb88b99dcf0aL ^ k);
        constants[34] = decryptString(32589, 0x4d4420e7ba787462L ^ k);
        constants[35] = decryptString(12738, 0x2ce6facc49b8baecL ^ k);
        constants[36] = decryptString(20092, 0x1cbb167622514555L ^ k);
        constants[37] = decryptString(16469, 0x1d41a54b570bcb7dL ^ k);
        constants[38] = decryptString(2999, 0x295a20937814009cL ^ k);
        constants[39] = decryptString(31212, 0x2a3e56aa1a0f2c6L ^ k);
        constants[40] = decryptString(29256, 0x611528217f7df96dL ^ k);
        constants[41] = decryptString(10766, 0x6d43359ecef1212aL ^ k);
        constants[42] = decryptString(10427, 0x494adb161f2d239cL ^ k);
        constants[43] = decryptString(15421, 0x71c645f8119f371bL ^ k);
        constants[44] = decryptString(18207, 0x5cf4cf9d0ea5cc3eL ^ k);
        constants[45] = decryptString(25339, 0x421768a736e2e9dbL ^ k);
        constants[46] = decryptString(16829, 0x3dceb4200376ca9eL ^ k);
        constants[47] = decryptString(22488, 0x535ce0bc7c5b5cfaL ^ k);
        constants[48] = decryptString(30102, 0x42e715c49d9dfeabL ^ k);
        constants[49] = decryptString(23894, 0x37d91b0ecdecd66aL ^ k);
        constants[50] = decryptString(6155, 0x1c261d96eab51334L ^ k);
        constants[51] = decryptString(21147, 0x340dda282c0359a5L ^ k);
        constants[52] = decryptString(26925, 0x26395646f6f5e214L ^ k);
        constants[53] = decryptString(13621, 0x53cfca67fed73e0dL ^ k);
        constants[54] = decryptString(12563, 0x79abaad7031ba28L ^ k);
        constants[55] = decryptString(26731, 0x11f02b33e2406351L ^ k);
        constants[56] = decryptString(28807, 0x32c417c4818c7bb2L ^ k);
        constants[57] = decryptString(1854, 0x50f3614ea00c0c0aL ^ k);
        constants[58] = decryptString(29609, 0x9925f582117f89eL ^ k);
        constants[59] = decryptString(6868, 0x7511e17af65811e2L ^ k);
        constants[60] = decryptString(24595, 0x7b2f494accc76b22L ^ k);
        constants[61] = decryptString(31939, 0x48ccb5ca83f8f7f3L ^ k);
        constants[62] = decryptString(10750, 0x5b0f9b7609ad22cdL ^ k);
        constants[63] = decryptString(7449, 0x515269aa1ac8162bL ^ k);
        constants[64] = decryptString(25370, 0x313e374cc88a6857L ^ k);
        constants[65] = decryptString(7078, 0x4c9494720b1110eaL ^ k);
        constants[66] = decryptString(31529, 0x611f09fe9a287066L ^ k);
        constants[67] = decryptString(17404, 0x6fdc57a348ea48b2L ^ k);
        constants[68] = decryptString(6002, 0x48e902b19a11c3bL ^ k);
        constants[69] = decryptString(22053, 0x2c2a74b40c90dd6dL ^ k);
        constants[70] = decryptString(14946, 0x70452363ad433129L ^ k);
        constants[71] = decryptString(13245, 0x421b71b712af38f7L ^ k);
        constants[72] = decryptString(23096, 0x409fb82ef8b8d17dL ^ k);
        constants[73] = decryptString(32333, 0x6617132a8213f509L ^ k);
        constants[74] = decryptString(2177, 0x71b592b77d2303c6L ^ k);
        constants[75] = decryptString(4186, 0x77b4c1faad4a9b1cL ^ k);
        constants[76] = decryptString(11419, 0x13ba1802011327daL ^ k);
        constants[77] = decryptString(19801, 0xd7db2ac882e4619L ^ k);
        constants[78] = decryptString(5443, 0x3fac5af5e2ea1e00L ^ k);
        constants[79] = decryptString(27406, 0x7cae7378b889604cL ^ k);
        constants[80] = decryptString(9571, 0x2ce7dcd31a1eae3eL ^ k);
        constants[81] = decryptString(4178, 0x585396c85a1f9b0eL ^ k);
        constants[82] = decryptString(2125, 0x7cde1c506b058312L ^ k);
        constants[83] = decryptString(25737, 0x247e0c82e134efd7L ^ k);
        constants[84] = decryptString(12538, 0x17bcab92ba95bba3L ^ k);
        constants[85] = decryptString(15359, 0x21427d617fa30a7L ^ k);
        constants[86] = decryptString(5478, 0x4daf5e5fb45c1e3dL ^ k);
        constants[87] = decryptString(32681, 0x3a7391ca8949f4f3L ^ k);
        constants[88] = decryptString(25581, 0x696e5d44624ae8b8L ^ k);
        constants[89] = decryptString(29413, 0x3c8c164540a779b1L ^ k);
        constants[90] = decryptString(9961, 0x3055fe5117222dbeL ^ k);
        constants[91] = decryptString(17229, 0x7773edd3a694481bL ^ k);
        constants[92] = decryptString(12442, 0x7335763a168ebbcbL ^ k);
        constants[93] = decryptString(10895, 0xa23a1e980dda1dfL ^ k);
        constants[94] = decryptString(12464, 0x3bda8e5931fbbbe3L ^ k);
        constants[95] = decryptString(5600, 0x78b3400a2f781eb2L ^ k);
        constants[96] = decryptString(27944, 0x42b4103cdf136645L ^ k);
        constants[97] = decryptString(30902, 0x128d182de23873daL ^ k);
        constants[98] = decryptString(25393, 0x4c6ae8c49075e85eL ^ k);
        constants[99] = decryptString(5310, 0x42b97721b1459fd0L ^ k);
        constants[100] = decryptString(8410, 0x41aa86f50e702bb3L ^ k);
        constants[101] = decryptString(20313, 0x4c7bab504032c431L ^ k);
        constants[102] = decryptString(5733, 0x16108e5684f69d0eL ^ k);
        constants[103] = decryptString(27232, 0x1f80b847bf92e10aL ^ k);
        constants[104] = decryptString(22063, 0x42dd910481f6dd4aL ^ k);
        constants[105] = decryptString(484, 0x348909b6a84a0a80L ^ k);
        constants[106] = decryptString(26691, 0x3da6fb685d39e324L ^ k);
        constants[107] = decryptString(20842, 0x3e4d50514c3dda0cL ^ k);
        constants[108] = decryptString(27062, 0x3acc01646f7662d7L ^ k);
        constants[109] = decryptString(9051, 0x3b2d570c4685283bL ^ k);
    }

    private static Class resolveClass(long keyCtl, long entryCtl) {
        Object found = null;
        // Decoding first ensures names[i] holds the class name before it is loaded.
        int i = decodeEntry(keyCtl, entryCtl);
        Object obj = constants[i];
        try {
            if (obj instanceof String) {
                found = Class.forName(names[i]);
                // Caches the loaded class in the slot, so later calls skip Class.forName.
                constants[i] = found;
                return (Class) found;
            }
        } catch (Exception e) {
            // Only the exception's text is kept; the cause is not attached.
            throw new RuntimeException(e.toString());
        }
        // A slot already holding a Class, including the primitive slots, returns here.
        return (Class) obj;
    }

    private static Field findDeclaredField(Class clazz, String fieldName, Class fieldType) {
        Field declaredField;
        Field[] fields = clazz.getDeclaredFields();
        for (int b = 0; b < fields.length; b++) {
            declaredField = fields[b];
            // Both the name and the exact type, compared by identity, must match. Only fields
            // declared on this class are seen, not inherited ones.
            if (declaredField.getName().equals(fieldName) && declaredField.getType() == fieldType)
                return declaredField;
        }
        return null;
    }

    private static Field findField(Class clazz, String fieldName, Class fieldType) {
        Field declaredField;
        // Checks the class itself first, then recurses depth-first into each super-interface in
        // declaration order.
        if ((declaredField = findDeclaredField(clazz, fieldName, fieldType)) != null) return declaredField;
        Class[] interfaces = clazz.getInterfaces();
        if (interfaces != null)
            for (int b = 0; b < interfaces.length; b++) {
                if ((declaredField = findField(interfaces[b], fieldName, fieldType)) != null) return declaredField;
            }
        return null;
    }

    // Entry format: owner class id, '\b', field name, '\b', field type id (ids in base 36)
    public static Field resolveField(long keyCtl, long entryCtl) {
        // The slot text has the form owner id, '\b', field name, '\b', type id.
        int i = decodeEntry(keyCtl, entryCtl);
        Object obj = constants[i];
        if (obj instanceof String) {
            String fieldKey = names[i];
            int m = fieldKey.indexOf('\b');
            // The parsed id serves as keyCtl with entryCtl 0, so its top 18 bits directly pick the
            // slot of the owner class.
            Class clazz = resolveClass(Long.parseLong(fieldKey.substring(0, m), 36), 0L);
            m++;
            int endIdx = fieldKey.indexOf('\b', m);
            String fieldName = fieldKey.substring(m, endIdx);
            endIdx++;
            Class fieldType = resolveClass(Long.parseLong(fieldKey.substring(endIdx), 36), 0L);
            Field field;
            Class clazz1 = clazz;
            // Walks up from the owner class. At each level it checks declared fields first, then
            // fields reachable through that class's interfaces.
            while (true) {
                field = findDeclaredField(clazz1, fieldName, fieldType);
                if (field != null) {
                    // Caches the Field, so the next call for this slot returns at the final line
                    // without parsing.
                    constants[i] = field;
                    return field;
                }
                Class[] interfaces = clazz1.getInterfaces();
                if (interfaces != null)
                    for (int b2 = 0; b2 < interfaces.length; b2++) {
                        if ((field = findField(interfaces[b2], fieldName, fieldType)) != null) {
                            constants[i] = field;
                            return field;
                        }
                    }
                // Only stops once java.lang.Object has been searched without a match. The message
                // names the owner, the type and the field.
                if (clazz1.getName().equals("java.lang.Object")) {
                    StringBuffer errmsg = new StringBuffer();
                    errmsg.append("NoSuchFieldException in ").append(clazz.getName()).append(' ')
                            .append(fieldType.getName()).append(' ').append(fieldName);
                    throw new RuntimeException(errmsg.toString());
                }
                clazz1 = clazz1.getSuperclass();
                // A null superclass (for example, for an interface owner) continues the search at
                // the class stored under this fixed control value.
                if (clazz1 == null)
                    clazz1 = resolveClass(924172111700836L, 0L);
            }
        }
        return (Field) obj;
    }

    private static Method findDeclaredMethod(Class clazz, String methodName, Class returnType, int paramCount, Class[] paramTypes) {
        Method declaredMethod;
        Method[] methods = clazz.getDeclaredMethods();
        for (int b = 0; b < methods.length; b++) {
            declaredMethod = methods[b];
            if (declaredMethod.getName().equals(methodName) && declaredMethod.getReturnType() == returnType) {
                Class[] actualParamTypes = declaredMethod.getParameterTypes();
                if (actualParamTypes.length == paramCount) {
                    int z = 0;
                    for (int b1 = 0; b1 < paramCount; b1++) {
                        if (actualParamTypes[b1] != paramTypes[b1]) {
                            z = -1;
                            break;
                        }
                    }
                    if (z == 0)
                        return declaredMethod;
                }
            }
        }
        return null;
    }

    private static Method findMethod(Class clazz, String methodName, Class returnType, int paramCount, Class[] paramTypes) {
        Method declaredMethod;
        if ((declaredMethod = findDeclaredMethod(clazz, methodName, returnType, paramCount, paramTypes)) != null)
            return declaredMethod;
        Class[] interfaces = clazz.getInterfaces();
        if (interfaces != null)
            for (int b = 0; b < interfaces.length; b++) {
                if ((declaredMethod = findMethod(interfaces[b], methodName, returnType, paramCount, paramTypes)) != null)
                    return declaredMethod;
            }
        return null;
    }

    // Entry format: owner class id, '\b', method name, '\b', then each parameter type id and
    // finally the return type id, each followed by '\b' (ids in base 36)
    public static Method resolveMethod(long keyCtl, long entryCtl) {
        int i = decodeEntry(keyCtl, entryCtl);
        Object obj = constants[i];
        if (obj instanceof String) {
            Class returnType = null;
            String methodKey = names[i];
            // The slot text has the form owner id, '\b', method name, '\b', then one or more type
            // ids, each followed by '\b'.
            int m = methodKey.indexOf('\b');
            Class clazz = resolveClass(Long.parseLong(methodKey.substring(0, m), 36), 0L);
            m++;
            int endIdx = methodKey.indexOf('\b', m);
            String methodName = methodKey.substring(m, endIdx);
            int typeCount = -1;
            int pos = endIdx;
            // Counts the separators after the name. For "o\bn\bA\bB\bR\b", three separators follow
            // the name, so typeCount is 3 and paramCount is 2.
            do {
                typeCount++;
                pos++;
            } while ((pos = methodKey.indexOf('\b', pos)) > -1);
            int paramCount;
            Class[] paramTypes = new Class[paramCount = typeCount - 1];
            int startIdx = endIdx + 1;
            int t;
            for (t = 0; t < typeCount; t++) {
                int sepIdx = methodKey.indexOf('\b', startIdx);
                // Every id is resolved in turn, so after the loop returnType holds the last one,
                // which is the return type.
                returnType = resolveClass(Long.parseLong(methodKey.substring(startIdx, sepIdx), 36), 0L);
                if (t < paramCount) paramTypes[t] = returnType;
                startIdx = sepIdx + 1;
            }
            Method method;
            Class clazz1 = clazz;
            // The first pass searches only declared methods, up the superclass chain from the
            // owner.
            while (true) {
                method = findDeclaredMethod(clazz1, methodName, returnType, paramCount, paramTypes);
                if (method != null) {
                    constants[i] = method;
                    return method;
                }
                if (clazz1.getName().equals("java.lang.Object"))
                    break;
                // A null superclass (for example, for an interface owner) ends the first pass.
                if ((clazz1 = clazz1.getSuperclass()) == null) {
                    resolveClass(924172111700836L, 0L);
                    break;
                }
            }
            // The second pass revisits each class in the chain, searching its interfaces
            // recursively via findMethod.
            Class cls = clazz;
            while (true) {
                Class[] interfaces = cls.getInterfaces();
                if (interfaces != null)
                    for (t = 0; t < interfaces.length; t++) {
                        if ((method = findMethod(interfaces[t], methodName, returnType, paramCount, paramTypes)) != null) {
                            constants[i] = method;
                            return method;
                        }
                    }
                // The second pass ends after Object's interfaces have been checked, and control
                // falls through to the error.
                if (cls.getName().equals("java.lang.Object")) break;
                cls = cls.getSuperclass();
                if (cls == null)
                    cls = resolveClass(924172111700836L, 0L);
            }
            StringBuffer errmsg = new StringBuffer();
            // The message lists the owner, the return type, the name and the comma-separated
            // parameter types.
            errmsg.append("NoSuchMethodException in ").append(clazz.getName()).append(' ')
                    .append(returnType.getName()).append(' ').append(methodName).append('(');
            t = 0;
            while (t < paramCount) {
                errmsg.append(paramTypes[t].getName());
                if (++t < paramCount)
                    errmsg.append(", ");
            }
            errmsg.append(')');
            throw new RuntimeException(errmsg.toString());
        }
        // A slot already resolved to a Method returns here without parsing.
        return (Method) obj;
    }

    public static Object[] noArgs() {
        return new Object[]{};
    }

    public static Object[] pairArgs(Object arg0, Object arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] singleArg(Object arg0) {
        return new Object[]{arg0};
    }

    public static Object[] intArg(int i) {
        // `i` is autoboxed to Integer.
        return new Object[]{i};
    }

    public static Object[] boolArg(boolean b) {
        return new Object[]{Boolean.valueOf(b)};
    }

    public static Object[] mixedArgs(Object arg0, int i0, Object arg1, int i1, int i2) {
        // Each int argument is autoboxed to Integer, in its position among the objects.
        return new Object[]{arg0, i0, arg1, i1, i2};
    }

    private static String decodeModifiedUtf8(byte[] encoded) {
        int len;
        // The char buffer is sized to the byte count, which is always enough because each char
        // consumes at least one byte. `b1` counts the chars actually written.
        char[] buf = new char[len = encoded.length];
        int b1 = 0;
        for (int b2 = 0; b2 < len; b2++) {
            byte b = encoded[b2];
            int ch = 0xFF & b;
            // Bytes below 192, including 0x80–0xBF, each become one char unchanged.
            if (ch < 192) {
                buf[b1++] = (char) ch;
                continue;
            }
            if (ch < 224) {
                b2++;
                // Two-byte form. For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                buf[b1++] = (char) ((char) ((char) (ch & 0x1F) << 6) | (char) (encoded[b2] & 0x3F));
                continue;
            }
            // A three-byte lead with fewer than two bytes after it is skipped and produces no
            // char.
            if (b2 >= len - 2)
                continue;
            b2++;
            // Three-byte form. For example, 0xE2 0x82 0xAC gives 0x2000 | 0x080 | 0x2C = 0x20AC.
            buf[b1++] = (char) ((char) ((char) ((char) (ch & 0xF) << 12) | (char) (encoded[b2] & 0x3F) << 6) |
                    (char) (encoded[++b2] & 0x3F));
        }
        return new String(buf, 0, b1);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast lets a checked Throwable escape undeclared. The RuntimeException
        // return type lets callers write `throw rethrow(t)`, but the method itself never returns.
        throw (T) t;
    }

    private static String decryptString(int entryIdx, long extra) {
        try {
            // Picks the slot from the low 15 bits. For example, entryIdx 1 with low bits 0x19CF
            // gives 1 ^ 0x19CF ^ 0x19CE = 0.
            int idx = entryIdx ^ (int) (extra & 32767L) ^ 0x19CE;
            // Each slot is decrypted at most once per thread race, and the first stored result is
            // reused afterwards.
            if (decrypted[idx] != null)
                return decrypted[idx];
            Object[] tls = null;
            try {
                // Keyed by thread id, so each thread builds its Cipher objects once and reuses
                // them.
                Long threadKey = Long.valueOf(Thread.currentThread().getId());
                tls = (Object[]) cipherCache.get(threadKey);
                if (tls == null) {
                    tls = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                    cipherCache.put(threadKey, tls);
                }
            } catch (Exception e) {
                throw new RuntimeException("com/jetbrains/gateway/ssh/r", e);
            }
            byte[] keyBytes = new byte[8];
            // The key is all eight bytes of `extra`, most significant first. The same value also
            // chose the slot above.
            keyBytes[0] = (byte) (int) (extra >>> 56L);
            for (int i = 1; i < 8; i++)
                keyBytes[i] = (byte) (int) (extra << (i * 8) >>> 56L);
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey key = ((SecretKeyFactory) tls[1]).generateSecret(keySpec);
            ((Cipher) tls[0]).init(2, key, (IvParameterSpec) tls[2]);
            // The second layer: the text produced by the blob pass is turned back into bytes and
            // decrypted again.
            byte[] data = encrypted[idx].getBytes("ISO-8859-1");
            decrypted[idx] = decodeModifiedUtf8(((Cipher) tls[0]).doFinal(data));
            return decrypted[idx];
        } catch (Throwable t) {
            // Crypto and encoding failures propagate unchanged, without being declared.
            throw rethrow(t);
        }
    }
}
