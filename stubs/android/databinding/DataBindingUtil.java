// Stand-in for the data-binding DataBindingUtil (android.databinding.DataBindingUtil). The
// generated mapper from layouts to binding classes is missing, so a layout's binding class is
// found by the layout's name: fragment_main -> <app package>.databinding.FragmentMainBinding.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        // With attachToParent true and a parent given, LayoutInflater returns the parent, and this
        // stub binds that view; the library binds the newly added child instead.
        View root = inflater.inflate(layoutId, parent, attachToParent);
        String layoutName = inflater.getContext().getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(inflater.getContext().getPackageName())
                .append(".databinding.");
        for (String word : layoutName.split("_")) {
            if (!word.isEmpty()) {
                className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        className.append("Binding");
        try {
            Class<?> bindingClass = Class.forName(className.toString());
            return (T) bindingClass.getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, root, bindingComponent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot bind layout " + layoutName, e);
        }
    }
}
