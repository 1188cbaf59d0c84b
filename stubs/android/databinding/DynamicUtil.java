// Stand-in for the data-binding runtime's DynamicUtil (android.databinding.DynamicUtil).
package android.databinding;

public class DynamicUtil {

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
