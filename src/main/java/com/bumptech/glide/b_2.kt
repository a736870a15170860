// Joins notifications.GlideEntry: Glide's entry point as the messaging service calls it (b_2.b(context)).
package com.bumptech.glide

typealias b_2 = notifications.GlideEntry
