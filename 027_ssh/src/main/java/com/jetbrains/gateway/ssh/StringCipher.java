/*
 * Decrypts a fixed table of strings once, when the class loads, and then maps pairs of long keys
 * to reflective Class, Field and Method objects, resolving each one on first request and caching
 * it. The static block builds a DES key from seed, decrypts length-prefixed chunks into
 * encryptedStrings, allocates four parallel 110-slot arrays and calls initTable. initTable fills
 * resolvedMembers through decryptString, which keeps its own per-thread cipher objects and a
 * plaintext cache. getField and getMethod call decodeIndex to pick a slot and unmask its text into
 * memberSpecs, parse that text into class keys and a name, search the class hierarchy, and store
 * the member found back into the slot. The packArgs overloads only build Object arrays from their
 * arguments.
 */
package com.jetbrains.gateway.ssh;

import com.jetbrains.gateway.ssh.deploy.Fingerprint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringCipher {
    /**
     * Each slot holds either a String, meaning still unresolved, or a resolved Class, Field or
     * Method; every getter tests instanceof String to decide whether to resolve or return the
     * cached object.
     */
    private static final Object[] resolvedMembers;
    /**
     * Plain spec text per slot, written lazily by decodeIndex or directly by initTable for the
     * primitive slots; a non-null entry makes decodeIndex return without unmasking again.
     */
    private static final String[] memberSpecs;
    /**
     * Key material computed at class initialisation; the static block XORs it with constants to
     * get the DES key and the initTable key.
     */
    private static final long seed = Fingerprint.create(210009084120811767L, -3166864334204843519L, null).advance(267606513464701L);
    /**
     * Ciphertext per slot produced by the chunk loops below; decryptString turns it back into
     * bytes with ISO-8859-1.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy plaintext cache for decryptString, indexed by the same slot number that selects the
     * ciphertext.
     */
    private static final String[] decryptedStrings;
    static {
        try {
            long key = seed ^ 0x65117ca9bc3L;
            // Must be assigned before initTable runs, because each decryptString call reads this
            // map.
            threadCiphers = new HashMap<>(13);

            // One CBC cipher with an 8-byte IV left at its array default is shared by every chunk
            // decrypted in this block.
            Cipher decrypter = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory skeyFactory = SecretKeyFactory.getInstance("DES");
            byte[] ivBytes = new byte[8];
            byte[] keyBytes = new byte[8];
            // Splits the long into 8 big-endian bytes, so byte i takes bits 63-8i down to 56-8i;
            // for example 0x0102030405060708 gives 01,02,…,08.
            keyBytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; ++i)
                keyBytes[i] = (byte) ((key << (8 * i)) >>> 56);

            // DESKeySpec reads the first 8 bytes; DES ignores the low parity bit of each byte.
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey secretKey = skeyFactory.generateSecret(keySpec);
            IvParameterSpec spec = new IvParameterSpec(ivBytes);

            // doFinal resets the cipher to this initialised state, so each chunk decrypts
            // independently with the same IV.
            decrypter.init(Cipher.DECRYPT_MODE, secretKey, spec);
            // Holds 110 entries, which must match the arrays allocated below and the slot numbers
            // used in initTable.
            String[] tempabcd = new String[110];
            int stringIndex = 0;
            {
                String encrypted = "";
                int encryptedLength = encrypted.length();
                // Starts at -1 so the first increment lands on 0, because the first chunk has no
                // length prefix; with length 40 the first chunk is [0,40), the char at 40 gives
                // the next length L, and the next chunk is [41,41+L).
                int encryptedIndex = -1;
                int chunkLength = 40;
                while (true) {
                    // each chunk after the first is preceded by a char holding its length
                    encryptedIndex++;
                    int nextEncryptedIndex = encryptedIndex + chunkLength;
                    String chunk = encrypted.substring(encryptedIndex, nextEncryptedIndex);
                    // ISO-8859-1 maps each char 0-255 to exactly one byte, so the chunk's chars
                    // become the ciphertext bytes unchanged; their count has to be a multiple of
                    // the 8-byte DES block.
                    byte[] output = decrypter.doFinal(chunk.getBytes("ISO-8859-1"));
                    // Interning lets equal decrypted strings share one instance.
                    tempabcd[stringIndex++] = decodeUtf8(output).intern();
                    encryptedIndex = nextEncryptedIndex;
                    // The loop stops once a chunk ends at or beyond the string's end; otherwise a
                    // length character must follow.
                    if (encryptedIndex >= encryptedLength)
                        break;

                    char safeSeed = encrypted.charAt(encryptedIndex);
                    chunkLength = safeSeed;
                }
            }
            {
                String encrypted = "";
                int encryptedLength = encrypted.length();
                int encryptedIndex = -1;
                // Same chunk format with a first length of 72; stringIndex carries on, so these
                // entries follow the first block's.
                int chunkLength = 72;
                while (true) {
                    encryptedIndex++;
                    int nextEncryptedIndex = encryptedIndex + chunkLength;
                    String chunk = encrypted.substring(encryptedIndex, nextEncryptedIndex);
                    byte[] output = decrypter.doFinal(chunk.getBytes("ISO-8859-1"));
                    tempabcd[stringIndex++] = decodeUtf8(output).intern();
                    encryptedIndex = nextEncryptedIndex;
                    if (encryptedIndex >= encryptedLength)
                        break;

                    char safeSeed = encrypted.charAt(encryptedIndex);
                    chunkLength = safeSeed;
                }
            }
            encryptedStrings = tempabcd;
            // All four tables are sized 110 and share slot numbers.
            decryptedStrings = new String[110];
            resolvedMembers = new Object[110];
            memberSpecs = new String[110];
            // Runs last because it writes resolvedMembers and memberSpecs, and decryptString
            // writes decryptedStrings, all allocated just above.
            initTable(key ^ 0x1c9cc06a3fbL);
        } catch (Throwable e) {
            // Any exception, checked or not, is rethrown as is and surfaces as a failure to
            // initialise the class.
            throw sneakyThrow(e);
        }
    }
    /**
     * Maps a key pair to a slot and, the first time a slot still holding a String is reached,
     * unmasks that string into memberSpecs; with keyLow 0, as every caller in this class passes,
     * the mask is zero and encodedIndex equals keyMix.
     */
    private static int decodeIndex(long keyMix, long keyLow) {
        long hiddenIndexMask = (keyLow << 48) | keyLow;
        long encodedIndex = keyMix ^ hiddenIndexMask;
        // The top 18 bits give the slot, which must be below 110 or the array access throws.
        int index = (int) (encodedIndex >>> 46);
        if (memberSpecs[index] != null) return index;
        Object cached = resolvedMembers[index];
        // Slots already holding a Class, Field or Method have no masked text to unmask.
        if (!(cached instanceof String)) return index;

        int shift;
        // Bits 42-47 (0-63) choose a shift from this table, and the value 63 falls to the default.
        switch ((int) (encodedIndex >>> 42 & 0x3f)) {
            case 0 -> shift = 14;
            case 1 -> shift = 13;
            case 2 -> shift = 3;
            case 3 -> shift = 63;
            case 4 -> shift = 47;
            case 5 -> shift = 48;
            case 6 -> shift = 25;
            case 7 -> shift = 16;
            case 8 -> shift = 9;
            case 9 -> shift = 36;
            case 10 -> shift = 58;
            case 11 -> shift = 62;
            case 12 -> shift = 34;
            case 13 -> shift = 11;
            case 14 -> shift = 4;
            case 15 -> shift = 32;
            case 16 -> shift = 19;
            case 17 -> shift = 28;
            case 18 -> shift = 53;
            case 19 -> shift = 46;
            case 20 -> shift = 6;
            case 21 -> shift = 37;
            case 22 -> shift = 35;
            case 23 -> shift = 43;
            case 24 -> shift = 50;
            case 25 -> shift = 57;
            case 26 -> shift = 39;
            case 27 -> shift = 38;
            case 28 -> shift = 21;
            case 29 -> shift = 27;
            case 30 -> shift = 44;
            case 31 -> shift = 18;
            case 32 -> shift = 40;
            case 33 -> shift = 56;
            case 34 -> shift = 33;
            case 35 -> shift = 52;
            case 36 -> shift = 42;
            case 37 -> shift = 23;
            case 38 -> shift = 31;
            case 39 -> shift = 54;
            case 40 -> shift = 29;
            case 41 -> shift = 59;
            case 42 -> shift = 12;
            case 43 -> shift = 49;
            case 44 -> shift = 0;
            case 45 -> shift = 60;
            case 46 -> shift = 20;
            case 47 -> shift = 55;
            case 48 -> shift = 51;
            case 49 -> shift = 15;
            case 50 -> shift = 1;
            case 51 -> shift = 26;
            case 52 -> shift = 45;
            case 53 -> shift = 10;
            case 54 -> shift = 17;
            case 55 -> shift = 8;
            case 56 -> shift = 61;
            case 57 -> shift = 7;
            case 58 -> shift = 22;
            case 59 -> shift = 2;
            case 60 -> shift = 24;
            case 61 -> shift = 41;
            case 62 -> shift = 5;
            default -> shift = 30;
        }

        // Takes six 7-bit fields from bits 0-41, most significant first, and subtracts the shift
        // modulo 128; for example a raw field of 5 with shift 9 gives -4 + 128 = 124.
        int[] bytes = new int[6];
        for (int i = 0; i < 6; i++) {
            int raw = (int) (encodedIndex >>> (7 * (5 - i)) & 0x7f);

            var tempb = raw - shift;
            if(tempb < 0) tempb += 0x80;

            bytes[i] = tempb;
        }

        // toCharArray copies, so the cached String is left intact while its chars are XORed
        // cyclically with the six masks (char i uses mask i % 6); a zero mask stops the loop and
        // leaves the remaining chars as they were.
        char[] chars = ((String) cached).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask = bytes[i % bytes.length];
            if (mask == 0) break;

            chars[i] ^= mask;
        }
        // The slot's cached entry stays a String, so getters still treat it as unresolved and
        // resolve it from this spec.
        memberSpecs[index] = new String(chars);
        return index;
    }
    /**
     * Fills every slot 0-109 of resolvedMembers: most get a decrypted but still masked String,
     * while slots 4, 6, 10 and 14 get a primitive Class plus its spec in memberSpecs, so
     * decodeIndex returns at once and resolveClass hands back the Class.
     */
    private static void initTable(long keyMix) {
        // Mixes a second computed value into the caller's key; each line then XORs its own
        // constant, so every entry is decrypted with its own DES key.
        long maskedKeyMix = Fingerprint.create(-3166864197302773239L, -734064278286548832L, null).advance(42468168184473L) ^ keyMix;
        Object[] decoded = resolvedMembers;  // cache lookup target
        // The int argument combines with the low 15 bits of the key inside decryptString to select
        // the ciphertext slot.
        decoded[0] = decryptString(17136, 0x3dbdfe41c6c2ba1bL ^ maskedKeyMix);
        decoded[1] = decryptString(17427, 0x6fe3a5aad40bcf9L ^ maskedKeyMix);
        decoded[2] = decryptString(21897, 0x5e54595456b12d60L ^ maskedKeyMix);
        decoded[3] = decryptString(7124, 0x4e99cb265dce33cL ^ maskedKeyMix);
        // Primitive types cannot be loaded through Class.forName by name, so they are stored
        // directly as Class objects.
        decoded[4] = int.class;
        memberSpecs[4] = decryptString(4720, 0x1ca84871ed64ea9fL ^ maskedKeyMix);
        decoded[5] = decryptString(29572, 0x65f19dde25288b6aL ^ maskedKeyMix);
        decoded[6] = void.class;
        memberSpecs[6] = decryptString(2787, 0x12d82fb5ca2bf20eL ^ maskedKeyMix);
        decoded[7] = decryptString(5490, 0x634de1b66e9bed9eL ^ maskedKeyMix);
        decoded[8] = decryptString(5888, 0x49b28e6868cc6fe3L ^ maskedKeyMix);
        decoded[9] = decryptString(30759, 0xbac3506bcb200c5L ^ maskedKeyMix);
        decoded[10] = long.class;
        memberSpecs[10] = decryptString(15468, 0x69aa4bca9765448dL ^ maskedKeyMix);
        decoded[11] = decryptString(3249, 0x5d821b387fdcf451L ^ maskedKeyMix);
        decoded[12] = decryptString(13842, 0x674b4bdf0621cef5L ^ maskedKeyMix);
        decoded[13] = decryptString(21196, 0x19a5b82cf71aa2aL ^ maskedKeyMix);
        decoded[14] = boolean.class;
        memberSpecs[14] = decryptString(32735, 0x697cd0cadc5e073aL ^ maskedKeyMix);
        decoded[15] = decryptString(19721, 0x1e13b8f6ad2eb5edL ^ maskedKeyMix);
        decoded[16] = decryptString(16329, 0x793920d9202c4732L ^ maskedKeyMix);
        decoded[17] = decryptString(12311, 0x7d02dc7b8e7848edL ^ maskedKeyMix);
        decoded[18] = decryptString(4936, 0x5f42d45a84adebb1L ^ maskedKeyMix);
        decoded[19] = decryptString(19021, 0x68ca0c88d4ebb2b5L ^ maskedKeyMix);
        decoded[20] = decryptString(23685, 0x810a3e2aefc247aL ^ maskedKeyMix);
        decoded[21] = decryptString(24732, 0x3fda1aa048221862L ^ maskedKeyMix);
        decoded[22] = decryptString(3935, 0xe99e73d53caf7a2L ^ maskedKeyMix);
        decoded[23] = decryptString(12817, 0x180e957e1aabcaedL ^ maskedKeyMix);
        decoded[24] = decryptString(7444, 0x1b2aab10c8fb65e7L ^ maskedKeyMix);
        decoded[25] = decryptString(17505, 0x606bcf5787ed3c93L ^ maskedKeyMix);
        decoded[26] = decryptString(29773, 0x5dfc0d2698d78cbcL ^ maskedKeyMix);
        decoded[27] = decryptString(29084, 0x38c3381f6052096cL ^ maskedKeyMix);
        decoded[28] = decryptString(26810, 0x590fb15bc8bd904dL ^ maskedKeyMix);
        decoded[29] = decryptString(4057, 0x2ebfb97155c8f72fL ^ maskedKeyMix);
        decoded[30] = decryptString(7344, 0x47f669e22d586445L ^ maskedKeyMix);
        decoded[31] = decryptString(4438, 0x5d507616bcb769a2L ^ maskedKeyMix);
        decoded[32] = decryptString(4777, 0x55d5bf5d7bd7ea62L ^ maskedKeyMix);
        decoded[33] = decryptString(19550, 0x7f587a9801423494L ^ maskedKeyMix);
        decoded[34] = decryptString(21454, 0x6c24c109972f2b07L ^ maskedKeyMix);
        decoded[35] = decryptString(27322, 0x3b42a565cc6f9272L ^ maskedKeyMix);
        decoded[36] = decryptString(9777, 0x22984a3baf9edefeL ^ maskedKeyMix);
        decoded[37] = decryptString(8123, 0x27615ba39786e775L ^ maskedKeyMix);
        decoded[38] = decryptString(102, 0x4086285cf64ef8abL ^ maskedKeyMix);
        decoded[39] = decryptString(23107, 0x557aa544df10a28fL ^ maskedKeyMix);
        decoded[40] = decryptString(14097, 0x10cd41a31c5dcfd2L ^ maskedKeyMix);
        decoded[41] = decryptString(30846, 0x6f305cefc80480bcL ^ maskedKeyMix);
        decoded[42] = decryptString(19297, 0x1d2269c6fce3b3a0L ^ maskedKeyMix);
        decoded[43] = decryptString(24497, 0x57814427648b2771L ^ maskedKeyMix);
        decoded[44] = decryptString(29595, 0x4fdfa8560cc20b5cL ^ maskedKeyMix);
        decoded[45] = decryptString(2569, 0x2c74a51c4a9b72cfL ^ maskedKeyMix);
        decoded[46] = decryptString(6191, 0x29c2b1c4c8c0e0eaL ^ maskedKeyMix);
        decoded[47] = decryptString(7716, 0x5d48c17c056ee6e0L ^ maskedKeyMix);
        decoded[48] = decryptString(25588, 0x1311c71fd83e1b2fL ^ maskedKeyMix);
        decoded[49] = decryptString(18894, 0x162d9b2fa31bb114L ^ maskedKeyMix);
        decoded[50] = decryptString(21527, 0x17190a357d75acceL ^ maskedKeyMix);
        decoded[51] = decryptString(11071, 0x2d32a96dc2edd3e7L ^ maskedKeyMix);
        decoded[52] = decryptString(8976, 0x49498b20e6a65bcfL ^ maskedKeyMix);
        decoded[53] = decryptString(14454, 0x390f56c32ca440a8L ^ maskedKeyMix);
        decoded[54] = decryptString(9785, 0x23a28e45ae25ee4L ^ maskedKeyMix);
        decoded[55] = decryptString(452, 0x68d73b21e761f918L ^ maskedKeyMix);
        decoded[56] = decryptString(10858, 0x201741b86057d2b9L ^ maskedKeyMix);
        decoded[57] = decryptString(6888, 0x3ba12b58117de23aL ^ maskedKeyMix);
        decoded[58] = decryptString(16531, 0x6b0c203b6140b842L ^ maskedKeyMix);
        decoded[59] = decryptString(32013, 0x6baad87c76bb85ddL ^ maskedKeyMix);
        decoded[60] = decryptString(11594, 0xec85bf80b96559dL ^ maskedKeyMix);
        decoded[61] = decryptString(2362, 0x5e0d003750de71ecL ^ maskedKeyMix);
        decoded[62] = decryptString(15123, 0x43dd49688ee043c6L ^ maskedKeyMix);
        decoded[63] = decryptString(19631, 0x7540f27d9ab3b47bL ^ maskedKeyMix);
        decoded[64] = decryptString(31020, 0x7e2265a3f4cf0187L ^ maskedKeyMix);
        decoded[65] = decryptString(2155, 0x521ec49a9985f0c1L ^ maskedKeyMix);
        decoded[66] = decryptString(30314, 0x51f103caac4f0ec3L ^ maskedKeyMix);
        decoded[67] = decryptString(4287, 0x5787cb1313b5e817L ^ maskedKeyMix);
        decoded[68] = decryptString(9927, 0x4cd660530f13de68L ^ maskedKeyMix);
        decoded[69] = decryptString(13464, 0x2ca71a8ec2a1cc36L ^ maskedKeyMix);
        decoded[70] = decryptString(28700, 0x5c8333028e4488b1L ^ maskedKeyMix);
        decoded[71] = decryptString(18384, 0x2ffba95aded3bf7cL ^ maskedKeyMix);
        decoded[72] = decryptString(12147, 0x707fd3b16cddd7d0L ^ maskedKeyMix);
        decoded[73] = decryptString(4206, 0x4a1706291317e8ccL ^ maskedKeyMix);
        decoded[74] = decryptString(31161, 0x147cf04a7ab0118L ^ maskedKeyMix);
        decoded[75] = decryptString(27914, 0x356aba9aa45d15aaL ^ maskedKeyMix);
        decoded[76] = decryptString(27753, 0x468d2274e25214ceL ^ maskedKeyMix);
        decoded[77] = decryptString(24636, 0xcaefd3d0e0a189aL ^ maskedKeyMix);
        decoded[78] = decryptString(8601, 0x732ba7d5452cd93cL ^ maskedKeyMix);
        decoded[79] = decryptString(11443, 0x5a8a594303a95417L ^ maskedKeyMix);
        decoded[80] = decryptString(32471, 0x5018fff6d1c7866cL ^ maskedKeyMix);
        decoded[81] = decryptString(21492, 0x5b5c576d176b2b4eL ^ maskedKeyMix);
        decoded[82] = decryptString(21129, 0x69a2cf0c8856aa30L ^ maskedKeyMix);
        decoded[83] = decryptString(2712, 0x703965d6516a7220L ^ maskedKeyMix);
        decoded[84] = decryptString(28449, 0xf558c6b9815979eL ^ maskedKeyMix);
        decoded[85] = decryptString(7781, 0x3cf476b5305a66dbL ^ maskedKeyMix);
        decoded[86] = decryptString(31763, 0x1c76269a330f04aeL ^ maskedKeyMix);
        decoded[87] = decryptString(22339, 0x10ecadfbc8772fffL ^ maskedKeyMix);
        decoded[88] = decryptString(2976, 0xcdc19d21ff17313L ^ maskedKeyMix);
        decoded[89] = decryptString(19462, 0x54090ec5d936b4b4L ^ maskedKeyMix);
        decoded[90] = decryptString(16789, 0x51b1229c94c53924L ^ maskedKeyMix);
        decoded[91] = decryptString(9445, 0x71655adef2f55c55L ^ maskedKeyMix);
        decoded[92] = decryptString(13654, 0x2eae9af4bdee4de1L ^ maskedKeyMix);
        decoded[93] = decryptString(14712, 0x5c5a8d24854241ceL ^ maskedKeyMix);
        decoded[94] = decryptString(24701, 0x40d69e36c94b98c8L ^ maskedKeyMix);
        decoded[95] = decryptString(26508, 0x396460cdcf311f38L ^ maskedKeyMix);
        decoded[96] = decryptString(21400, 0x288354bdd462b13L ^ maskedKeyMix);
        decoded[97] = decryptString(30706, 0x1b5dec36e7338f78L ^ maskedKeyMix);
        decoded[98] = decryptString(17346, 0x603e2c76191abb4bL ^ maskedKeyMix);
        decoded[99] = decryptString(26172, 0x41c5bc08df921eb4L ^ maskedKeyMix);
        decoded[100] = decryptString(21338, 0x6891c219133fabd5L ^ maskedKeyMix);
        decoded[101] = decryptString(24282, 0x7a1346e74fb92654L ^ maskedKeyMix);
        decoded[102] = decryptString(7861, 0x1704485812c66638L ^ maskedKeyMix);
        decoded[103] = decryptString(3849, 0x3f9af488ed7f785L ^ maskedKeyMix);
        decoded[104] = decryptString(4358, 0x2b46b120b1e26985L ^ maskedKeyMix);
        decoded[105] = decryptString(9748, 0x36f9eabf9938de96L ^ maskedKeyMix);
        decoded[106] = decryptString(6165, 0x47ab2e6e22516094L ^ maskedKeyMix);
        decoded[107] = decryptString(31066, 0x2973129a5dd281daL ^ maskedKeyMix);
        decoded[108] = decryptString(1445, 0x4ee1606501a7d22L ^ maskedKeyMix);
        decoded[109] = decryptString(29893, 0x4b7f30dd3a538c43L ^ maskedKeyMix);
    }
    /**
     * On the first call for a slot, loads the class named by its spec with Class.forName and
     * replaces the String with the Class; later calls return the cached Class.
     */
    private static Class resolveClass(long keyMix, long keyLow) {
        int index = decodeIndex(keyMix, keyLow);
        Object cached = resolvedMembers[index];
        try {
            if (cached instanceof String) {
                Class resolved = Class.forName(memberSpecs[index]);
                resolvedMembers[index] = resolved;
                return resolved;
            }
        } catch (Exception e) {
            // Any lookup exception is rethrown unchecked, with its toString as the message.
            throw new RuntimeException(e.toString());
        }
        return (Class) cached;
    }
    /**
     * Matches only fields declared on this exact class, of any visibility, by equal name and
     * identical type; returns null when none match.
     */
    private static Field findDeclaredField(Class clazz, String name, Class type) {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields)
            if (field.getName().equals(name) && field.getType() == type)
                return field;

        return null;
    }
    /**
     * Searches the class, then each superinterface depth-first in getInterfaces order, returning
     * the first match or null.
     */
    private static Field findFieldInHierarchy(Class clazz, String name, Class type) {
        Field field = findDeclaredField(clazz, name, type);
        if (field != null) return field;
        Class[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                field = findFieldInHierarchy(interfaces[i], name, type);
                if (field != null) return field;
            }
        }
        return null;
    }
    /**
     * The spec has the form classKey\bname\btypeKey, with keys in base 36; for example
     * "a\bcount\bz" gives declaring key 10, field name "count" and type key 35, each key passed to
     * resolveClass.
     */
    public static Field getField(long keyMix, long keyLow) {
        int index = decodeIndex(keyMix, keyLow);
        Object cached = resolvedMembers[index];
        if (cached instanceof String) {
            String spec = memberSpecs[index];
            int sep = spec.indexOf('\b');
            Class declaringType = resolveClass(Long.parseLong(spec.substring(0, sep), 36), 0L);
            sep++;
            int nameEnd = spec.indexOf('\b', sep);
            String fieldName = spec.substring(sep, nameEnd);
            nameEnd++;
            Class fieldType = resolveClass(Long.parseLong(spec.substring(nameEnd), 36), 0L);
            Class current = declaringType;
            // For each class from the declaring type upward, checks its declared fields, then its
            // superinterfaces, then moves to the superclass; the first match is cached in the
            // slot.
            do {
                Field field = findDeclaredField(current, fieldName, fieldType);
                if (field != null) {
                    resolvedMembers[index] = field;
                    return field;
                }
                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    for (int i = 0; i < interfaces.length; i++) {
                        Field interfaceField = findFieldInHierarchy(interfaces[i], fieldName, fieldType);
                        if (interfaceField != null) {
                            resolvedMembers[index] = interfaceField;
                            return interfaceField;
                        }
                    }
                }
                // The search ends once java.lang.Object itself has been checked.
                if (current.getName().equals("java.lang.Object")) break;
                current = current.getSuperclass();
                // When getSuperclass returns null, the walk continues with the class resolved from
                // a fixed key.
                if (current == null) current = resolveClass(936612991715639L, 0L);
            } while (true);
            // Reached only after the walk has covered java.lang.Object without a match.
            StringBuffer errorMessage = new StringBuffer();
            errorMessage.append("NoSuchFieldException in ").append(declaringType.getName()).append(' ').append(fieldType.getName()).append(' ').append(fieldName);
            throw new RuntimeException(errorMessage.toString());
        }
        return (Field) cached;
    }
    /**
     * Requires an equal name, an identical return type and identical parameter types in order,
     * with no subtype matching; returns the first match in getDeclaredMethods order, or null.
     */
    private static Method findDeclaredMethod(Class clazz, String name, Class returnType, int paramCount, Class[] paramTypes) {
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(name) && method.getReturnType() == returnType) {
                Class[] methodParams = method.getParameterTypes();
                if (methodParams.length == paramCount) {
                    boolean matched = true;
                    for (int i = 0; i < paramCount; i++) {
                        if (methodParams[i] != paramTypes[i]) {
                            matched = false;
                            break;
                        }
                    }
                    if (matched) return method;
                }
            }
        }
        return null;
    }
    /**
     * Searches the class's declared methods, then its superinterfaces depth-first, returning the
     * first match or null.
     */
    private static Method findMethodInHierarchy(Class clazz, String name, Class returnType, int paramCount, Class[] paramTypes) {
        Method method = findDeclaredMethod(clazz, name, returnType, paramCount, paramTypes);
        if (method != null) return method;
        Class[] interfaces = clazz.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                method = findMethodInHierarchy(interfaces[i], name, returnType, paramCount, paramTypes);
                if (method != null) return method;
            }
        }
        return null;
    }
    /**
     * The spec has the form classKey\bname\bt1\b…\btn\breturnKey\b, where every type key ends with
     * '\b'; for example "C\bm\bA\bB\bR\b" makes paramCount 3, giving two parameters A and B and
     * the return type R.
     */
    public static Method getMethod(long keyMix, long keyLow) {
        int index = decodeIndex(keyMix, keyLow);
        Object cached = resolvedMembers[index];
        if (cached instanceof String) {
            String spec = memberSpecs[index];
            int sep = spec.indexOf('\b');
            Class declaringType = resolveClass(Long.parseLong(spec.substring(0, sep), 36), 0L);
            sep++;
            int nameEnd = spec.indexOf('\b', sep);
            String methodName = spec.substring(sep, nameEnd);
            Class returnType = null;
            int paramCount = -1;
            {
                // Counts the '\b' characters after the name, which equals the number of type keys
                // including the return type.
                int next = nameEnd;
                do {
                    paramCount++;
                    next++;
                    next = spec.indexOf('\b', next);
                } while (next > -1);
            }
            // the last type in the spec is the return type, the ones before it are parameters
            Class[] paramTypes = new Class[paramCount - 1];
            // Each key is resolved in turn; after the loop returnType holds the last one, and the
            // earlier ones fill paramTypes.
            int cursor = nameEnd + 1;
            for (int i = 0; i < paramCount; i++) {
                int next = spec.indexOf('\b', cursor);
                returnType = resolveClass(Long.parseLong(spec.substring(cursor, next), 36), 0L);
                if (i < paramCount - 1) paramTypes[i] = returnType;
                cursor = next + 1;
            }
            // First pass checks only declared methods up the superclass chain, so a class method
            // wins over any interface method.
            Class current = declaringType;
            do {
                Method method = findDeclaredMethod(current, methodName, returnType, paramCount - 1, paramTypes);
                if (method != null) {
                    resolvedMembers[index] = method;
                    return method;
                }
                if (current.getName().equals("java.lang.Object")) break;
                current = current.getSuperclass();
                // With no superclass, such as for an interface, this pass stops.
                if (current == null) {
                    resolveClass(936612991715639L, 0L);
                    break;
                }
            } while (true);
            // Second pass walks the same chain again, searching each class's superinterfaces
            // depth-first.
            current = declaringType;
            do {
                Class[] interfaces = current.getInterfaces();
                if (interfaces != null) {
                    for (int i = 0; i < interfaces.length; i++) {
                        Method method = findMethodInHierarchy(interfaces[i], methodName, returnType, paramCount - 1, paramTypes);
                        if (method != null) {
                            resolvedMembers[index] = method;
                            return method;
                        }
                    }
                }
                if (current.getName().equals("java.lang.Object")) break;
                current = current.getSuperclass();
                if (current == null) current = resolveClass(936612991715639L, 0L);
            } while (true);
            // The message lists the parameter type names separated by ", " inside parentheses.
            StringBuffer errorMessage = new StringBuffer();
            errorMessage.append("NoSuchMethodException in ").append(declaringType.getName()).append(' ').append(returnType.getName()).append(' ').append(methodName).append('(');
            for (int i = 0; i < paramCount - 1; i++) {
                errorMessage.append(paramTypes[i].getName());
                if (i + 1 < paramCount - 1) errorMessage.append(", ");
            }
            errorMessage.append(')');
            throw new RuntimeException(errorMessage.toString());
        }
        return (Method) cached;
    }
    /**
     * Each overload returns a new array of its arguments in order; int and boolean values are
     * autoboxed to Integer and Boolean.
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
     * Keeps the argument order, boxing the three ints.
     */
    public static Object[] packArgs(Object first, int firstInt, Object second, int secondInt, int thirdInt) {
        return new Object[]{first, firstInt, second, secondInt, thirdInt};
    }
    /**
     * Decodes one-, two- and three-byte sequences into chars; since chars never outnumber bytes,
     * an array of byte length suffices, and pos counts the chars produced.
     */
    private static String decodeUtf8(byte[] bytes) {
        int length = bytes.length;
        int pos = 0;
        char[] chars = new char[length];
        int i_ = 0;
        while (i_ < bytes.length) {
            int c = (bytes[i_] & 0xFF);
            // Values below 192 are copied as single chars, including stray continuation bytes
            // 128-191.
            if (c < 192)
                chars[pos++] = (char) c;
            else if (c < 224)
                chars[pos++] = (char) (((c & 0x1F) << 6) | (bytes[++i_] & 0x3F));
            else if (i_ < length - 2) {
                // A three-byte lead is decoded only when two bytes follow; otherwise it is
                // skipped.
                chars[pos++] = (char) (((c & 0xF) << 12) | ((bytes[++i_] & 0x3F) << 6) | (bytes[++i_] & 0x3F));
            }
            i_++;
        }
        return new String(chars, 0, pos);
    }
    /**
     * Returns the plaintext for one slot, decrypting it with a key derived from keyMix only on the
     * first request.
     */
    private static String decryptString(int index, long keyMix) {
        try {
            Object[] toolkit;
            SecretKey secretKey;
            DESKeySpec keySpec;
            byte[] chars;
            // The slot is index ^ (low 15 bits of keyMix) ^ 0x7ab0 and must fall in 0-109; for
            // example index 0x7ab1 with low bits 0 gives slot 1.
            int cacheIndex = index ^ (int) (keyMix & 0x7fff) ^ 0x7ab0;
            if (decryptedStrings[cacheIndex] == null)
            {
                try {
                    // Each thread id gets its own array: cipher in slot 0, key factory in slot 1,
                    // IV in slot 2; JCE Cipher objects hold state and are not meant for concurrent
                    // use.
                    Long threadId = Thread.currentThread().getId();
                    // Cipher objects are cached per thread.
                    toolkit = (Object[]) threadCiphers.get(threadId);
                    if (toolkit == null) {
                        Object[] tempToolkit = new Object[3];
                        tempToolkit[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        tempToolkit[1] = SecretKeyFactory.getInstance("DES");
                        tempToolkit[2] = new IvParameterSpec(new byte[8]);
                        toolkit = tempToolkit;
                        threadCiphers.put(threadId, tempToolkit);
                    }
                } catch (Exception e) {
                    // A failure to create the cipher or key factory is wrapped with a fixed
                    // message and the original cause.
                    throw new RuntimeException("com/jetbrains/gateway/ssh/c", e);
                }
                byte[] keyBytes = new byte[8];
                // Same big-endian split as in the static block, now applied to this entry's own
                // key.
                keyBytes[0] = (byte) (keyMix >>> 56);
                for (int i = 1; i < 8; ++i)
                    keyBytes[i] = (byte) ((keyMix << (8 * i)) >>> 56);

                keySpec = new DESKeySpec(keyBytes);
                // The cipher is re-initialised on every miss, because each entry has its own key.
                secretKey = ((SecretKeyFactory) toolkit[1]).generateSecret(keySpec);
                ((Cipher) toolkit[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) toolkit[2]);
                // Converts the stored chars back to ciphertext bytes one to one.
                chars = encryptedStrings[cacheIndex].getBytes("ISO-8859-1");
                decryptedStrings[cacheIndex] = decodeUtf8(((Cipher) toolkit[0]).doFinal(chars));
            }
            return decryptedStrings[cacheIndex];
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * At each call site T is inferred as RuntimeException, and the cast is erased, so any
     * Throwable, checked ones included, is thrown unchanged; the return type lets callers write
     * throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T { throw (T) e; }
    /**
     * Raw map from Long thread id to the Object[3] cipher toolkit; it is assigned in the static
     * block before initTable runs.
     */
    private static final Map threadCiphers;
}
