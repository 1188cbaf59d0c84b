package unnamed;

/**
 * The encoder callback an EncoderHolder wraps; it has nothing to call.
 */
public interface EmptyCallback {
}
