package b2

import androidx.work.Configuration

/** The WorkManager configuration that [builder] describes (Configuration's constructor from a builder). */
fun a_2(builder: Configuration.Builder): Configuration = builder.build()
