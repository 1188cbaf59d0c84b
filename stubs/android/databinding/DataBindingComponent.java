// Stand-in for the data-binding DataBindingComponent (android.databinding.DataBindingComponent).
// The app has no binding adapters of its own, so the component is always null.
package android.databinding;

public interface DataBindingComponent {
}
