package app.dispatch

// Split off app.dispatch.CallbackAdapter (an R8 merge of several library callback classes).
// Left out of the build: these members are library code that the served libraries hold themselves,
// with no caller in the app:
// - accept (w0.d_2 = media3's Consumer): media3 SampleQueue's SpannedData remove callback for
//   its package-private SharedSampleMetadata (the DrmSessionReference release, inlined to a read).
// - g (Y4.d_2 = Firebase's ComponentFactory): the factory lambda of Firebase's
//   DefaultUserAgentPublisher.component() (the publisher's constructor is package-private and
//   GlobalLibraryVersionRegistrar's INSTANCE private; Firebase registers this component itself).
import H0.Z_2
import z5.u_2

class CallbackAdapterLibraryPart (
    val kind: Int
) : Y4.d_2, w0.d_2 {

    /**
     * accept only casts the value and reads the class of its b field. It changes no state.
     */
    override fun accept(value: Any) {
        (value as Z_2).b.javaClass
    }

    override fun g(container: u_2): Any {
        val set = container.D(B5.a_2::class.java)
        // shared registrar, created once on first use
        var registrar = B5.c_2.b
        // Double-checked creation: the field is read again inside the lock so two threads cannot
        // both create a registrar.
        if (registrar == null) {
            synchronized(B5.c_2::class.java) {
                registrar = B5.c_2.b
                if (registrar == null) {
                    registrar = B5.c_2(0)
                    B5.c_2.b = registrar
                }
            }
        }
        // The returned publisher pairs the set taken from the container with the single shared
        // registrar.
        return B5.b_2(set, registrar)
    }
}
