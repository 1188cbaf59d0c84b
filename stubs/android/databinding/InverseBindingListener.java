// Stand-in for the data-binding InverseBindingListener (android.databinding.InverseBindingListener).
// The bindings only pass it as null, so it carries nothing.
package android.databinding;

public interface InverseBindingListener {
}
