package com.galdador.live360;

import com.google.a.a.f.k;

/**
 * Holds one account's id, display name and credential, all fixed at construction.
 */
public class Accounts {
  public static class AccountInfo {
    public final String accountId;
    public final String accountName;
    public final k credential;

    public AccountInfo(String accountId, String accountName, k credential) {
      this.accountId = accountId;
      this.accountName = accountName;
      this.credential = credential;
    }
  }
}
