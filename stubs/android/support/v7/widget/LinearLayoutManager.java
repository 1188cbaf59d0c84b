// Stand-in for the support LinearLayoutManager (android.support.v7.widget.LinearLayoutManager):
// the vertical list settings a RecyclerView reads when it is given this manager.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    boolean reverseLayout;
    boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
    }

    public void setReverseLayout(boolean reverseLayout) {
        // The value is only stored, unlike the real manager, which lays the list out again; a
        // RecyclerView reads it only when this manager is passed to setLayoutManager.
        this.reverseLayout = reverseLayout;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
