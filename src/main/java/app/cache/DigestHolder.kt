package app.cache

import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier
import java.security.MessageDigest

/**
 * A pooled message digest used to hash cache keys.
 */
class DigestHolder(@JvmField val messageDigest: MessageDigest) : FactoryPools.Poolable {
    /**
     * Glide's pool uses this verifier to detect use of a holder after it has been released.
     */
    private val stateVerifier: StateVerifier = StateVerifier.newInstance()

    override fun getVerifier(): StateVerifier = stateVerifier
}
