package Q

import androidx.work.Configuration

/**
 * R8 merged WorkManager's Configuration.Builder into a class of several kinds; kind 15 is that
 * builder. This gives the library's builder, with every setting at its default.
 */
fun h_2(kind: Int): Configuration.Builder = Configuration.Builder()
