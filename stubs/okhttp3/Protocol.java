// Stand-in for OkHttp's Protocol (okhttp3.Protocol).
package okhttp3;

public enum Protocol {
    /**
     * Only HTTP_1_1 here; OkHttp's enum has more constants, such as HTTP_2.
     */
    HTTP_1_1
}
