package com.galdador.live360;

import com.google.api.client.util.DateTime;

/**
 * Holds one chat entry's author name, message and time, all fixed at construction.
 */
public class Accounts {
  public static class AccountInfo {
    public final String name;
    public final String message;
    public final DateTime publishedAt;

    public AccountInfo(String name, String message, DateTime publishedAt) {
      this.name = name;
      this.message = message;
      this.publishedAt = publishedAt;
    }
  }
}
