/*
 * Resolves classes, fields and methods by reflection from a table of 110 slots, caching each
 * result so that later lookups become array reads. The static initializer DES-decrypts a block of
 * ciphertext strings into encrypted. initTable then fills resolved with strings decrypted one at a
 * time by loadString. Slots 4, 6, 10 and 14 instead hold primitive class objects with their
 * descriptors preset. Callers pass a seed pair to loadClass, getField or getMethod. getIndex maps
 * the pair to a slot and XOR-decodes that slot's descriptor on first use, and the lookup then
 * replaces the slot's String with the reflective object. The static arrays and the map are shared
 * by all callers and read and written without locking.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.Entry;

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
     * Per-slot state: a String still waiting to be decoded and resolved, or the Class, Field or
     * Method once a lookup has succeeded.
     */
    private static final Object[] resolved;
    /**
     * Decoded descriptor text per slot. It is null until getIndex decodes the slot, except for the
     * four primitive slots that initTable presets.
     */
    private static final String[] descriptors;
    /**
     * Derived through Entry's createWithTag and advance; the static initializer XORs it to form
     * the key for the bulk table and the input to initTable.
     */
    private static final long baseKey = Entry.createWithTag(564203044232113782L, 8031315848062850900L, null).advance(89412199436726L);
    /**
     * Ciphertext strings indexed by loadString's keyInd; filled once by the static initializer.
     */
    private static final String[] encrypted;
    /**
     * Plaintext cache parallel to encrypted; a null entry means the string at that index has not
     * been decrypted yet.
     */
    private static final String[] decrypted;
    /**
     * Maps a thread id (boxed Long) to an Object[3] holding a Cipher, a SecretKeyFactory and a
     * zero IV, so each thread reuses its own cipher objects.
     */
    private static final Map threadCiphers;

    /**
     * Maps a seed pair to a table slot and, on first use, XOR-decodes the slot's descriptor.
     */
    private static int getIndex(long seed, long random) {
        // random is copied into bit 48 upward and ORed into the low bits, then XORed with seed.
        // The slot is the top 18 bits of the result. With random 0, seed2 equals seed, so
        // loadClass(925017805524598L, 0L) yields 925017805524598 >>> 46 = 13, i.e. slot 13. The
        // result must be below 110 or the array read throws.
        long seed2 = seed ^ (random << 48 | random);
        int ind = (int) (seed2 >>> 46);
        // A descriptor already decoded, or preset by initTable, is reused, so each slot is decoded
        // at most once.
        if (descriptors[ind] != null) {
            return ind;
        }
        Object obj = resolved[ind];
        // The slot already holds a resolved reflective object, so there is no text left to decode.
        if (!(obj instanceof String)) {
            return ind;
        }
        int shift;
        // Bits 42..47 of seed2 choose one of 64 offsets, and the default branch covers value 63.
        // For example, a value of 2 gives shift 1, and 45 gives shift 0.
        switch ((int) (seed2 >>> 42 & 0x3fL)) {
            case 0:
                shift = 6;
                break;
            case 1:
                shift = 56;
                break;
            case 2:
                shift = 1;
                break;
            case 3:
                shift = 41;
                break;
            case 4:
                shift = 21;
                break;
            case 5:
                shift = 39;
                break;
            case 6:
                shift = 58;
                break;
            case 7:
                shift = 12;
                break;
            case 8:
                shift = 60;
                break;
            case 9:
                shift = 2;
                break;
            case 10:
                shift = 49;
                break;
            case 11:
                shift = 16;
                break;
            case 12:
                shift = 36;
                break;
            case 13:
                shift = 8;
                break;
            case 14:
                shift = 14;
                break;
            case 15:
                shift = 55;
                break;
            case 16:
                shift = 19;
                break;
            case 17:
                shift = 61;
                break;
            case 18:
                shift = 18;
                break;
            case 19:
                shift = 59;
                break;
            case 20:
                shift = 28;
                break;
            case 21:
                shift = 48;
                break;
            case 22:
                shift = 11;
                break;
            case 23:
                shift = 38;
                break;
            case 24:
                shift = 10;
                break;
            case 25:
                shift = 25;
                break;
            case 26:
                shift = 27;
                break;
            case 27:
                shift = 44;
                break;
            case 28:
                shift = 54;
                break;
            case 29:
                shift = 34;
                break;
            case 30:
                shift = 63;
                break;
            case 31:
                shift = 29;
                break;
            case 32:
                shift = 33;
                break;
            case 33:
                shift = 42;
                break;
            case 34:
                shift = 31;
                break;
            case 35:
                shift = 52;
                break;
            case 36:
                shift = 37;
                break;
            case 37:
                shift = 23;
                break;
            case 38:
                shift = 35;
                break;
            case 39:
                shift = 53;
                break;
            case 40:
                shift = 50;
                break;
            case 41:
                shift = 57;
                break;
            case 42:
                shift = 40;
                break;
            case 43:
                shift = 9;
                break;
            case 44:
                shift = 20;
                break;
            case 45:
                shift = 0;
                break;
            case 46:
                shift = 45;
                break;
            case 47:
                shift = 17;
                break;
            case 48:
                shift = 3;
                break;
            case 49:
                shift = 22;
                break;
            case 50:
                shift = 43;
                break;
            case 51:
                shift = 13;
                break;
            case 52:
                shift = 62;
                break;
            case 53:
                shift = 5;
                break;
            case 54:
                shift = 15;
                break;
            case 55:
                shift = 46;
                break;
            case 56:
                shift = 30;
                break;
            case 57:
                shift = 26;
                break;
            case 58:
                shift = 24;
                break;
            case 59:
                shift = 51;
                break;
            case 60:
                shift = 47;
                break;
            case 61:
                shift = 32;
                break;
            case 62:
                shift = 4;
                break;
            default:
                shift = 7;
                break;
        }
        // Six 7-bit fields are taken from seed2: i = 0 reads bits 35..41, and i = 5 reads bits
        // 0..6. Each field has shift subtracted and is wrapped back into 0..127. For example, a
        // field of 10 with shift 21 gives -11 + 128 = 117.
        int[] keys = new int[6];
        for (int i = 0; i < 6; i++) {
            int k = (int) (seed2 >>> 7 * (5 - i) & 0x7fL) - shift;
            if (k < 0) {
                k += 128;
            }
            keys[i] = k;
        }
        char[] chars = ((String) obj).toCharArray();
        // The characters are XORed with the six keys in turn. A key of exactly 0 stops decoding at
        // that character and leaves the rest of the string unchanged.
        for (int i = 0; i < chars.length; i++) {
            int k = keys[i % keys.length];
            if (k == 0) {
                break;
            }
            chars[i] ^= k;
        }
        descriptors[ind] = new String(chars);
        return ind;
    }

    /**
     * Returns the Class for a slot. On first use it calls Class.forName on the decoded descriptor
     * and caches the Class in resolved. Slots preset with primitive classes skip forName. A slot
     * that already holds a Field or Method fails the cast.
     */
    private static Class loadClass(long seed, long random) {
        Class cachedObj = null;
        int ind = getIndex(seed, random);
        Object obj = resolved[ind];
        if (obj instanceof String) {
            try {
                cachedObj = Class.forName(descriptors[ind]);
                resolved[ind] = cachedObj;
            } catch (Exception e) {
                // The checked exception is turned into a RuntimeException carrying only its
                // toString text, and the cause is not attached.
                throw new RuntimeException(e.toString());
            }
        } else {
            cachedObj = (Class) obj;
        }
        return cachedObj;
    }

    /**
     * Looks only at fields declared directly on cl. The name must match exactly and the type must
     * be the identical Class, with no subtype match. Returns null when nothing matches.
     */
    private static Field getFieldByName(Class cl, String name, Class cl2) {
        for (Field field : cl.getDeclaredFields()) {
            if (field.getName().equals(name) && field.getType() == cl2) {
                return field;
            }
        }
        return null;
    }

    /**
     * Searches cl and then its superinterfaces depth-first by recursion. Superclasses are not
     * followed here, so on the getField path this reaches only interface constants.
     */
    private static Field searchField(Class cl, String name, Class type) {
        Field ret = getFieldByName(cl, name, type);
        if (ret != null) {
            return ret;
        }
        Class[] classes = cl.getInterfaces();
        if (classes != null) {
            for (int i = 0; i < classes.length; i++) {
                Field ret2 = searchField(classes[i], name, type);
                if (ret2 != null) {
                    return ret2;
                }
            }
        }
        return null;
    }

    /**
     * Returns the Field for a slot, resolving it on first use and caching it in resolved so that
     * later calls return the same Field without searching.
     */
    public static Field getField(long seed, long random) {
        int ind = getIndex(seed, random);
        Object obj = resolved[ind];
        if (obj instanceof String) {
            // descriptor: owner class id, field name, field type id, separated by '\b'
            String str = descriptors[ind];
            // indexOf(8) finds the backspace separator. Each class id is a base-36 number used as
            // a seed with random 0, so its top bits select the slot whose class is loaded.
            int stopPos = str.indexOf(8);
            Class cl = loadClass(Long.parseLong(str.substring(0, stopPos), 36), 0L);
            int startPos = stopPos + 1;
            int stopPos2 = str.indexOf(8, startPos);
            String reflectedName = str.substring(startPos, stopPos2);
            int startPos2 = stopPos2 + 1;
            Class type = loadClass(Long.parseLong(str.substring(startPos2), 36), 0L);
            Field fld = null;
            Class curClass = cl;
            // Search order per class is: its own declared fields, then its interfaces recursively,
            // then its superclass. The walk stops after java.lang.Object has been checked.
            while (true) {
                Field fld2 = getFieldByName(curClass, reflectedName, type);
                fld = fld2;
                if (fld2 != null) {
                    resolved[ind] = fld;
                    return fld;
                }
                Class[] classes = curClass.getInterfaces();
                if (classes != null) {
                    for (int i = 0; i < classes.length; i++) {
                        fld = searchField(classes[i], reflectedName, type);
                        if (fld != null) {
                            resolved[ind] = fld;
                            return fld;
                        }
                    }
                }
                if (curClass.getName().equals("java.lang.Object")) {
                    break;
                }
                curClass = curClass.getSuperclass();
                // A null superclass, for an interface or primitive, makes the walk continue from
                // the class resolved for seed 925017805524598L (slot 13).
                if (curClass == null) {
                    curClass = loadClass(925017805524598L, 0L);
                }
            }
            // Error text is "NoSuchFieldException in <owner> <type> <name>", wrapped in a
            // RuntimeException.
            StringBuffer sb = new StringBuffer();
            sb.append("NoSuchFieldException").append(" in ").append(cl.getName()).append(" ").append(type.getName()).append(" ").append(reflectedName);
            throw new RuntimeException(sb.toString());
        }
        return (Field) obj;
    }

    /**
     * Matches methods declared directly on cl by exact name, identical return type, parameter
     * count and identical parameter classes in order. argTypes must hold at least argCnt entries.
     * The first match in getDeclaredMethods order wins.
     */
    private static Method getMethodBySig(Class cl, String name, Class rettype, int argCnt, Class[] argTypes) {
        for (Method method : cl.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getReturnType() == rettype) {
                Class[] types = method.getParameterTypes();
                if (types.length == argCnt) {
                    int i = 0;
                    while (true) {
                        if (i >= argCnt) {
                            return method;
                        }
                        if (types[i] != argTypes[i]) {
                            break;
                        }
                        i++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches cl and then its superinterfaces depth-first, using the same exact-signature test.
     */
    private static Method searchMethod(Class cl, String name, Class rettype, int argCnt, Class[] argTypes) {
        Method ret = getMethodBySig(cl, name, rettype, argCnt, argTypes);
        if (ret != null) {
            return ret;
        }
        Class[] classes = cl.getInterfaces();
        if (classes != null) {
            for (int i = 0; i < classes.length; i++) {
                Method ret2 = searchMethod(classes[i], name, rettype, argCnt, argTypes);
                if (ret2 != null) {
                    return ret2;
                }
            }
        }
        return null;
    }

    /**
     * Returns the Method for a slot, resolving it on first use and caching it in resolved.
     */
    public static Method getMethod(long seed, long random) {
        Class cachedObj = null;
        int ind = getIndex(seed, random);
        Object obj = resolved[ind];
        if (obj instanceof String) {
            // descriptor: owner class id, method name, parameter type ids, return type id, separated by '\b'
            String str = descriptors[ind];
            int stopPos = str.indexOf(8);
            Class cl = loadClass(Long.parseLong(str.substring(0, stopPos), 36), 0L);
            int startPos = stopPos + 1;
            int stopPos2 = str.indexOf(8, startPos);
            String reflectedName = str.substring(startPos, stopPos2);
            int startPos2 = stopPos2;
            // Counts the separators after the one that ends the name. Every type id, the last
            // included, must be followed by '\b', because the parse below needs a terminator for
            // each id. For a descriptor ending "A\bB\bR\b", argCount is 3 and j is 2: parameters A
            // and B, return type R.
            int argCount = -1;
            do {
                argCount++;
                startPos2 = str.indexOf(8, startPos2 + 1);
            } while (startPos2 > -1);
            int j = argCount - 1;
            Class[] methodParamClasses = new Class[j];
            int startPos3 = stopPos2 + 1;
            // All argCount ids are loaded as classes. The first j become parameter types, and the
            // last stays in cachedObj as the return type.
            for (int i = 0; i < argCount; i++) {
                int stopPos3 = str.indexOf(8, startPos3);
                Class cachedObj2 = loadClass(Long.parseLong(str.substring(startPos3, stopPos3), 36), 0L);
                if (i < j) {
                    methodParamClasses[i] = cachedObj2;
                }
                cachedObj = cachedObj2;
                startPos3 = stopPos3 + 1;
            }
            // First pass: declared methods only, from cl up the superclass chain to
            // java.lang.Object.
            Class curClass = cl;
            while (true) {
                Method ret = getMethodBySig(curClass, reflectedName, cachedObj, j, methodParamClasses);
                if (ret != null) {
                    resolved[ind] = ret;
                    return ret;
                }
                String curClassName = curClass.getName();
                if (curClassName.equals("java.lang.Object")) {
                    break;
                }
                curClass = curClass.getSuperclass();
                // When the chain has no superclass, the class for seed 925017805524598L is loaded
                // and cached but not searched, and this pass ends.
                if (curClass == null) {
                    loadClass(925017805524598L, 0L);
                    break;
                }
            }
            // Second pass: starting again at cl, checks each class's interfaces recursively while
            // climbing the superclass chain. A null superclass continues from the slot-13 class.
            curClass = cl;
            while (true) {
                Class[] classes = curClass.getInterfaces();
                if (classes != null) {
                    for (int i2 = 0; i2 < classes.length; i2++) {
                        Method ret2 = searchMethod(classes[i2], reflectedName, cachedObj, j, methodParamClasses);
                        if (ret2 != null) {
                            resolved[ind] = ret2;
                            return ret2;
                        }
                    }
                }
                if (curClass.getName().equals("java.lang.Object")) {
                    break;
                }
                curClass = curClass.getSuperclass();
                if (curClass == null) {
                    curClass = loadClass(925017805524598L, 0L);
                }
            }
            // Error text lists the owner, the return type, the name and the comma-separated
            // parameter types in parentheses.
            StringBuffer sb = new StringBuffer();
            sb.append("NoSuchMethodException").append(" in ").append(cl.getName()).append(" ").append(cachedObj.getName()).append(" ").append(reflectedName).append("(");
            int i3 = 0;
            while (i3 < j) {
                sb.append(methodParamClasses[i3].getName());
                i3++;
                if (i3 < j) {
                    sb.append(", ");
                }
            }
            sb.append(")");
            throw new RuntimeException(sb.toString());
        }
        return (Method) obj;
    }

    /**
     * Each call builds a new array; the int and boolean overloads autobox their arguments.
     */
    public static Object[] args_() {
        return new Object[0];
    }

    public static Object[] args(Object arg1, Object arg2) {
        return new Object[]{arg1, arg2};
    }

    public static Object[] args(Object arg1) {
        return new Object[]{arg1};
    }

    public static Object[] args(int arg1) {
        return new Object[]{arg1};
    }

    public static Object[] args(boolean arg1) {
        return new Object[]{arg1};
    }

    public static Object[] args(Object arg1, int arg2, Object arg3, int arg4, int arg5) {
        return new Object[]{arg1, arg2, arg3, arg4, arg5};
    }

    /**
     * Decodes 1- to 3-byte sequences into chars. The output never needs more chars than there are
     * bytes, so sizing chars to the input length is enough.
     */
    private static String utf8(byte[] bytes) {
        int offset = bytes.length;
        char[] chars = new char[offset];
        int i = 0;
        for (int c = 0; c < offset; c++) {
            int c2 = bytes[c] & 255;
            // Bytes below 192, including stray continuation bytes 0x80..0xBF, are copied as single
            // chars.
            if (c2 < 192) {
                chars[i++] = (char) c2;
            } else if (c2 < 224) {
                // A two-byte lead consumes the next byte. For example, C3 A9 gives (3 << 6) | 0x29
                // = 0xE9. A lead in the last position reads past the array and throws.
                c++;
                chars[i++] = (char) (((char) (c2 & 31) << 6) | ((char) (bytes[c] & 63)));
            } else if (c < offset - 2) {
                chars[i++] = (char) (((char) (c2 & 15) << 12) | ((char) (bytes[c + 1] & 63) << 6) | ((char) (bytes[c + 2] & 63)));
                c += 2;
            }
        }
        return new String(chars, 0, i);
    }

    /**
     * Decrypts and caches one table string, using a cipher set kept per thread.
     */
    private static String loadString(int n, long key) {
        try {
            // Combines n, the low 15 bits of key and a constant into the index shared by encrypted
            // and decrypted. The caller's n and key must land it in 0..109.
            int keyInd = n ^ (int) (key & 0x7fffL) ^ 0x60d3;
            if (decrypted[keyInd] == null) {
                Object[] objArr;
                try {
                    // Cipher objects are not thread-safe, so each thread id gets its own set,
                    // created once and stored in the map.
                    Long id = Thread.currentThread().getId();
                    objArr = (Object[]) threadCiphers.get(id);
                    if (objArr == null) {
                        objArr = new Object[3];
                        objArr[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        objArr[1] = SecretKeyFactory.getInstance("DES");
                        // The IV is eight zero bytes, matching the static initializer.
                        objArr[2] = new IvParameterSpec(new byte[8]);
                        threadCiphers.put(id, objArr);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/jetbrains/gateway/ssh/h", e);
                }
                // The key bytes are the long in big-endian order: byte i is (key << 8i) >>> 56.
                // For example, 0x0102030405060708L gives bytes 01 through 08.
                byte[] rawKey = new byte[8];
                rawKey[0] = (byte) ((int) (key >>> 56));
                for (int i = 1; i < 8; i++) {
                    rawKey[i] = (byte) ((int) ((key << (i * 8)) >>> 56));
                }
                DESKeySpec spec = new DESKeySpec(rawKey);
                SecretKey skeys = ((SecretKeyFactory) objArr[1]).generateSecret(spec);
                ((Cipher) objArr[0]).init(2, skeys, (IvParameterSpec) objArr[2]);
                // ISO-8859-1 turns each char 0..255 into one byte, so the table string carries the
                // raw ciphertext bytes.
                byte[] data = encrypted[keyInd].getBytes("ISO-8859-1");
                // The plaintext is cached, so any later call that resolves to the same keyInd
                // returns it without decrypting.
                decrypted[keyInd] = utf8(((Cipher) objArr[0]).doFinal(data));
            }
            return decrypted[keyInd];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static {
        try {
            // The bulk table uses its own key, baseKey XOR a constant; initTable gets a further
            // XOR of this value.
            long key = baseKey ^ 0x7a09fc411fb2L;
            threadCiphers = new HashMap<>(13);
            // A single local cipher decrypts the whole table, separate from the per-thread set in
            // loadString.
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory skeyfact = SecretKeyFactory.getInstance("DES");
            byte[] rawKey = new byte[8];
            rawKey[0] = (byte) ((int) (key >>> 56));
            for (int i = 1; i < 8; i++) {
                rawKey[i] = (byte) ((int) ((key << (i * 8)) >>> 56));
            }
            cipher.init(2, skeyfact.generateSecret(new DESKeySpec(rawKey)), new IvParameterSpec(new byte[8]));
            // The two loops below write into this array consecutively through decInd.
            String[] table = new String[110];
            int decInd = 0;
            // each chunk is prefixed by its length; the first chunk's length is given here
            String s = "";
            int len = "".length();
            // Each chunk is preceded by a char giving its length, and the first length is supplied
            // here. ind starts at -1, so the pre-increment makes the first chunk start at 0. After
            // each chunk, ind points at the next length char and the next increment skips past it.
            char chunkLen = '(';
            int ind = -1;
            while (true) {
                ind++;
                String dec = utf8(cipher.doFinal(s.substring(ind, ind + chunkLen).getBytes("ISO-8859-1"))).intern();
                table[decInd++] = dec;
                // The loop ends once a chunk's end reaches the string's length.
                if ((ind += chunkLen) >= len) {
                    break;
                }
                chunkLen = s.charAt(ind);
            }
            // The second string is processed the same way, continuing to fill table from where
            // decInd stopped.
            String s2 = "";
            int len2 = "".length();
            char chunkLen2 = 'P';
            int ind2 = -1;
            while (true) {
                ind2++;
                String dec = utf8(cipher.doFinal(s2.substring(ind2, ind2 + chunkLen2).getBytes("ISO-8859-1"))).intern();
                table[decInd++] = dec;
                if ((ind2 += chunkLen2) >= len2) {
                    break;
                }
                chunkLen2 = s2.charAt(ind2);
            }
            // These final arrays are assigned here, before initTable runs, because loadString
            // reads encrypted and decrypted.
            encrypted = table;
            decrypted = new String[110];
            resolved = new Object[110];
            descriptors = new String[110];
            initTable(key ^ 0x26e424b8f974L);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void initTable(long u) {
        // Mixes a value from Entry with u into the base key. Each slot then XORs in its own
        // constant before loadString.
        long key = Entry.createWithTag(7886075034958059348L, -6234780476081947680L, null).advance(131769695333718L) ^ u;
        // Every slot from 0 to 109 is filled. Most receive a decrypted string that getIndex will
        // later XOR-decode into a descriptor.
        resolved[0] = loadString(2935, key ^ 0x7ca4f07bce8d1307L);
        resolved[1] = loadString(5133, key ^ 0x1a3e078d7ecc8c7cL);
        resolved[2] = loadString(18787, key ^ 0x372d39b7b394d111L);
        resolved[3] = loadString(27896, key ^ 0x860b6ad0e6bf48bL);
        // Primitive slots store the Class itself along with a preset descriptor, so getIndex skips
        // decoding and loadClass returns the Class directly.
        resolved[4] = int.class;
        descriptors[4] = loadString(28451, key ^ 0x4cf3eafa32a1f757L);
        resolved[5] = loadString(31621, key ^ 0x500d15775a4b63f0L);
        resolved[6] = void.class;
        descriptors[6] = loadString(23509, key ^ 0x7248bf18c19dc3a3L);
        resolved[7] = loadString(3135, key ^ 0x476abbc5281d1448L);
        resolved[8] = loadString(3667, key ^ 0x427ceba3a543162bL);
        resolved[9] = loadString(6518, key ^ 0x30e00d89efcd810fL);
        resolved[10] = long.class;
        descriptors[10] = loadString(14037, key ^ 0x3ea5134265332eafL);
        resolved[11] = loadString(1361, key ^ 0x233ccd4da69d2aL);
        resolved[12] = loadString(15983, key ^ 0x1561daa5506a2613L);
        resolved[13] = loadString(27156, key ^ 0x3cbf6ebea3abf269L);
        resolved[14] = boolean.class;
        descriptors[14] = loadString(31989, key ^ 0x50b2e2bb4272648bL);
        resolved[15] = loadString(13713, key ^ 0x3cd9e317cfab2deeL);
        resolved[16] = loadString(10764, key ^ 0x4850fa36023f326cL);
        resolved[17] = loadString(12078, key ^ 0x4a32868e4d73b74fL);
        resolved[18] = loadString(16406, key ^ 0x71c65bcbaea35874L);
        resolved[19] = loadString(1343, key ^ 0x4be8663cb94e9d5cL);
        resolved[20] = loadString(8284, key ^ 0x7de3d5fefc393838L);
        resolved[21] = loadString(6718, key ^ 0x53f25671d13e025bL);
        resolved[22] = loadString(24276, key ^ 0x4068f0bf4c8746b2L);
        resolved[23] = loadString(31465, key ^ 0x45be56722bce28eL);
        resolved[24] = loadString(10640, key ^ 0x58984933388fb1f8L);
        resolved[25] = loadString(16505, key ^ 0x64456c1fb661d810L);
        resolved[26] = loadString(20661, key ^ 0x6788f804c424c8dfL);
        resolved[27] = loadString(941, key ^ 0x78cdf27cfa2f9bc6L);
        resolved[28] = loadString(27367, key ^ 0x1cec46f69a8c728bL);
        resolved[29] = loadString(5066, key ^ 0x3c411783fe880ba7L);
        resolved[30] = loadString(7033, key ^ 0x48813f9972918317L);
        resolved[31] = loadString(8372, key ^ 0x5b61007e151eb8dbL);
        resolved[32] = loadString(19679, key ^ 0x4adb2b676cc1d48fL);
        resolved[33] = loadString(25543, key ^ 0x1b9b8d75aed37b96L);
        resolved[34] = loadString(30322, key ^ 0x4b7377397ae36e20L);
        resolved[35] = loadString(841, key ^ 0x666f7bad1fe91b1aL);
        resolved[36] = loadString(27666, key ^ 0x758d940f2b8af446L);
        resolved[37] = loadString(27847, key ^ 0x868bb7226d27492L);
        resolved[38] = loadString(16348, key ^ 0x1515dc8b497da78aL);
        resolved[39] = loadString(456, key ^ 0x220a84c8508a199fL);
        resolved[40] = loadString(22169, key ^ 0x45b0060e1eb64ec1L);
        resolved[41] = loadString(9277, key ^ 0x24cc3166cbe9bc64L);
        resolved[42] = loadString(14189, key ^ 0x40ca707d5390af37L);
        resolved[43] = loadString(1519, key ^ 0x57341e8761861db4L);
        resolved[44] = loadString(32635, key ^ 0x4c868c64b9066727L);
        resolved[45] = loadString(22811, key ^ 0x334816ea0c4c146L);
        resolved[46] = loadString(18772, key ^ 0x714e735e9529510aL);
        resolved[47] = loadString(4447, key ^ 0x6e1cf76205b80900L);
        resolved[48] = loadString(21725, key ^ 0x1b73b824ecbfcc9dL);
        resolved[49] = loadString(20543, key ^ 0x5ec26e54e7c87eL);
        resolved[50] = loadString(5016, key ^ 0x1219af55f3928bdaL);
        resolved[51] = loadString(17755, key ^ 0x558ca663fc29dd18L);
        resolved[52] = loadString(17714, key ^ 0x75440ab9a9995d76L);
        resolved[53] = loadString(28997, key ^ 0x74fb3b2e92b5e900L);
        resolved[54] = loadString(15209, key ^ 0x7f09fa685548a32fL);
        resolved[55] = loadString(27167, key ^ 0x661f44f3e84df258L);
        resolved[56] = loadString(25546, key ^ 0x6439c23cedc47b82L);
        resolved[57] = loadString(14822, key ^ 0xf7cb6986d0021afL);
        resolved[58] = loadString(3568, key ^ 0x779adbfadb3995baL);
        resolved[59] = loadString(3306, key ^ 0x7c92f551cd1f94a1L);
        resolved[60] = loadString(30758, key ^ 0x9619c7b2a80e06aL);
        resolved[61] = loadString(29665, key ^ 0x591e3a188a046bacL);
        resolved[62] = loadString(23718, key ^ 0x469f15cafc6ec4e8L);
        resolved[63] = loadString(21084, key ^ 0x4328dbce3b2b4a13L);
        resolved[64] = loadString(31001, key ^ 0x17796f8040456129L);
        resolved[65] = loadString(15770, key ^ 0x4fea33b41216a5abL);
        resolved[66] = loadString(13036, key ^ 0x5eef1e653994aadeL);
        resolved[67] = loadString(12024, key ^ 0x529ae7ee234c36cbL);
        resolved[68] = loadString(28390, key ^ 0x1d2273ad5d4df6d2L);
        resolved[69] = loadString(3942, key ^ 0x1a197642b5e89753L);
        resolved[70] = loadString(747, key ^ 0x5939be2970d71addL);
        resolved[71] = loadString(17114, key ^ 0x77d01ed4e99f5aedL);
        resolved[72] = loadString(28544, key ^ 0x7f239d3c95bf7b8L);
        resolved[73] = loadString(21055, key ^ 0x25c5bcfe7db7ca06L);
        resolved[74] = loadString(9303, key ^ 0x3ebd50eea5383c6dL);
        resolved[75] = loadString(6930, key ^ 0x42bfc63477a0329L);
        resolved[76] = loadString(8547, key ^ 0x2360c0d870e8b95fL);
        resolved[77] = loadString(13494, key ^ 0xa96b65596baac8bL);
        resolved[78] = loadString(23363, key ^ 0x604b32c84f12437dL);
        resolved[79] = loadString(28447, key ^ 0x1acb889f0eeaf720L);
        resolved[80] = loadString(17431, key ^ 0x444e37a402cf5c37L);
        resolved[81] = loadString(3419, key ^ 0x3995167129a0157aL);
        resolved[82] = loadString(24789, key ^ 0x209d1ab9eab7f8f7L);
        resolved[83] = loadString(25253, key ^ 0x6de1c4a233bd7a86L);
        resolved[84] = loadString(31548, key ^ 0x537fa565f9986318L);
        resolved[85] = loadString(19771, key ^ 0x7213b77b8589551eL);
        resolved[86] = loadString(30145, key ^ 0x149dd39b57ddede7L);
        resolved[87] = loadString(5279, key ^ 0x53b6535778290cb8L);
        resolved[88] = loadString(11101, key ^ 0x7ef87ff314413375L);
        resolved[89] = loadString(26674, key ^ 0x111c32b4a577f01bL);
        resolved[90] = loadString(1278, key ^ 0x2beaa28a927f1cd4L);
        resolved[91] = loadString(31132, key ^ 0x3b9ff2ff581e1b7L);
        resolved[92] = loadString(22928, key ^ 0x3ce1a113d2241bcL);
        resolved[93] = loadString(5213, key ^ 0x238856bd62e48c70L);
        resolved[94] = loadString(16938, key ^ 0x377b132c2b2eda04L);
        resolved[95] = loadString(13965, key ^ 0x2881a5cde01faea2L);
        resolved[96] = loadString(20307, key ^ 0x3fb0d38d9855d743L);
        resolved[97] = loadString(19396, key ^ 0x297ad0ec418453d5L);
        resolved[98] = loadString(7025, key ^ 0x1be631b9df6f0363L);
        resolved[99] = loadString(2021, key ^ 0x44484e151c291ff6L);
        resolved[100] = loadString(5135, key ^ 0xae9527fb62d8c1bL);
        resolved[101] = loadString(4888, key ^ 0x349cb480285d0b0dL);
        resolved[102] = loadString(26516, key ^ 0x4872de92e2edff82L);
        resolved[103] = loadString(28663, key ^ 0x2a13f069bb5577e0L);
        resolved[104] = loadString(23663, key ^ 0x415cc4afd374c477L);
        resolved[105] = loadString(5330, key ^ 0x7917aef65b2d8ccbL);
        resolved[106] = loadString(25441, key ^ 0x2bb81c3accd37b7bL);
        resolved[107] = loadString(11451, key ^ 0x6599410b5d934a0L);
        resolved[108] = loadString(3721, key ^ 0x5a94e9b052f99695L);
        resolved[109] = loadString(28173, key ^ 0xbea220ce0d97610L);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unwrapped. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)", and that
        // outer throw is never reached.
        throw (T) thrown;
    }
}
