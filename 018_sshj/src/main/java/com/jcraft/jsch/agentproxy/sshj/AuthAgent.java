/*
 * Authenticates an SSH user through a key agent as an sshj public-key auth method. The constructor
 * reads the key type from the identity's blob, and buildReq sends a request that holds the public
 * key but no signature. When handle gets a USERAUTH_60 message while the shared state is active,
 * it sends a second request that the agent has signed over the session ID and the request bytes. A
 * static boolean, shared by every instance, drives isActive. The method name and log text are kept
 * as DES ciphertext, decrypted on demand and cached.
 */
package com.jcraft.jsch.agentproxy.sshj;

import com.jcraft.jsch.agentproxy.AgentProxy;
import com.jcraft.jsch.agentproxy.Identity;
import com.jetbrains.gateway.ssh.deploy.ShellArgument;
import com.jetbrains.gateway.ssh.deploy.Fingerprint;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import net.schmizz.sshj.common.Buffer;
import net.schmizz.sshj.common.Message;
import net.schmizz.sshj.common.SSHPacket;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.userauth.UserAuthException;
import net.schmizz.sshj.userauth.method.AbstractAuthMethod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthAgent extends AbstractAuthMethod {
  //~ Instance fields 
  // --------------------------------------------------------------------------

  protected final Logger log = LoggerFactory.getLogger(getClass());

  private final AgentProxy agentProxy;
  private final Identity identity;
  private final String algorithm;
  private final String comment;
  /**
   * Shared by all instances; isActive returns its negation, so false (set in the static
   * initializer) means active.
   */
  private static boolean state;
  private static final long keySeed;
  private static final String[] strings;
  private static final String[] cache;
  // per-thread cipher, key factory and IV used to decrypt the string table
  private static final Map ciphers = new HashMap<>(13);


  //~ Methods 
  // ----------------------------------------------------------------------------

  public AuthAgent(AgentProxy agentProxy, Identity identity) throws Buffer.BufferException {
    // decryptString XORs the first argument with the low 15 bits of the second and with 0x21DE, so
    // the literal is not itself the table index.
    super(decryptString(18541, 0x6d0ce474e1ec5784L ^ (keySeed ^ 0x3b71e180c53L)));

    try {
      // Read before any field is set; when active the constructor returns right after the
      // algorithm is read, otherwise it flips ShellArgument's flag.
      boolean active = this.isActive();
      this.agentProxy = agentProxy;
      this.identity = identity;
      this.comment = new String(identity.getComment());

      try {
        Buffer.PlainBuffer blob = new Buffer.PlainBuffer(identity.getBlob());
        // In the SSH public-key format the first string of the blob is the key type name; a
        // malformed blob raises BufferException, which is rethrown unchanged.
        this.algorithm = blob.readString();
        if(active) {
          return;
        }
        ShellArgument.setFlagged(!ShellArgument.isFlagged());
      }
      catch (Buffer.BufferException ex) {
        throw wrapException(ex);
      }
    }
    catch (Throwable throwable) {
      // rethrow throws the original throwable as is, so checked exceptions pass out without
      // wrapping.
      throw AuthAgent.rethrow(throwable);
    }
  }

  @Override
  public void handle(Message cmd, SSHPacket buf) throws UserAuthException, TransportException {
    try {
      boolean active = this.isActive();
      try {
        // A signed request goes out only when active and the message is USERAUTH_60; every other
        // case falls through to super.handle.
        if (active && cmd == Message.USERAUTH_60)   {
          this.sendSignedReq();
          if(active) {
            return;
          }
        }
      } catch (UserAuthException ex) {
        throw wrapException(ex);
      }
      super.handle(cmd, buf);
    }
    catch (Throwable throwable) {
      throw AuthAgent.rethrow(throwable);
    }
  }

  protected SSHPacket putPubKey(SSHPacket reqBuf) throws UserAuthException {
    boolean active = this.isActive();
    ((SSHPacket)((SSHPacket)reqBuf.putString(this.algorithm)).putBytes(this.identity.getBlob())).getCompactData();
    // Since active was read as the negation of state, storing !active writes back the value state
    // held when this method began.
    if(ShellArgument.isFlagged()) {
      AuthAgent.setState(!active);
    }
    return reqBuf;
  }

  private SSHPacket putSig(SSHPacket reqBuf) throws UserAuthException {
    Buffer.PlainBuffer buffer = new Buffer.PlainBuffer();
    // The signed data is the session ID as an SSH string followed by the whole request, including
    // the true flag, so this must run after buildReq(true).
    buffer.putString(this.params.getTransport().getSessionID());
    buffer.putBuffer(reqBuf);
    byte[] sig = buffer.getCompactData();
    byte[] agentSig = agentProxy.sign(identity.getBlob(), sig);
    reqBuf.putBytes(agentSig);
    return reqBuf;
  }

  private void sendSignedReq() throws UserAuthException, TransportException {
    this.params.getTransport().write(this.putSig(this.buildReq(true)));
  }

  private SSHPacket buildReq(boolean signed) throws UserAuthException {
    this.log.debug(decryptString(4294, 0x15ce5302b53ee757L ^ (keySeed ^ 0x5c6928b6e42aL)), this.comment);
    // super.buildReq writes the shared request header; the boolean tells the server whether a
    // signature follows the key.
    return this.putPubKey((SSHPacket)super.buildReq().putBoolean(signed));
  }

  @Override
  protected SSHPacket buildReq() throws UserAuthException {
    return this.buildReq(false);
  }

  /*
   * State variable implementation 
   */
  
  public static void setState(boolean state) {
    AuthAgent.state = state;
  }

  public static boolean getState() {
    return state;
  }

  public static boolean isActive() {
    return !getState();
  } 
  
  /**
   * Returns its argument unchanged, so callers throw the original exception.
   */
  private static Exception wrapException(Exception exception) {
    return exception;
  }

  /**
   * Decodes one-, two- and three-byte sequences; for example 0xC3 0xA9 gives (0x03<<6)|0x29 =
   * 0xE9. A three-byte lead byte with fewer than two bytes after it is skipped.
   */
  private static String decodeModifiedUtf8(byte[] bytes) {
    char[] cs = new char[bytes.length];
    int out = 0;
    int length = bytes.length;
    int pos = 0;
    while (pos < length) {
      char c;
      int b = bytes[pos] & 0xFF;
      if (b < 192) {
        cs[out++] = c = (char)b;
      } else if (b < 224) {
        c = (char)(b & 0x1F);
        cs[out++] = (c = (char)(c << 6 | bytes[++pos] & 0x3F));
      } else if (pos < length - 2) {
        c = (char)(b & 0xF);
        c = (char)(c << 6 | bytes[++pos] & 0x3F);
        cs[out++] = (c = (char)(c << 6 | (char)(bytes[++pos] & 0x3F)));
      }
      ++pos;
    }
    return new String(cs, 0, out);
  }

  private static String decryptString(int i, long l) {
    try {
      // A cache hit returns early, so each entry is decrypted at most once unless two threads race
      // on a miss.
      if (AuthAgent.cache[i ^= (int)(l & Short.MAX_VALUE) ^ 0x21DE] != null) return (String)AuthAgent.cache[i];
      Object[] cipherParts = null;
      try {
        // Cipher objects are kept per thread id because a Cipher carries state between init and
        // doFinal.
        Long threadId = Thread.currentThread().getId();
        cipherParts = (Object[])ciphers.get(threadId);
        if (cipherParts == null) {
          cipherParts = new Object[3];
          cipherParts[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
          cipherParts[1] = SecretKeyFactory.getInstance("DES");
          cipherParts[2] = new IvParameterSpec(new byte[8]);
          ciphers.put(threadId, cipherParts);
        }
      }
      catch (Exception exception) {
        throw new RuntimeException("com/jcraft/jsch/agentproxy/sshj/AuthAgent", exception);
      }
      byte[] keyBytes = new byte[8];
      // The key is l in big-endian order: byte k is taken by shifting l left by 8k bits and
      // keeping the top 8 bits.
      keyBytes[0] = (byte)(l >>> 56 & (long)255);
      int index = 1;

      while (index < 8) {
        keyBytes[index] = (byte)(l << (index * 8) >>> 56 & (long)255);
        ++index;
      }
      DESKeySpec keySpec = new DESKeySpec(keyBytes);

      SecretKey secretKey = ((SecretKeyFactory)cipherParts[1]).generateSecret(keySpec);
      ((Cipher)cipherParts[0]).init(2, secretKey, (IvParameterSpec)cipherParts[2]);
      // ISO-8859-1 maps each char from 0 to 255 to one byte, which gives back the raw ciphertext.
      byte[] encrypted = strings[i].getBytes("ISO-8859-1");
      cache[i] = decodeModifiedUtf8(((Cipher)cipherParts[0]).doFinal(encrypted));
      return (String)AuthAgent.cache[i];
    }
    catch (Throwable throwable) {
      throw AuthAgent.rethrow(throwable);
    }
  }

  static {
    // Every decryptString call site XORs keySeed with a constant, so all string keys depend on
    // this value.
    keySeed = Fingerprint.create(7714542684138603827L, -8656305590873644527L, null).advance(93586047451184L);
    long l = keySeed ^ 0x5cf9f34730b3L;
    setState(false);
    Cipher cipher = null;
    try {
      cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    }
    catch (Throwable throwable) {
      throw AuthAgent.rethrow(throwable);
    }
    Cipher desCipher;
    SecretKeyFactory secretKeyFactory;
    try {
      desCipher = cipher;
      secretKeyFactory = SecretKeyFactory.getInstance("DES");
    }
    catch (Throwable throwable) {
      throw AuthAgent.rethrow(throwable);
    }
    byte[] keyBytes = new byte[8];
    keyBytes[0] = (byte)(l >>> 56 & 255L);
    int index = 1;
    while (index < 8) {
      keyBytes[index] = (byte)(l << (8 * index) >>> 56 & 255L);
      ++index;
    }
    try {
      desCipher.init(2, secretKeyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
    }
    catch (Throwable throwable) {
      throw AuthAgent.rethrow(throwable);
    }
    // Sized to match cache; each array slot holds one decrypted entry.
    String[] decrypted = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int offset = -1;
    int chunkLength = 24;
    // The first chunk is 24 chars long. Each later chunk is preceded by one char giving its
    // length: after the first pass offset is 24, chunkLength is charAt(24), and the next chunk
    // spans from 25 to 25 plus that length.
    while (true) {
      Cipher loopCipher = desCipher;
      int end = ++offset + chunkLength;
      try {
        decrypted[count++] = decodeModifiedUtf8(loopCipher.doFinal(packed.substring(offset, end).getBytes("ISO-8859-1"))).intern();
        if ((offset += chunkLength) < packedLength) {
          chunkLength = packed.charAt(offset);
          continue;
        }
        break;
      }
      catch (Throwable throwable) {
        throw AuthAgent.rethrow(throwable);
      }
    }
    strings = decrypted;
    cache = new String[2];
  }

  /**
   * T is inferred as RuntimeException at call sites, so any throwable gets through without a
   * checked declaration. The method never returns, and the return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
