package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Opens Bazaar's payment screen and returns its result as it is. [kind] 5 takes the pending
 * intent Bazaar hands out (an [IntentSenderRequest]); 6 (and any other) takes a plain [Intent].
 */
class PaymentResultContract(val kind: Int) : ActivityResultContract<Any, ActivityResult>() {

    /**
     * The casts throw ClassCastException when input does not match kind: kind 5 needs an
     * IntentSenderRequest, anything else an Intent.
     */
    override fun createIntent(context: Context, input: Any): Intent =
        when (kind) {
            5 -> ActivityResultContracts.StartIntentSenderForResult().createIntent(context, input as IntentSenderRequest)
            else -> ActivityResultContracts.StartActivityForResult().createIntent(context, input as Intent)
        }

    /**
     * The result code and data come back untouched; a null intent stays null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
