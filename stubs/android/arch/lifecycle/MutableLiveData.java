// Stand-in for the architecture components' MutableLiveData (android.arch.lifecycle.MutableLiveData).
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    // postValue
    @Override
    public void a(T value) {
        super.a(value);
    }

    // setValue
    @Override
    public void b(T value) {
        super.b(value);
    }
}
