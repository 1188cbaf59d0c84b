/*
 * Holds one account choice: an id, a display name and an access token, plus the picture URL, width
 * and height that create() copies from a FacebookApi.PictureInfo. FacebookControl.getPageAccounts
 * builds one for each page and one for the user's "me" entry.
 */
package com.galdador.live360.facebook;

public class PageAccount {
    public String id;
    public String name;
    public String token;
    public String url;
    public int width;
    public int height;

    public static PageAccount create(String id, String name, String token,
                                     FacebookApi.PictureInfo info) {
        PageAccount pageAccount = new PageAccount();
        pageAccount.id = id;
        pageAccount.name = name;
        pageAccount.token = token;
        pageAccount.url = info.url;
        pageAccount.width = info.width;
        pageAccount.height = info.height;
        return pageAccount;
    }
}
