// Stand-in for the IDE platform's SSH configurations service: the known SSH entries, kept in
// <config>/options/sshConfigs.xml; their secrets go to the password safe.
package com.intellij.ssh.config.unified;

import com.intellij.credentialStore.Credentials;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.remote.AuthType;

import java.util.ArrayList;
import java.util.List;

@Service
@State(name = "SshConfigs", storages = @Storage("sshConfigs.xml"))
public final class SshConfigManager implements PersistentStateComponent<SshConfigManager.ConfigsState> {
  public static class ConfigsState {
    private List<SshConfig> configs = new ArrayList<>();

    public List<SshConfig> getConfigs() { return configs; }
    public void setConfigs(List<SshConfig> configs) { this.configs = configs; }
  }

  private ConfigsState state = new ConfigsState();

  public static SshConfigManager getInstance(Project project) {
    return ApplicationManager.getApplication().getService(SshConfigManager.class);
  }

  public synchronized List<SshConfig> getConfigs() { return new ArrayList<>(state.configs); }

  public synchronized SshConfig findConfigById(String id) {
    if (id == null) return null;
    return state.configs.stream().filter(c -> c.getId().equals(id)).findFirst().orElse(null);
  }

  /** Adds a new entry; a password or passphrase given is kept in the password safe, past a restart when to be stored. */
  public synchronized SshConfig register(boolean projectLevel, String host, String port, String localPort, String username,
                                         AuthType authType, String password, String passphrase,
                                         boolean storePassword, boolean storePassphrase, String keyPath, String name) {
    SshConfig config = new SshConfig(true);
    config.setHost(host);
    config.setPort(Integer.parseInt(port));
    config.setUsername(username);
    config.setAuthType(authType);
    config.setKeyPath(keyPath);
    config.setName(name);
    config.setStorePassword(storePassword);
    config.setStorePassphrase(storePassphrase);
    if (password != null && !password.isEmpty()) {
      PasswordSafe.getInstance().set(config.passwordAttributes(), new Credentials(username, password), !storePassword);
    }
    if (passphrase != null && !passphrase.isEmpty()) {
      PasswordSafe.getInstance().set(config.passphraseAttributes(), new Credentials(keyPath, passphrase), !storePassphrase);
    }
    state.configs.add(config);
    return config;
  }

  @Override
  public ConfigsState getState() { return state; }

  @Override
  public void loadState(ConfigsState state) { this.state = state; }
}
