// Stand-in for the YouTube Data API model class LiveBroadcastListResponse (com.google.api.services.youtube.model),
// a type the app never names; its letter follows the order of the model names. Fields carry the JSON names.
package com.google.a.b.a.a;

import java.util.List;

public class i {
    private List<g> items;
}
