// Stand-in for MutableLiveData (android.arch.lifecycle.MutableLiveData), under the obfuscated name the app calls.
package android.arch.lifecycle;

public class m<T> extends MutableLiveData<T> {
}
