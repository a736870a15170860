// Joins app.network2.NotificationStatusReporter: the notification status report that R8 moved here (d_2.Q).
package com.bumptech.glide

typealias d_2 = app.network2.NotificationStatusReporter
