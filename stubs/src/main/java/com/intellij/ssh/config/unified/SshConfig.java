// Stand-in for the IDE platform's unified SSH configuration: one SSH host entry (host, port, user and how
// it authenticates). Its password and key passphrase are kept in the password safe under the account
// (user@host:port) and the key file, so that every entry for the same account finds them.
package com.intellij.ssh.config.unified;

import com.intellij.credentialStore.CredentialAttributes;
import com.intellij.credentialStore.Credentials;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;

import java.util.UUID;

public class SshConfig {
  private String id = "";
  private String name = "";
  private String host = "";
  private int port = 22;
  private String username = "";
  private AuthType authType = AuthType.PASSWORD;
  private String keyPath = "";
  private boolean storePassword;
  private boolean storePassphrase;

  public SshConfig() {}

  /** With generateId, the entry gets a new unique id. */
  public SshConfig(boolean generateId) {
    if (generateId) id = UUID.randomUUID().toString();
  }

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }

  /** The entry's name; user@host:port while it has none. */
  public String getName() { return name.isEmpty() && !host.isEmpty() ? username + "@" + host + ":" + port : name; }
  public void setName(String name) { this.name = name; }

  public String getHost() { return host; }
  public void setHost(String host) { this.host = host; }

  public int getPort() { return port; }
  public void setPort(int port) { this.port = port; }

  public String getUsername() { return username; }
  public void setUsername(String username) { this.username = username; }

  public AuthType getAuthType() { return authType; }
  public void setAuthType(AuthType authType) { this.authType = authType; }

  public String getKeyPath() { return keyPath; }
  public void setKeyPath(String keyPath) { this.keyPath = keyPath == null ? "" : keyPath; }

  public boolean isStorePassword() { return storePassword; }
  public void setStorePassword(boolean storePassword) { this.storePassword = storePassword; }

  public boolean isStorePassphrase() { return storePassphrase; }
  public void setStorePassphrase(boolean storePassphrase) { this.storePassphrase = storePassphrase; }

  /** Credentials to connect with, with the password or passphrase kept in the password safe. */
  public RemoteCredentials copyToCredentials() {
    return copyToCredentials(new AuthData());
  }

  /** Like {@link #copyToCredentials()}, the secrets given in authData taking the place of the kept ones. */
  public RemoteCredentials copyToCredentials(AuthData authData) {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    credentials.setHost(host);
    credentials.setPort(port);
    credentials.setUserName(username);
    credentials.setAuthType(authType);
    credentials.setPrivateKeyFile(authType == AuthType.KEY_PAIR ? keyPath : null);
    credentials.setPassword(authData.password != null ? authData.password : PasswordSafe.getInstance().getPassword(passwordAttributes()));
    credentials.setPassphrase(authData.passphrase != null ? authData.passphrase : PasswordSafe.getInstance().getPassword(passphraseAttributes()));
    credentials.setStorePassword(storePassword);
    credentials.setStorePassphrase(storePassphrase);
    return credentials;
  }

  /** Keeps the secrets of authData in the password safe: past a restart only those to be saved. */
  public void saveAuthDataToPasswordSafe(AuthData authData) {
    if (authData.password != null) {
      storePassword = authData.savePassword;
      PasswordSafe.getInstance().set(passwordAttributes(), new Credentials(username, authData.password), !storePassword);
    }
    if (authData.passphrase != null) {
      storePassphrase = authData.savePassphrase;
      PasswordSafe.getInstance().set(passphraseAttributes(), new Credentials(keyPath, authData.passphrase), !storePassphrase);
    }
  }

  CredentialAttributes passwordAttributes() {
    return new CredentialAttributes("SSH " + username + "@" + host + ":" + port, username);
  }

  CredentialAttributes passphraseAttributes() {
    return new CredentialAttributes("SSH key " + keyPath, null);
  }

  @Override
  public String toString() { return "SshConfig(" + getName() + ", " + authType + ")"; }

  /** Secrets entered for a connection, and whether they are to be kept. */
  public static class AuthData {
    private String password;
    private String passphrase;
    private boolean savePassword;
    private boolean savePassphrase;

    public void setSavePassword(boolean savePassword) { this.savePassword = savePassword; }

    public void setSavePassphrase(boolean savePassphrase) { this.savePassphrase = savePassphrase; }

    public void setPasswordAuth(Credentials credentials, boolean memoryOnly) { password = credentials.getPasswordAsString(); }

    public void setKeyAuth(Credentials credentials, boolean memoryOnly) { passphrase = credentials.getPasswordAsString(); }
  }
}
