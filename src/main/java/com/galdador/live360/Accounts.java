package com.galdador.live360;

import com.google.a.a.f.k;

/**
 * Holds one chat entry's author name, message and time, all fixed at construction.
 */
public class Accounts {
  public static class AccountInfo {
    public final String name;
    public final String message;
    public final k credential;

    public AccountInfo(String name, String message, k credential) {
      this.name = name;
      this.message = message;
      this.credential = credential;
    }
  }
}
